/*
 * Shows a promo's logo and description on PromoActivity after a successful request; failures are
 * ignored. The data object comes from the key named by the data_key resource. The logo URL and
 * description come from keys named by other string resources, each null when the response or data
 * object is absent.
 */
package promo;

import android.widget.ImageView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.promo.ui.PromoActivity;

import app.databinding.PromoBinding;

import app.ui.binding.ImageLoadingKt;

import network.ResponseCallback;

import org.json.JSONObject;

import response.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

public final class PromoSuccessListener implements ResponseCallback
{
    public final PromoActivity activity;

    public PromoSuccessListener(final PromoActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onError(final ApiResponse apiResponse){}

    //API 请求成功时的回调方法
    @Override
    public void onSuccess(final JSONObject json)
    {
        JSONObject dataObj=null;
        if(json!=null)
        {
            final PromoActivity activity=this.activity;
            dataObj=json.optJSONObject(activity.getString(R.string.data_key));
        }

        // The binding must already be assigned; otherwise UninitializedPropertyAccessException is
        // thrown before any view changes.
        final PromoBinding binding=this.activity.binding;
        if(binding==null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        //从 dataObj 获取 logo_url_key 对应的图片 URL，然后使用 loadMagazineImage 方法加载到 promoImageView 中
        final ImageView promoImageView=binding.promoImageView;
        // Throws if the binding holds no promo image view.
        Intrinsics.checkNotNullExpressionValue(promoImageView,"binding.promoImageView");
        String logoUrl=null;
        if(dataObj!=null)
        {
            final PromoActivity activity2=this.activity;
            logoUrl=dataObj.optString(activity2.getString(R.string.logo_url_key));
        }
        // The placeholder_promo_logo drawable is passed along with the URL, which is null when no
        // data object came back.
        ImageLoadingKt.loadMagazineImage(promoImageView,logoUrl,R.drawable.placeholder_promo_logo,false,false,null,16);

        final PromoActivity activity1=this.activity;
        final PromoBinding binding1=activity1.binding;
        if(binding1==null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        //获取description字段并设置到PromoBinding的descriptionText上
        String description=null;
        if(dataObj!=null)
        {
            // A data object without this key gives an empty description rather than null.
            description= dataObj.optString(activity1.getString(R.string.description_key));
        }
        binding1.descriptionText.setText(description);
    }
}
