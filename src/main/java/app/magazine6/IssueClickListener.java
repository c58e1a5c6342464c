package app.magazine6;

import android.view.View;

import app.ui.model.DeepLinkEvent;
import app.ui.model.IssueClickEvent;

import com.belrinor.mundoplus.R;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import kotlin.Unit;

public final class IssueClickListener implements MagazineAdapter.OnIssueActionListener {

    public final JSONObject data;

    public final MagazineFragment fragment;

    public IssueClickListener(JSONObject data, MagazineFragment magazineFragment) {
        this.data = data;
        this.fragment = magazineFragment;
    }

    @Override // app.magazine6.MagazineAdapter.OnIssueActionListener
    public Unit onIssueClick(int position, View view) {
        // Position and view are posted together as one IssueClickEvent.
        EventBus.getDefault().post(new IssueClickEvent(position, view));
        return Unit.INSTANCE;
    }

    @Override // app.magazine6.MagazineAdapter.OnIssueActionListener
    public void onOpenLink() {
        EventBus eventBus = EventBus.getDefault();
        // optString returns an empty string when the key is absent, so a section without a link
        // posts an empty DeepLinkEvent.
        String deepLink = this.data.optString(this.fragment.getString(R.string.deep_link_key));
        Intrinsics.checkNotNullExpressionValue(deepLink, "data.optString(getString(R.string.deep_link_key))");
        eventBus.post(new DeepLinkEvent(deepLink));
    }
}
