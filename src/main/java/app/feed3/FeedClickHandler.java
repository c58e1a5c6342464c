package app.feed3;

import kotlin.jvm.internal.Intrinsics;

import yh.k_2;

public final class FeedClickHandler implements NewsFeedAdapter.FeedClickListener {
    public final FeedSectionHolder controller;

    public FeedClickHandler(FeedSectionHolder controller) {
        this.controller = controller;
    }

    @Override
    public k_2 onDeepLinkClick(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        controller.postStringEvent(deepLink);
        return k_2.a;
    }

}
