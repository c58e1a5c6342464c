/*
 * A feed holder for an IssueGroup; its adapter and issue list are public fields assigned outside
 * the constructor, so both start null.
 */
package issues;

import android.view.View;

import java.util.ArrayList;

import app.feed2.BaseEventHolder;

import app.magazine6.MagazineAdapter;

import app.magazine7.MinifiedIssue;

//期刊列表视图持有者
public final class IssuesViewHolder extends BaseEventHolder<IssueGroup> 
{
    public static final int VIEW_TYPE=0;//视图类型

    public MagazineAdapter adapter;//期刊列表适配器

    //期刊列表
    public ArrayList<MinifiedIssue> issues;

    //构造函数
    public IssuesViewHolder(final View view) 
    {
        super(view);
    }
}
