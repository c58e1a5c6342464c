/*
 * Builds ApiRequest objects for the backend. Generic factories create GET, POST, PUT, PATCH and
 * download requests, and endpoint helpers fix a URL and delegate to them or to a builder directly.
 * Every request gets a fresh header map from buildHeaders, read from device and user preferences
 * at build time. All requests get LOW priority except downloads, which get MEDIUM. getInstance
 * returns a lazily created shared instance, and setFlag forwards flags to the RequestQueue
 * singleton.
 */
package app.net;

import android.os.Build;

import com.belrinor.mundoplus.main.ui.MainActivity;

import request.ApiRequest;
import request.Priority;

import app.account.DeviceInfoPreferences;
import app.account.UserPrefs;
import app.account.LocalePreferences;

import okhttp3.OkHttpClient;

import queue.RequestQueue;

import app.util.UrlUtils;

import app.base.BaseApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiClient extends BaseApiClient {

    public static ApiClient instance;
    public void setFlag( String key, Boolean flag) {
        // The Boolean is unboxed here, so a null flag throws NullPointerException.
        if (flag) RequestQueue.getInstance().setFlag(key, true);
        else RequestQueue.getInstance().setFlag(key, false);
    }

    public final ApiRequest newGetRequest(String url, String requestId) {
        // GetBuilder is assigned to a PutBuilder variable, so it shares the same header, requestId
        // and priority members as the PUT builder.
        ApiRequest.PutBuilder builder = new ApiRequest.GetBuilder(url);
        builder.setHeaders(buildHeaders());
        builder.requestId = requestId;
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    public final ApiRequest newGetRequestWithParams(String url, Map<String, ?> params, String requestId) {
        ApiRequest.PutBuilder builder = new ApiRequest.GetBuilder(url);
        builder.setHeaders(buildHeaders());
        builder.setParams((Map<String, String>) params);
        builder.requestId = requestId;
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    public ApiRequest newDownloadRequest(String url, String dirPath, String fileName, OkHttpClient okHttpClient, String requestId) {
        ApiRequest.DownloadBuilder builder = new ApiRequest.DownloadBuilder<>(url, dirPath, fileName);
        builder.setHeaders(buildHeaders());
        builder.requestId = requestId;
        builder.priority = Priority.MEDIUM;
        // Only downloads take a caller-supplied OkHttpClient; the other factories leave it unset.
        builder.okHttpClient = okHttpClient;
        return new ApiRequest<>(builder);
    }

    public final ApiRequest newPostRequest(String url, String requestId) {
        ApiRequest.PostBuilder builder = new ApiRequest.PostBuilder<>(url);
        builder.setHeaders(buildHeaders());
        builder.requestId = requestId;
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    // Each parameter is added once as a query value
    public final ApiRequest newPostRequestWithParams(String url, Map<String, ?> params, String requestId) {
        ApiRequest.PostBuilder builder = new ApiRequest.PostBuilder<>(url);
        builder.setHeaders(buildHeaders());
        // A null params map adds no query values.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                String key = entry.getKey();
                // Each value is cast to String, so a non-String value throws ClassCastException
                // here.
                String value = (String) entry.getValue();
                // queryParams maps each key to a list of values; the list is created on first use
                // of that key.
                List list = (List) builder.queryParams.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    builder.queryParams.put(key, list);
                }
                // Example: params {"page": "2"} gives queryParams page -> ["2"], and the value is
                // added only if the list does not already hold it.
                if (!list.contains(value)) {
                    list.add(value);
                }
            }
        }
        builder.requestId = requestId;
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    public ApiRequest fetchCategories() {
        String mUrl = "https://api.service.example/api/mnsp/v1/categories";
        // Unlike the generic factories, neither this method nor getUser sets a requestId.
        ApiRequest.PostBuilder builder = new ApiRequest.PostBuilder<>(mUrl);
        builder.setHeaders(buildHeaders());
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    public Map<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // Device-UUID comes from the stored device code, and Old-Device-UUID comes from the build
        // fingerprint.
        headers.put("Device-UUID", ((DeviceInfoPreferences) DeviceInfoPreferences.Companion.getInstance()).getCode());
        String accessToken = ((UserPrefs) UserPrefs.Companion.getInstance()).prefs.getString("access_token", "");
        // The token is sent as stored with no scheme prefix, and a missing token becomes an empty
        // Authorization value rather than being left out.
        headers.put("Authorization", accessToken != null ? accessToken : "");
        headers.put("Old-Device-UUID", Build.FINGERPRINT);
        // Reads MainActivity's static lastWifiSsid as it stands when the request is built; HashMap
        // accepts a null value here.
        headers.put("ssid", MainActivity.lastWifiSsid);
        return headers;
    }

    public ApiRequest getListing(String categorySlug, Map<String, ?> params, String requestId) {
        String url = "https://api.service.example/api/mnsp/v1/listing";
        // Joins the listing URL, a slash and the category slug, then posts with params as query
        // values.
        String mUrl = UrlUtils.join(url, "/", categorySlug);
        return newPostRequestWithParams(mUrl, params, requestId);
    }

    public ApiRequest getUser() {
        String mUrl = "https://api.service.example/api/user";
        ApiRequest.PostBuilder builder = new ApiRequest.PostBuilder<>(mUrl);
        builder.setHeaders(buildHeaders());
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    public final ApiRequest newPutRequest(String url, String requestId) {
        ApiRequest.PutBuilder builder = new ApiRequest.PutBuilder<>(url);
        builder.setHeaders(buildHeaders());
        builder.requestId = requestId;
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    public final ApiRequest newPutRequestWithParams(String url, Map<String, ?> params, String requestId) {
        ApiRequest.PutBuilder builder = new ApiRequest.PutBuilder<>(url);
        builder.setHeaders(buildHeaders());
        builder.setParams((Map<String, String>) params);
        builder.requestId = requestId;
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    public ApiRequest claimLotteryCode(int id, Map<String, ?> params, String requestId) {
        // The numeric id is concatenated into the path between lotteries and code.
        String mUrl = "https://api.service.example/api/promo/lotteries/" + id + "/code";
        return newPutRequestWithParams(mUrl,params, requestId);
    }

    public ApiRequest openIssue(int issueId, Map<String, ?> params, String requestId) {
        String mUrl = "https://api.service.example/api/mobile-app/magazine/v1/issues/" + issueId + "/open";
        return newPutRequestWithParams(mUrl,params, requestId);
    }

    public ApiRequest logReadingEvent(int id, Map<String, String> mLogReadingBody, String requestId) {
        String mUrl = "https://api.service.example/api/mobile-app/magazine/v1/issues/" + id + "/reading/online/event";
        return newPutRequestWithParams(mUrl,mLogReadingBody, requestId);
    }

    public ApiRequest getOnlineView(int id, String requestId) {
        String mUrl = "https://api.service.example/api/mobile-app/magazine/v1/issues/" + id + "/online-view";
        // Sends a PUT with no params.
        return newPutRequest(mUrl, requestId);
    }

    public ApiRequest followCategory(int id, String requestId) {
        String mUrl = "https://api.service.example/api/mnsp/v1/following/categories";
        Map<String, String> params = new HashMap<>();
        // The id becomes a decimal string, and the current language from LocalePreferences is
        // added before the GET with params.
        params.put("category_id", id + "");
        params.put("language", LocalePreferences.Companion.getInstance().getLanguage());
        return newGetRequestWithParams(mUrl,params, requestId);
    }

    public final ApiRequest newPatchRequestWithParams(String url, Map<String, ?> params, String requestId) {
        // PatchBuilder is held as a PutBuilder in the same way as the GET factories.
        ApiRequest.PutBuilder builder = new ApiRequest.PatchBuilder(url);
        builder.setHeaders(buildHeaders());
        builder.setParams((Map<String, String>) params);
        builder.requestId = requestId;
        builder.priority = Priority.LOW;
        return new ApiRequest<>(builder);
    }

    /**
     * Creates the instance on the first call and returns the stored one after that.
     */
    public static ApiClient getInstance(){
        if(instance==null)
            instance=new ApiClient();
        return instance;
    }

}
