/*
 * Turns a lottery list response into PromoBanner entries on a LotteryListActivity, or shows an
 * alert when the request fails. onSuccess empties the activity's lotteries list, reads the array
 * under the R.string.data_key key, builds one banner per element and then tells the activity's
 * adapter to redraw. onError pulls a message from the error body and passes it, with the close
 * label, to showAlert. The loader keeps no state beyond the activity, whose lotteries list and
 * adapter it changes directly.
 */
package app.lottery;

import androidx.recyclerview.widget.RecyclerView;

import app.lottery.model.PromoBanner;
import app.lottery.model.PromoCode;
import response.ApiResponse;
import network.ResponseCallback;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.lottery.ui.LotteryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LotteryListLoader implements ResponseCallback {

    public final LotteryListActivity activity;

    public LotteryListLoader(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Clearing first means a new response replaces the previous list rather than adding to
            // it. If parsing fails midway, the list keeps only the entries built so far.
            activity.lotteries.clear();
            JSONArray nodes = response == null ? null : response.optJSONArray(activity.getString(R.string.data_key));
            // With no array under the data key, the list stays empty and the adapter is not
            // notified.
            if (nodes == null) {
                return;
            }
            int length = nodes.length();
            // The do-while runs once per element; the length check stops it from reading element 0
            // of an empty array.
            if (length > 0) {
                int i = 0;
                do {
                    int i2 = i + 1;
                    JSONObject jsonObject = nodes.optJSONObject(i);
                    // getInt throws JSONException when id is missing or not numeric; the catch
                    // below rethrows it.
                    int id = jsonObject == null ? 0 : jsonObject.getInt("id");
                    String title;
                    // optString gives "" for an absent field, so each text field ends up non-null;
                    // the null branch covers a missing element.
                    if (jsonObject == null || (title = jsonObject.optString("title", "")) == null) {
                        title = "";
                    }
                    String secondTitle;
                    if (jsonObject == null || (secondTitle = jsonObject.optString("title2", "")) == null) {
                        secondTitle = "";
                    }
                    String description;
                    if (jsonObject == null || (description = jsonObject.optString("description", "")) == null) {
                        description = "";
                    }
                    String imageUrl;
                    if (jsonObject == null || (imageUrl = jsonObject.optString("image_url", "")) == null) {
                        imageUrl = "";
                    }
                    String pageUrl;
                    if (jsonObject == null || (pageUrl = jsonObject.optString("page_url", "")) == null) {
                        pageUrl = "";
                    }
                    String deepLink;
                    if (jsonObject == null || (deepLink = jsonObject.optString("deep_link", "")) == null) {
                        deepLink = "";
                    }
                    String startDate;
                    if (jsonObject == null || (startDate = jsonObject.optString("start_date", "")) == null) {
                        startDate = "";
                    }
                    String endDate;
                    if (jsonObject == null || (endDate = jsonObject.optString("end_date", "")) == null) {
                        endDate = "";
                    }
                    // A participant that is absent or JSON null gives a banner without a
                    // PromoCode. Otherwise the participant's code string, or "" when it has none,
                    // goes into a PromoCode.
                    Boolean noParticipant = jsonObject == null ? null : Boolean.valueOf(jsonObject.isNull("participant"));
                    // A null element leaves noParticipant null, and checkNotNull then throws,
                    // which ends the parse.
                    Intrinsics.checkNotNull(noParticipant);
                    PromoCode promoCode;
                    if (noParticipant) {
                        promoCode = null;
                    } else {
                        String code = "";
                        // getJSONObject throws JSONException if participant is present but is not
                        // an object.
                        JSONObject participant = jsonObject.getJSONObject("participant");
                        if (participant != null) {
                            String value = participant.optString("code", "");
                            if (value != null) {
                                code = value;
                            }
                        }
                        promoCode = new PromoCode(code);
                    }
                    activity.lotteries.add(new PromoBanner(id, title, secondTitle, description, imageUrl, pageUrl, deepLink, startDate, endDate, promoCode));
                    i = i2;
                } while (i < length);
            }
            // A null adapter raises Kotlin's uninitialized-property exception, so the activity
            // must set adapter before a response arrives.
            RecyclerView.Adapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } catch (Throwable exception) {
            // Any failure, JSONException included, leaves unwrapped, because onSuccess declares no
            // checked exceptions.
            throw sneakyThrow(exception);
        }
    }

    @Override
    public void onError(ApiResponse error) throws JSONException {
        Intrinsics.checkNotNull(error);
        // Without a body, the message is the status code as text; for example, 404 becomes "404".
        String str = String.valueOf(error.statusCode);
        if (error.body != null) {
            try {
                // A JSON body that lacks the message key gives "" from optString. A body that is
                // not JSON also ends up as "".
                str = new JSONObject(error.body).optString(activity.getString(R.string.message_key));
                Intrinsics.checkNotNullExpressionValue(str, "jsonObject.optString(get\u2026ng(R.string.message_key))");
            } catch (JSONException e) {
                str = "";
            }
        }
        LotteryListActivity activity1 = activity;
        String string = activity1.getString(R.string.close);            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.close)");
        activity1.showAlert(str, string, true);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged and
        // no RuntimeException is ever returned. The return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
