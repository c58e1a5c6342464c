/*
 * Turns the purchase-history response into SubscriptionDetails objects and appends them to the
 * fragment's subscriptionPlans list, which is the list the fragment's adapter was built over. Each
 * plan carries its nested entries as SubscriptionPlan objects. Both success and error first
 * dismiss the loading dialog and end by updating the fragment's empty state. Success also
 * refreshes the adapter so the new rows appear.
 */
package subscription;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import network.ResponseCallback;
import org.json.JSONArray;
import org.json.JSONObject;
import response.ApiResponse;
import app.subscription.SubscriptionDetails;
import app.subscription.SubscriptionPlan;

public  final class SubscriptionHistoryCallback implements ResponseCallback {
    public final SubscriptionHistoryFragment fragment;
    public SubscriptionHistoryCallback(SubscriptionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            fragment.dismissLoading();
            // A null response, or a missing or non-array value under the data key, gives an empty
            // array. No plans are added, but the adapter refresh and empty-state update still run,
            // which shows the empty message.
            JSONArray items = response ==null?null:response.optJSONArray(fragment.getString(R.string.data_key));
            if (items == null) {
                items = new JSONArray();
            }
            int count = items.length();
            // The loop runs only for a non-empty array and stops once nextIndex reaches count;
            // with 3 elements it handles indexes 0, 1 and 2, then breaks.
            if (count > 0) {
                int i = 0;

                while (true) {

                    int nextIndex=i+1;
                    ArrayList<SubscriptionDetails> plans = this.fragment.subscriptionPlans;
                    // optJSONObject returns null for an element that is not an object, and such an
                    // element still becomes a plan with every field empty and no nested entries.
                    // optString returns an empty string for a missing key, so
                    // {"plan":"p","name":"n"} gives an empty price, date and deep link.
                    JSONObject namesObj = items.optJSONObject(i);
                    ArrayList subItems= new ArrayList<SubscriptionPlan>();
                    String plan = namesObj == null ? null : namesObj.optString("plan");
                    if (plan == null) {
                        plan = "";
                    }
                    String name = namesObj == null ? null : namesObj.optString("name");
                    if (name == null) {
                        name = "";
                    }
                    String price = namesObj == null ? null : namesObj.optString("price");
                    if (price == null) {
                        price = "";
                    }
                    String date = namesObj == null ? null : namesObj.optString("date");
                    if (date == null) {
                        date = "";
                    }
                    String deepLink = namesObj == null ? null : namesObj.optString("deep_link");
                    if (deepLink == null) {
                        deepLink = "";
                    }
                    JSONArray dataArray = namesObj == null ? null : namesObj.optJSONArray("items");
                    if (dataArray == null) {
                        dataArray = new JSONArray();
                    }
                    if (dataArray.length() != 0) {
                        int itemCount = dataArray.length();
                        if (itemCount > 0) {
                            int nextIndex2 = 0;
                                while (true) {
                                    int next2 = nextIndex2 + 1;
                                    // getJSONObject throws JSONException for a nested element that
                                    // is not an object. The catch below rethrows it, leaving the
                                    // plans added so far in the list with no adapter refresh or
                                    // empty-state update.
                                    JSONObject obj = dataArray.getJSONObject(nextIndex2);
                                    String plan2 = obj == null ? null : obj.optString("plan");
                                    if (plan2 == null) {
                                        plan2 = "";
                                    }
                                    String name2 = obj == null ? null : obj.optString("name");
                                    if (name2 == null) {
                                        name2 = "";
                                    }
                                    String price2 = obj == null ? null : obj.optString("price");
                                    if (price2 == null) {
                                        price2 = "";
                                    }
                                    String date2 = obj == null ? null : obj.optString("date");
                                    if (date2 == null) {
                                        date2 = "";
                                    }
                                    String deepLink2 = obj == null ? null : obj.optString("deep_link");
                                    if (deepLink2 == null) {
                                        deepLink2 = "";
                                    }
                                    // Nested entries keep the order of the items array; an object
                                    // with two items gives a plan holding two SubscriptionPlan
                                    // entries.
                                    subItems.add(new SubscriptionPlan(plan2, name2, price2, date2, deepLink2));
                                    if (next2 >= itemCount) {
                                        break;
                                    }
                                    nextIndex2 = next2;
                                }
                            }
                    }
                    // Plans are appended and nothing here clears earlier contents, so each
                    // successful response adds to what the list already holds.
                    plans.add(new SubscriptionDetails(plan, name, price, date, deepLink,subItems));
                    if (nextIndex >= count) {
                        break;
                    }

                    i = nextIndex;
                }
            }

            RecyclerView.Adapter adapter = this.fragment.subscriptionAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            SubscriptionHistoryFragment.updateEmptyState(this.fragment);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onError(ApiResponse error) {
            // The fragment's view must still exist, because updateEmptyState looks views up
            // through getView(); with no plans loaded this shows the empty message.
            fragment.dismissLoading();
            SubscriptionHistoryFragment.updateEmptyState(fragment);
    }

    // Rethrows checked JSON errors without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
