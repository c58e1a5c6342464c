package app.magazine6;

import f3.a_2;
import i3.e_2;

import org.json.JSONObject;

public final class RecommendedCallback implements e_2 {

    public final MagazineFragment fragment;

    public RecommendedCallback(MagazineFragment magazineFragment) {
        this.fragment = magazineFragment;
    }

    @Override // i3.e_2
    public void a(a_2 error) {
    }

    @Override // i3.e_2
    public void b(JSONObject response) {
        // Same handling as LatestCallback: the response is applied only while fragment.F() holds.
        if (this.fragment.F()) {
            MagazineFragment.populateIssues(this.fragment, response);
        }
    }
}
