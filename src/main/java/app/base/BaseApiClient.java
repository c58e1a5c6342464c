package app.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP clients that ApiClient's requests run on.
 */
public class BaseApiClient {

    /**
     * For issue archives: no read timeout, so a slow large download is not cut off.
     */
    public OkHttpClient downloadClient() {
        return new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    }
}
