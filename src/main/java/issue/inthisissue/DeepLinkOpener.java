package issue.inthisissue;

import app.ui.model.Caption;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkOpener implements InThisIssueAdapter.OnArticleClickListener {

    public DeepLinkOpener() {
    }

    @Override
    public void onArticleClick(String deep_link) {
        Intrinsics.checkNotNullParameter(deep_link, "deep_link");
        // The link is handed on as a Caption through uj.b_2.b(). This class does no navigation
        // itself.
        uj.b_2.b().g(new Caption(deep_link));
    }
}
