/*
 * Stand-in for Fast Android Networking (not served by any registry here): one HTTP request and
 * its builders (form, multipart, download), carried out with OkHttp. Set responseType to
 * JSON_OBJECT and callback, or loadCallback for a download, then hand the request to
 * queue.RequestQueue; or run it on the calling thread with sync.SyncExecutor.
 *
 * The system property "stand-in.api" (for example http://127.0.0.1:8080) points every API host
 * under .example at that server; without it the URLs stay as written.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.LoadCallback;
import network.ResponseCallback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import response.ApiResponse;
import sync.SyncExecutor;
import transfer.DownloadProgress;

public class ApiRequest<T> {
    public static final int JSON_OBJECT = 2;
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String method;
    public final String url;
    public final String requestId;
    public final Priority priority;
    private final PutBuilder<T> builder;
    public int responseType;
    public ResponseCallback callback;
    public LoadCallback loadCallback;
    public DownloadProgress.Listener progressListener;
    public volatile boolean cancelled;

    public ApiRequest(PutBuilder<T> builder) {
        this.builder = builder;
        this.method = builder.method;
        this.url = builder.url;
        this.requestId = builder.requestId;
        this.priority = builder.priority;
    }

    /** Sends the request; its JSON answer or error goes to listener. */
    public void getAsJSONObject(ResponseCallback listener) {
        responseType = JSON_OBJECT;
        callback = listener;
        queue.RequestQueue.getInstance().add(this);
    }

    /** The URL as sent: the .example hosts point at the "stand-in.api" server when it is set. */
    public static String resolve(String url) {
        String base = System.getProperty("stand-in.api");
        HttpUrl parsed = HttpUrl.parse(url);
        if (base == null || parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(base);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    Request toHttpRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(resolve(url)).newBuilder();
        for (Map.Entry<String, List<String>> entry : builder.queryParams.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        RequestBody body = null;
        if (builder instanceof MultiPartBuilder) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : builder.bodyParams.entrySet()) {
                form.addFormDataPart(param.getKey(), param.getValue());
            }
            body = form.build();
        } else if (!"GET".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : builder.bodyParams.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        return request.method(method, body).build();
    }

    /** Runs on a queue thread; the answer goes to the listener on the main thread. */
    public void execute() {
        SyncExecutor.Result result = executeSync();
        deliver((JSONObject) result.result, result.error);
    }

    /** Runs on the calling thread and returns the answer, the JSON (none for a download) and the error. */
    public SyncExecutor.Result executeSync() {
        OkHttpClient client = builder.okHttpClient != null ? builder.okHttpClient : DEFAULT_CLIENT;
        try (Response response = client.newCall(toHttpRequest()).execute()) {
            if (builder instanceof DownloadBuilder) {
                save(response, (DownloadBuilder<T>) builder);
                return new SyncExecutor.Result(response, null, null);
            }
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                return new SyncExecutor.Result(response, null, new ApiResponse(response.code(), text, response.message()));
            }
            return new SyncExecutor.Result(response, new JSONObject(text), null);
        } catch (Exception e) {
            return new SyncExecutor.Result(null, null, e instanceof ApiResponse ? (ApiResponse) e : new ApiResponse(0, null, String.valueOf(e.getMessage())));
        }
    }

    /** Saves the answer; setting cancelled stops it between chunks with status 0. */
    private void save(Response response, DownloadBuilder<?> download) throws IOException, ApiResponse {
        if (!response.isSuccessful()) {
            throw new ApiResponse(response.code(), response.body() == null ? "" : response.body().string(), response.message());
        }
        File dir = new File(download.dirPath);
        dir.mkdirs();
        long total = response.body().contentLength();
        long read = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(dir, download.fileName))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (cancelled) {
                    throw new ApiResponse(0, null, "cancelled");
                }
                out.write(buffer, 0, n);
                read += n;
                if (progressListener != null) {
                    progressListener.onProgress(read, total);
                }
            }
        }
    }

    private void deliver(final JSONObject json, final ApiResponse error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                try {
                    if (loadCallback != null) {
                        if (error == null) loadCallback.onSuccess();
                        else loadCallback.onError(error);
                    } else if (callback != null && responseType == JSON_OBJECT) {
                        if (error == null) callback.onSuccess(json);
                        else callback.onError(error);
                    }
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The request's settings; PUT unless a subclass says otherwise. setParams sends a form body. */
    public static class PutBuilder<T> {
        final String method;
        public final String url;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> bodyParams = new HashMap<>();
        public final Map<String, List<String>> queryParams = new HashMap<>();
        public String requestId;
        public Priority priority = Priority.MEDIUM;
        public OkHttpClient okHttpClient;

        public PutBuilder(String url) {
            this("PUT", url);
        }

        PutBuilder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public PutBuilder<T> setHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public PutBuilder<T> setParams(Map<String, String> params) {
            if (params != null) bodyParams.putAll(params);
            return this;
        }
    }

    /** A GET: its parameters go into the query. */
    public static class GetBuilder<T> extends PutBuilder<T> {
        public GetBuilder(String url) {
            super("GET", url);
        }

        @Override
        public PutBuilder<T> setParams(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    queryParams.computeIfAbsent(entry.getKey(), k -> new java.util.ArrayList<>()).add(entry.getValue());
                }
            }
            return this;
        }
    }

    public static class PostBuilder<T> extends PutBuilder<T> {
        public PostBuilder(String url) {
            super("POST", url);
        }
    }

    /** A POST sent as multipart/form-data, one text part per parameter. */
    public static class MultiPartBuilder<T> extends PutBuilder<T> {
        public MultiPartBuilder(String url) {
            super("POST", url);
        }

        public MultiPartBuilder<T> addMultipartParameter(String key, String value) {
            bodyParams.put(key, value);
            return this;
        }
    }

    public static class PatchBuilder<T> extends PutBuilder<T> {
        public PatchBuilder(String url) {
            super("PATCH", url);
        }
    }

    /** A GET whose answer is saved as dirPath/fileName. */
    public static class DownloadBuilder<T> extends PutBuilder<T> {
        public final String dirPath;
        public final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super("GET", url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
