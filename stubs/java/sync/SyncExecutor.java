/*
 * Stand-in for Fast Android Networking (not served by any registry here): runs a request on the
 * calling thread and hands back its outcome (FAN's SynchronousCall and ANResponse).
 */
package sync;

import okhttp3.Response;
import request.ApiRequest;
import response.ApiResponse;

public final class SyncExecutor {
    private SyncExecutor() {
    }

    /** Blocks until the answer has come, or the file has been saved for a download. */
    public static Result execute(ApiRequest<?> request) {
        return request.executeSync();
    }

    /** One request's outcome, under ANResponse's field names. */
    public static final class Result {
        /** The HTTP answer; null when none came (no connection, cancelled, unreadable answer). */
        public final Response response;
        /** The JSON object of a JSON request; null for a download or on error. */
        public final Object result;
        /** The error; null on success. */
        public final ApiResponse error;

        public Result(Response response, Object result, ApiResponse error) {
            this.response = response;
            this.result = result;
            this.error = error;
        }
    }
}
