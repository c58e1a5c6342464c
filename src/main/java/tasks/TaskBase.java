/*
 * Runs a subclass's doInBackground on one shared daemon worker thread and hands its result to
 * onPostExecute on the main looper. execute builds a FutureTask whose done hook fetches the result
 * on the worker and posts finish to the main handler. finish honours cancellation and marks the
 * task FINISHED. Status goes from PENDING to RUNNING in execute, then to FINISHED once the posted
 * finish runs, a cancelled task included.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import asynctask.TaskStatus;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

/**
 * A small stand-in for android.os.AsyncTask: doInBackground runs on a background thread (one at
 * a time, in the order started), and onPostExecute gets its result on the main thread unless the
 * task was cancelled first. A failure in doInBackground is rethrown on the background thread.
 */
public abstract class TaskBase {
    /**
     * One worker is shared by every TaskBase, so tasks queue behind each other; daemon threads do
     * not keep the JVM alive.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskBase");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Bound to the main looper when the class loads, so finish always runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String name;
    /**
     * Marked volatile because execute writes it on the caller's thread and finish writes it on the
     * main thread, while getStatus may read it from either.
     */
    private volatile TaskStatus status = TaskStatus.PENDING;
    private volatile boolean cancelled;
    /**
     * Null until execute, so a cancel before that only sets the flag and returns false.
     */
    private FutureTask<Object> future;

    public TaskBase(String name) {
        this.name = name;
    }

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {
    }

    public final void execute(Object... params) {
        status = TaskStatus.RUNNING;
        future = new FutureTask<Object>(new Callable<Object>() {
            @Override
            public Object call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Object result = null;
                // get on a cancelled future would throw CancellationException, so a cancelled task
                // skips it and posts a null result.
                if (!isCancelled()) {
                    try {
                        result = get();
                    } catch (Exception e) {
                        // The cause is unwrapped from the ExecutionException, so the rethrown
                        // error carries doInBackground's own failure.
                        throw new RuntimeException("An error occurred while executing " + name, e.getCause());
                    }
                }
                final Object finalResult = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(finalResult);
                    }
                });
            }
        };
        EXECUTOR.execute(future);
    }

    public final void start(Object... params) {
        execute(params);
    }

    public final TaskStatus getStatus() {
        return status;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set even when future.cancel returns false because the work already ended, so
        // a finish that is still queued skips onPostExecute.
        cancelled = true;
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    private void finish(Object result) {
        if (!cancelled) {
            onPostExecute(result);
        }
        status = TaskStatus.FINISHED;
    }
}
