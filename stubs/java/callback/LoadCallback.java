/*
 * Stand-in for Fast Android Networking (not served by any registry here): the listener of a
 * request that downloads to a file. Answers arrive on the main thread.
 */
package callback;

import response.ApiResponse;

public interface LoadCallback {
    void onSuccess();

    void onError(ApiResponse response);
}
