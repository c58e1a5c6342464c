package app.follow;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belrinor.mundoplus.R;

import app.feed6.FeedItemViewHolder;
import app.magazine.MagazineSection;

/**
 * The follow button of a "feed-magazine" section. Each tap flips the section's follow state,
 * redraws the button the way the bind does, and posts the change under follow_key for the feed's
 * host to send (follow when the new state is followed, unfollow otherwise).
 */
public final class FollowButtonListener implements View.OnClickListener {
    public final Button button;
    public final FeedItemViewHolder holder;
    public final MagazineSection section;

    public FollowButtonListener(Button button, FeedItemViewHolder holder, MagazineSection section) {
        this.button = button;
        this.holder = holder;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        Context context = button.getContext();
        boolean followed = !section.followed;
        section.followed = followed;
        button.setText(context.getString(followed ? R.string.followed : R.string.follow_plus));
        button.setSelected(followed);
        holder.postIssueEvent(section.magazineId, 0, followed, context.getString(R.string.follow_key));
    }
}
