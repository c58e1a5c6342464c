/*
 * Forwards deep-link clicks from the news feed adapter to the section holder: each link is checked
 * for null and then handed to the holder's postStringEvent.
 */
package app.feed3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class FeedClickHandler implements NewsFeedAdapter.FeedClickListener {
    public final FeedSectionHolder controller;

    public FeedClickHandler(FeedSectionHolder controller) {
        this.controller = controller;
    }

    @Override
    public Unit onDeepLinkClick(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        controller.postStringEvent(deepLink);
        // The interface method returns Unit, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }

}
