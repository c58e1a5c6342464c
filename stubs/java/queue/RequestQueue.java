/*
 * Stand-in for Fast Android Networking (not served by any registry here): runs requests on a
 * small thread pool, highest priority first, and cancels them by request id (tag).
 */
package queue;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import request.ApiRequest;

public class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();
    private final Set<ApiRequest<?>> running = new CopyOnWriteArraySet<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(11, (a, b) -> ((Task) b).request.priority.compareTo(((Task) a).request.priority)));

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public void add(ApiRequest<?> request) {
        running.add(request);
        executor.execute(new Task(request));
    }

    /** Cancels every request with this id; none of them answers. */
    public void setFlag(String requestId, boolean force) {
        for (ApiRequest<?> request : running) {
            if (requestId != null && requestId.equals(request.requestId)) {
                request.cancelled = true;
            }
        }
    }

    private final class Task implements Runnable {
        final ApiRequest<?> request;

        Task(ApiRequest<?> request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                if (!request.cancelled) {
                    request.execute();
                }
            } finally {
                running.remove(request);
            }
        }
    }
}
