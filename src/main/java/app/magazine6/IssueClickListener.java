package app.magazine6;

import android.view.View;

import app.ui.model.Caption;
import app.ui.model.TaggedView;

import com.belrinor.mundoplus.R;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import uj.b_2;
import yh.k_2;

public final class IssueClickListener implements MagazineAdapter.OnIssueActionListener {

    public final JSONObject data;

    public final MagazineFragment fragment;

    public IssueClickListener(JSONObject data, MagazineFragment magazineFragment) {
        this.data = data;
        this.fragment = magazineFragment;
    }

    @Override // app.magazine6.MagazineAdapter.OnIssueActionListener
    public k_2 onIssueClick(int position, View view) {
        // Position and view are posted together as one TaggedView.
        b_2.b().g(new TaggedView(position, view));
        return k_2.a;
    }

    @Override // app.magazine6.MagazineAdapter.OnIssueActionListener
    public void onOpenLink() {
        b_2 eventBus = b_2.b();
        // optString returns an empty string when the key is absent, so a section without a link
        // posts an empty Caption.
        String deepLink = this.data.optString(this.fragment.D(R.string.deep_link_key));
        Intrinsics.checkNotNullExpressionValue(deepLink, "data.optString(getString(R.string.deep_link_key))");
        eventBus.g(new Caption(deepLink));
    }
}
