/*
 * Forwards issue clicks from a MagazineAdapter to the IssuesViewHolder's postViewEvent with the
 * same position and view; link-open callbacks do nothing.
 */
package issues;

import android.view.View;

import app.magazine6.MagazineAdapter;

import kotlin.Unit;

public final class SectionClickListener implements MagazineAdapter.OnIssueActionListener
{
    public final IssuesViewHolder holder;

    public SectionClickListener(final IssuesViewHolder holder)
    {
        this.holder=holder;
    }

    @Override
    public void onOpenLink() {}

    //当刊物项被点击时触发
    @Override
    public Unit onIssueClick(final int pos, final View view)
    {
        this.holder.postViewEvent(pos,view);
        return Unit.INSTANCE;
    }
}
