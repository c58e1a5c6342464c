/*
 * Turns a promo list response into PromoItem entries appended to PromoListActivity's promoItems,
 * then refreshes the activity's adapter. The array is found under the key named by the data_key
 * string resource. A null response or missing array leaves both the list and the adapter
 * untouched, while an empty array still triggers a refresh.
 */
package promo;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.promo.ui.PromoListActivity;

import app.promo2.PromoItem;

import network.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import response.ApiResponse;

public final class PromoListListener implements ResponseCallback
{
    public final PromoListActivity activity;

    public PromoListListener(final PromoListActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onError(final ApiResponse apiResponse){}

    //api请求成功时执行
    @Override
    public void onSuccess(final JSONObject json)
    {
        final JSONArray dataArray=json==null?null:json.optJSONArray(activity.getString(R.string.data_key));

        if(dataArray==null)
        {
            return;
        }

        //遍历数组并创建promoItem对象
        final int length=dataArray.length();
        if(length>0)
        {
            int i=0;
            // Items are appended rather than replacing earlier ones; a response of three objects
            // adds three items.
            do{
                int i2=i+1;
                final ArrayList<PromoItem>promoItems=this.activity.promoItems;
                final JSONObject obj=dataArray.optJSONObject(i);
                final int id;
                // An element that is not a JSON object gives an item with id 0 and empty URLs.
                if(obj==null)
                    id=0;
                else
                    id=obj.optInt("id");

                String redeemUrl;
                if(obj==null||(redeemUrl=obj.optString("redeem_url"))==null)
                {
                    redeemUrl="";
                }
                String imageUrl;
                if(obj==null||(imageUrl=obj.optString("image_url"))==null)
                {
                    imageUrl="";
                }

                promoItems.add(new PromoItem(id,redeemUrl,imageUrl));

                if(i2 >=length)
                {
                    break;
                }
                i=i2;
            }while(true);
        }

        final RecyclerView.Adapter adapter=this.activity.adapter;
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();//刷新适配器，更新到UI
        }
    }
}
