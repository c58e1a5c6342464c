/*
 * Handles actions from FavoritesFragment's followed-magazines list. A click opens MagazineActivity
 * with the magazine id and request code 16780. A remove drops the row locally, sends a GET with
 * the magazine id to the followed-magazines endpoint and redraws the list. Long clicks do nothing.
 */
package app.collection;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.magazine2.Magazine;
import app.net.ApiClient;
import request.ApiRequest;
import queue.RequestQueue;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import magazine.FollowedMagazinesAdapter;

import java.util.HashMap;

public final class FollowMagazineListener implements FollowedMagazinesAdapter.FollowedMagazineActionListener {

    public final FavoritesFragment fragment;

    public FollowMagazineListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit onMagazineClick(int magazineId) {
        Intent intent = new Intent(fragment.getContext(), MagazineActivity.class);
        intent.putExtra(fragment.getString(R.string.id_key), magazineId);
        fragment.startActivityForResult(intent, 16780);
        return Unit.INSTANCE;
    }

    @Override
    public void onRemoveClick(int magazineId, int position) {
        // The row is removed by position before the request is queued, so the local list shrinks
        // whatever the server answers. position must be a valid index.
        fragment.magazines.remove(position);

        Fragment fragment = this.fragment;
        Pair<String, String> param = new Pair<>(
                fragment.getString(R.string.magazine_id_key),
                String.valueOf(magazineId)
        );
        // A one-entry map: the magazine_id_key string mapped to the id as text.
        HashMap<String, String> mParams = MapsKt.hashMapOf(param);
        ApiRequest mApiRequest = ApiClient.getInstance().newGetRequestWithParams(
                "https://app-server.example/api/mnsp/v1/following/magazines", mParams, FavoritesFragment.TAG);
        NoOpResponseListener listener = new NoOpResponseListener();
        mApiRequest.responseType = 2;
        mApiRequest.callback = listener;
        RequestQueue.getInstance().add(mApiRequest);

        // A full refresh, because the removal shifted the positions of every later row.
        if (this.fragment.magazineAdapter != null) {
            this.fragment.magazineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Unit onMagazineLongClick(Magazine model, int position) {
        return Unit.INSTANCE;
    }
}
