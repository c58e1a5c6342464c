/*
 * Click listener whose behaviour is picked by an action id fixed at construction. Two shared
 * instances cover ids 0 and 1.
 */
package app.article;

import android.view.View;

import app.menu.sheet.PagesFragment;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick.
     */
    public final int actionId;

    public NavigationClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        // Both actions only read a static field and do nothing else.
        switch (this.actionId) {
            case 0:
                String tag = ArticlePageFragment.TAG;
                break;
            // Every id other than 0, including 1, ends up here.
            default:
                int flag = PagesFragment.FLAG_NONE;
        }
    }

    public static final app.article.NavigationClickListener
    getFirstAction = new NavigationClickListener(0);

    public static final app.article.NavigationClickListener
    getSecondAction = new NavigationClickListener(1);
}
