package auth.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.TwitterActivity;

import app.account.UserPrefs;
import app.net.ApiClient;

import network.ResponseCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Page script calls the JavascriptInterface methods. The context is cast to TwitterActivity in
 * every path, so the bridge must be constructed with one.
 */
public final class TwitterJsBridge {

    public final Context context;

    public TwitterJsBridge(Context context) {
        this.context = context;
    }

    /**
     * Ends the activity with result code 1. The message goes in an extra whose key is read from
     * the message_key string resource.
     */
    @JavascriptInterface
    public final void reject(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Only the backend's page may end the flow (TwitterActivity.backendPage).
        if (!((TwitterActivity) context).backendPage) return;
        Intent intent = new Intent();
        int message_key = R.string.message_key;
        intent.putExtra(context.getResources().getString(message_key), message);

        ((TwitterActivity)context).setResult(1, intent);
        ((TwitterActivity)context).finish();
    }

    @JavascriptInterface
    public final void sendToken(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        if (!((TwitterActivity) context).backendPage) return;

        UserPrefs userPrefs = (UserPrefs) UserPrefs.Companion.getInstance();

        // The token is stored with a "Bearer " prefix, so "abc" is saved as "Bearer abc".
        String str = Intrinsics.stringPlus("Bearer ", accessToken);
        Intrinsics.checkNotNullParameter(str, "string");
        SharedPreferences.Editor edit = userPrefs.prefs.edit();
        edit.putString("access_token", str);
        // commit writes synchronously, so the stored value is in place before the user request
        // below is built.
        edit.commit();

        request.ApiRequest req = ApiClient.getInstance().getUser();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                UserPrefs userPrefs = (UserPrefs) UserPrefs.Companion.getInstance();
                // Only the object under the data key is saved. The result is set and the activity
                // finished on both the success and the error path.
                JSONObject data = response.optJSONObject(context.getString(R.string.data_key));
                userPrefs.saveUser(data);

                ((TwitterActivity)context).setResult(TwitterActivity.RESULT_OK);
                ((TwitterActivity)context).finish();
            }

            // The error path sets result code 1 with the status code as the message, as reject
            // does with its message, and finishes the activity.
            @Override
            public void onError(response.ApiResponse anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                Intent intent = new Intent();
                intent.putExtra(context.getString(R.string.message_key), String.valueOf(anError.statusCode));
                ((TwitterActivity)context).setResult(1, intent);
                ((TwitterActivity)context).finish();
            }
        };
        // JSON object response type
        req.responseType = 2;
        req.callback = callback;
        queue.RequestQueue.getInstance().add(req);
    }
}
