/*
 * Fills PromoActivity's promo screen from the result of a promo request. On success it hides the
 * loading view, reveals the success layout, and writes a message and a formatted start line taken
 * from the response. On error it hides loading, shows the error text and layout, sets the code
 * input's hint color, clears the typed code, and shows the message field of the error body. Each
 * access re-reads the activity's binding and checks it, throwing
 * UninitializedPropertyAccessException when it has not been assigned yet.
 */
package promo;

import android.view.View;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.promo.ui.PromoActivity;

import app.databinding.PromoBinding;

import network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

public final class PromoDetailListener implements ResponseCallback
{
    public final PromoActivity activity;
    
    public PromoDetailListener(final PromoActivity activity)
    {
        this.activity=activity;
    }

    //请求成功时的回调方法
    @Override
    public void onSuccess(final JSONObject json)
    {
        // Loading is hidden first, so it goes away even if the binding check below throws.
        this.activity.hideLoading();
        //读取服务器响应中的数据并更新UI
        PromoBinding binding=this.activity.binding;
        String startDate=null;
        if(binding==null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        else
        {
            binding.successLayout.setVisibility(View.VISIBLE);
        }

        //从json中获取字段并设置到messageText中
        final PromoActivity activity1=this.activity;
        final PromoBinding binding1=activity1.binding;
        if(binding1==null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String messageParam=null;
        if(json!=null)
        {
            // optString gives an empty string when the key is missing; with a null response the
            // text is set to null instead.
            messageParam = json.optString(activity1.getString(R.string.message_key));
        }
        binding1.messageText.setText(messageParam);

        final PromoActivity activity2=this.activity;
        final PromoBinding binding2=activity2.binding;
        if(binding2==null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        final PromoActivity activity3=this.activity;
        // The single-element array is the format argument for the promo_start string. It is filled
        // with the response field named by the end_date_key resource, or null when there is no
        // response.
        final Object[] result=new Object[1];
        if(json!=null)
        {
            startDate=json.optString(activity3.getString(R.string.end_date_key));
        }
        result[0]=startDate;
        final String string=activity2.getString(R.string.promo_start,result);
        binding2.startText.setText(string);
    }
    //请求失败时的回调方法
    @Override
    public void onError(final ApiResponse exception)
    {
        // Any failure here is rethrown unchecked and unwrapped.
        try{
            this.activity.hideLoading();
            PromoBinding binding=this.activity.binding;
            if(binding==null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            else
            {
                // The error views are updated in this order before the body is parsed, so they
                // appear even when the body is missing or malformed.
                binding.errorText.setVisibility(View.VISIBLE);
                binding=this.activity.binding;
                if(binding==null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                else
                {
                    binding.errorLayout.setVisibility(View.VISIBLE);
                    binding=this.activity.binding;
                    if(binding==null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    else
                    {
                        binding.codeInput.setHintTextColor(-65536);
                        binding=this.activity.binding;
                        if(binding!=null)
                        {
                            binding.codeInput.getText().clear();
                        }
                        else
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }

                }

            }

            //解析错误信息
            final JSONObject json=new JSONObject();
            // With no error object or a null body, the method ends here and leaves the error text
            // as it was.
            if(exception!=null)
            {
                final String body=exception.body;
                if(body!=null)
                {
                    final PromoActivity activity=this.activity;
                    // If body is not valid JSON, the empty object above gives an empty message.
                    JSONObject json2;
                    try
                    {
                        json2=new JSONObject(body);
                    }
                    catch(final JSONException e)
                    {
                        json2=json;
                    }
                    PromoBinding binding1=activity.binding;
                    if(binding1==null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    else
                    {
                        // A body of {"message":"Invalid code"} puts Invalid code in the error
                        // text; a body without a message key yields an empty string.
                        binding1.errorText.setText(json2.optString("message"));
                        return;
                    }
                }
            }
        }
        catch(final Throwable throwable)
        {
            // sneakyThrow is typed to return RuntimeException so this throw statement compiles,
            // but it throws the original throwable itself and never returns.
            throw sneakyThrow(throwable);
        }

    }

    //不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T
    {
        // The cast to T is erased at runtime, so no check happens and the original throwable,
        // checked or not, leaves this method unchanged.
        throw (T) throwable;
    }

}
