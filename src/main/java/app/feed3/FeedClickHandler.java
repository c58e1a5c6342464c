package app.feed3;

import r4.d_2;

import yh.k_2;

public final class FeedClickHandler implements NewsFeedAdapter.FeedClickListener {
    public final FeedSectionHolder controller;

    public FeedClickHandler(FeedSectionHolder controller) {
        this.controller = controller;
    }

    @Override
    public k_2 onDeepLinkClick(String deepLink) {
        d_2.m(deepLink, "deepLink");
        controller.postStringEvent(deepLink);
        return k_2.a;
    }

}
