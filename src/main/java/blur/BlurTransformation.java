/*
 * Blurs images for Glide. transform draws the source into a pooled ARGB_8888 bitmap shrunk by the
 * sampling factor, then blurs that bitmap in place with RenderScript. If RenderScript throws
 * RSRuntimeException, it falls back to a two-pass stack blur written in Java. The result keeps the
 * shrunken size. radius and sampling drive the blur, the disk cache key, equals, hashCode and
 * toString, so two instances with the same pair are interchangeable for caching.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.BitmapTransformation;

//自定义的Glide图像变换类，实现了Blur（模糊）效果。
public class BlurTransformation extends BitmapTransformation
{
    //模糊半径及采样率
    public final int radius;
    /**
     * Divisor for the output size; both constructors set it to 1, so the bitmap keeps the source
     * size.
     */
    public final int sampling;

    //创建一个具有默认参数的模糊变换对象
    public BlurTransformation()
    {
        super();
        this.radius=25;
        this.sampling=1;
    }

    //创建一个指定模糊半径的模糊变换对象，采样率默认为1
    public BlurTransformation(final int radius)
    {
        super();
        this.radius = radius;
        this.sampling = 1;
    }

    //实现了图像模糊效果的核心逻辑，接收一个输入bitmap，并返回处理后的结果
    @Override
    public Bitmap transform(final Context context, final BitmapPool pool, final Bitmap toTransform, int outWidth, int outHeight)
    {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        //按照采样率缩放图像尺寸
        int scaledWidth=width/this.sampling;
        int scaledHeight=height/this.sampling;
        Bitmap.Config config=Bitmap.Config.ARGB_8888;
        // With sampling 2, a 100x60 source becomes a 50x30 bitmap; integer division drops
        // remainders, so a width of 101 also gives 50.
        Bitmap bitmap=pool.get(scaledWidth,scaledHeight,config);
        bitmap.setDensity(toTransform.getDensity());
        Canvas canvas=new Canvas(bitmap);
        float scale=1.0F/this.sampling;
        float scaleY=1.0F/this.sampling;
        // Scaling the canvas by 1/sampling makes the whole source fit the smaller bitmap when
        // drawn at the origin.
        canvas.scale(scale,scaleY);
        Paint paint=new Paint();
        // Filtering smooths the downscale.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform,0.0F,0.0F,paint);

        try{
            // Blurs bitmap in place, so the same object is returned whichever path runs.
            jp.wasabeef.glide.transformations.internal.RSBlur.blur(context,bitmap,this.radius);
        }
        catch(RSRuntimeException rs_run_ex){
            //RenderScript 不可用时改用纯 Java 的栈模糊算法
            int i,y,x;
            int radius=this.radius;
            //检查半径是否小于1
            if(radius<1)
            {
                bitmap=null;
            }
            else
            {
                int w=bitmap.getWidth();
                int h=bitmap.getHeight();
                // pix holds the packed pixels; r, g and b hold the horizontal pass's per-channel
                // results for the vertical pass to read.
                int pixelCount=w*h;
                int[] pix=new int[pixelCount];
                bitmap.getPixels(pix,0,w,0,0,w,h);
                int wm=w-1;
                int hm=h-1;
                // div is the window width; radius 2 gives 5 pixels, the centre plus 2 on each
                // side.
                int div=radius+radius+1;
                int[] r=new int[pixelCount];
                int[] g=new int[pixelCount];
                int[] b=new int[pixelCount];
                int[] vmin=new int[Math.max(w,h)];
                int rsum,gsum,bsum;
                int divSum=div+1>>1;//右移一位，相当于除以2并取整
                // divSum equals radius+1 and divTimes is its square, the total of the triangle
                // weights: for radius 2 the weights 1,2,3,2,1 sum to 9.
                int divTimes=divSum*divSum;
                int div256Times=divTimes*256;
                int dvCount=div256Times;
                // dv turns a weighted sum into an average by table lookup. Its 256*divTimes
                // entries cover every sum up to 255*divTimes, so with radius 2, dv[2295] is 255.
                int[] dv=new int[dvCount];
                for(i=0;i<dvCount;i++)
                {
                    dv[i]=i/divTimes;
                }
                int[] dimensions=new int[2];//表示数组的维度
                //div->数组长度
                dimensions[0]=div;
                //3->每个子数组的长度
                //二维数组，每个子数组用于存储某种颜色通道的值
                dimensions[1]=3;
                // stack is a circular buffer of the div pixels in the window, one row per pixel
                // with red, green and blue columns.
                int[][] stack=(int[][]) Array.newInstance(int.class,dimensions);
                int stackpointer;
                int offset;
                int radiusPlus=radius+1;//为了处理当前像素周围的像素信息
                int pixel;
                int weight;
                int routSum;
                int goutSum;
                int bOutSum;
                int rInSum;
                int ginSum;
                int bInSum;
                int yi=0;
                int yw=0;
                i=0;
            //水平方向模糊
            while(i<h)
            {
                rsum=0;
                gsum=0;
                bsum=0;

                routSum=0;
                goutSum=0;
                bOutSum=0;

                rInSum=0;
                ginSum=0;
                bInSum=0;
                // The first window of each row is built with edge clamping: offsets left of 0
                // repeat the first pixel and those past wm repeat the last.
                offset=-radius;
                while(offset<=radius)
                {
                    //[依次表示当前处理的像素的红色分量、绿色分量和蓝色分量]
                    pixel=pix[yi+Math.min(wm,Math.max(offset,0))];

                    int[] sir=stack[offset+radius];
                    sir[0]=(pixel&0xFF0000)>>16; //获取红色分量
                    sir[1]=(pixel&0xFF00)>>8;
                    sir[2]=(pixel&0xFF);

                    // weight falls from radius+1 at the centre to 1 at each end; outSum collects
                    // the centre and left half, inSum the right half.
                    weight=radiusPlus-Math.abs(offset);
                    rsum+=sir[0]*weight;
                    gsum+=sir[1]*weight;
                    bsum+=sir[2]*weight;
                    if(offset>0)
                    {
                        rInSum+=sir[0];
                        ginSum+=sir[1];
                        bInSum+=sir[2];
                    }
                    else
                    {
                        routSum+=sir[0];
                        goutSum+=sir[1];
                        bOutSum+=sir[2];
                    }
                    offset++;
                }

                stackpointer=radius;
                x=0;//用于表示当前处理的列索引
                while(x<w)
                {
                    r[yi]=dv[rsum];
                    g[yi]=dv[gsum];
                    b[yi]=dv[bsum];
                    //用于更新颜色分量滑动窗口
                    rsum-=routSum;
                    gsum-=goutSum;
                    bsum-=bOutSum;

                    // Subtracting outSum lowers each left-side weight by one. The oldest entry,
                    // radius places behind the centre, is then removed from outSum and refilled
                    // with the pixel entering on the right.
                    int[] stackstart=stack[((stackpointer-radius)+div)%div];

                    routSum-=stackstart[0];
                    goutSum-=stackstart[1];
                    bOutSum-=stackstart[2];
                    // vmin depends only on x, so it is filled on the first row and reused for
                    // every later row; x near the right edge clamps to wm.
                    if(i==0)
                        vmin[x]=Math.min(x+radius+1,wm);

                    pixel=pix[yw+vmin[x]];

                    stackstart[0]=(pixel&0xFF0000)>>16;
                    stackstart[1]=(pixel&0xFF00)>>8;
                    stackstart[2]=(pixel&0xFF);

                    rInSum+=stackstart[0];
                    ginSum+=stackstart[1];
                    bInSum+=stackstart[2];

                    // Adding inSum raises the right-side weights by one, completing the shift of
                    // the window by one pixel.
                    rsum+=rInSum;
                    gsum+=ginSum;
                    bsum+=bInSum;

                    // Moving the pointer makes the next pixel the centre, so its values move from
                    // inSum to outSum.
                    stackpointer=(stackpointer+1)%div;
                    stackstart=stack[stackpointer%div];

                    //用于更新颜色分量滑动窗口上的累积值
                    routSum+=stackstart[0];
                    goutSum+=stackstart[1];
                    bOutSum+=stackstart[2];

                    //更新颜色分量的累积值
                    rInSum-=stackstart[0];
                    ginSum-=stackstart[1];
                    bInSum-=stackstart[2];

                    x++;
                    yi++;
                }
                // yw marks the start of the next row in pix, while yi keeps counting through every
                // pixel.
                yw+=w;
                i++;
            }

            //垂直方向模糊
            x=0;
            while(x<w)
            {
                offset=-radius;
                // pos starts radius rows above the column's top; Math.max clamps those rows to row
                // 0.
                int pos=-radius*w;
                routSum=0;
                goutSum=0;
                bOutSum=0;
                rInSum=0;
                ginSum=0;
                bInSum=0;
                rsum=0;
                gsum=0;
                bsum=0;
                while(offset<=radius)
                {
                    y=Math.max(0,pos)+x;
                    int[] sir=stack[offset+radius];
                    sir[0]=r[y];
                    sir[1]=g[y];
                    sir[2]=b[y];

                    weight=radiusPlus-Math.abs(offset);
                    rsum+=r[y]*weight;
                    gsum+=g[y]*weight;
                    bsum+=b[y]*weight;
                    if(offset>0)
                    {
                        rInSum+=sir[0];
                        ginSum+=sir[1];
                        bInSum+=sir[2];
                    }
                    else
                    {
                        routSum+=sir[0];
                        goutSum+=sir[1];
                        bOutSum+=sir[2];
                    }
                    // pos stops advancing once offset reaches hm, so on an image shorter than the
                    // radius the lower taps repeat the last row instead of reading past it.
                    if(offset<hm)
                    {
                        pos+=w;
                    }
                    offset++;
                }
                y=x;
                stackpointer=radius;
                i=0;
                while(i<h)
                {
                    // Each pixel keeps its original alpha; only red, green and blue are replaced
                    // with the averages.
                    pix[y]=(pix[y]&0xFF000000)|(dv[rsum]<<16)|(dv[gsum]<<8)|dv[bsum];
                    rsum-=routSum;
                    gsum-=goutSum;
                    bsum-=bOutSum;
                    int[] stackstart=stack[((stackpointer-radius)+div)%div];
                    routSum-=stackstart[0];
                    goutSum-=stackstart[1];
                    bOutSum-=stackstart[2];
                    // vmin now holds row offsets for the vertical pass, computed on the first
                    // column and reused; rows below the bottom clamp to hm.
                    if(x==0)
                        vmin[i]=Math.min(i+radiusPlus,hm)*w;
                    pixel=x+vmin[i];
                    stackstart[0]=r[pixel];
                    stackstart[1]=g[pixel];
                    stackstart[2]=b[pixel];
                    rInSum+=stackstart[0];
                    ginSum+=stackstart[1];
                    bInSum+=stackstart[2];
                    rsum+=rInSum;
                    gsum+=ginSum;
                    bsum+=bInSum;
                    stackpointer=(stackpointer+1)%div;
                    stackstart=stack[stackpointer];
                    routSum+=stackstart[0];
                    goutSum+=stackstart[1];
                    bOutSum+=stackstart[2];
                    rInSum-=stackstart[0];
                    ginSum-=stackstart[1];
                    bInSum-=stackstart[2];
                    y+=w;
                    i++;
                }
                x++;
            }
            bitmap.setPixels(pix,0,w,0,0,w,h);
          }
        }
    return bitmap;
    }

    //为Glide的缓存机制提供一个唯一的标识符，以便能够正确区分不同参数的变换结果
    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest)
    {
        StringBuilder builder=new StringBuilder();
        // The key concatenates a fixed prefix, radius and sampling, so radius 25 with sampling 1
        // appends "251"; the bytes use Glide's Key.CHARSET.
        builder.append("jp.wasabeef.glide.transformations.BlurTransformation.1");
        builder.append(this.radius);
        builder.append(this.sampling);
        String string=builder.toString();
        final Charset CHARSET=com.bumptech.glide.load.Key.CHARSET;
        final byte[] bytes=string.getBytes(CHARSET);
        messageDigest.update(bytes);
    }

    //判断两个BlurTransformation对象是否相等
    @Override
    public boolean equals(final Object other)
    {
        if(other instanceof BlurTransformation)
        {
            BlurTransformation blurTransformation=(BlurTransformation)other;
            // Equality uses only radius and sampling, the same values hashCode and the cache key
            // are built from.
            return blurTransformation.radius==this.radius&&blurTransformation.sampling==this.sampling;
        }
        return false;
    }

    //返回对象的哈希码
    @Override
    public int hashCode()
    {
        // Equal instances get equal hashes; radius 25 with sampling 1 gives 25000 + 737513610 + 10
        // = 737538620.
        return (this.radius*1000)+737513610+ (this.sampling *10);
    }

    //返回对象的字符串表示形式
    @Override
    public String toString()
    {
        StringBuilder sb=new StringBuilder();
        sb.append("BlurTransformation(radius=");
        sb.append(this.radius);
        sb.append(", sampling=");
        sb.append(this.sampling);
        sb.append(")");
        return sb.toString();
    }
}
