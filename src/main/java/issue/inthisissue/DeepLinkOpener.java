package issue.inthisissue;

import app.ui.model.DeepLinkEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class DeepLinkOpener implements InThisIssueAdapter.OnArticleClickListener {

    public DeepLinkOpener() {
    }

    @Override
    public void onArticleClick(String deep_link) {
        Intrinsics.checkNotNullParameter(deep_link, "deep_link");
        // The link is handed on as a DeepLinkEvent through EventBus.getDefault(). This class does no navigation
        // itself.
        EventBus.getDefault().post(new DeepLinkEvent(deep_link));
    }
}
