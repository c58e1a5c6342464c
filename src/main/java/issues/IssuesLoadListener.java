/*
 * Reacts to an issues request for one IssuesViewHolder. On success it empties the holder's issue
 * list and tells the holder's adapter to redraw; errors are ignored.
 */
package issues;

import androidx.recyclerview.widget.RecyclerView;

import network.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

import response.ApiResponse;

import app.magazine7.MinifiedIssue;

import kotlin.jvm.internal.Intrinsics;

public final class IssuesLoadListener implements ResponseCallback
{
    public final IssuesViewHolder holder;

    @Override
    public void onError(final ApiResponse apiResponse){};
    public IssuesLoadListener(final IssuesViewHolder holder)
    {
        this.holder=holder;
    }

    //成功加载时执行
    @Override
    public void onSuccess(final JSONObject json)
    {
        //获取刊物列表
        final ArrayList<MinifiedIssue>magazines=this.holder.issues;
        // The list must be assigned before a response arrives; if it is null, this throws
        // UninitializedPropertyAccessException and the adapter is not touched.
        if(magazines==null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("issues");
            throw null;
        }
        else
        {
            //清除当前的刊物数据
            magazines.clear();
        }

        final RecyclerView.Adapter adapter=this.holder.adapter;
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();//刷新
        }
    }
}
