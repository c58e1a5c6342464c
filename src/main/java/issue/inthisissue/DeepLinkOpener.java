package issue.inthisissue;

import app.ui.model.Caption;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class DeepLinkOpener implements InThisIssueAdapter.OnArticleClickListener {

    public DeepLinkOpener() {
    }

    @Override
    public void onArticleClick(String deep_link) {
        Intrinsics.checkNotNullParameter(deep_link, "deep_link");
        // The link is handed on as a Caption through EventBus.getDefault(). This class does no navigation
        // itself.
        EventBus.getDefault().post(new Caption(deep_link));
    }
}
