package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import asynctask.TaskStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskBaseTest {

    static final class RecordingTask extends TaskBase {
        final CountDownLatch ran = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        volatile Thread backgroundThread;
        Thread postThread;
        Object posted;

        RecordingTask() {
            super("Recording");
        }

        @Override
        protected Object doInBackground(Object... params) {
            backgroundThread = Thread.currentThread();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            ran.countDown();
            return params[0] + ":" + params[1];
        }

        @Override
        protected void onPostExecute(Object result) {
            postThread = Thread.currentThread();
            posted = result;
        }
    }

    private static void awaitPosted(RecordingTask task) throws InterruptedException {
        assertEquals(true, task.ran.await(5, TimeUnit.SECONDS));
        // done() posts the result after doInBackground returns; give it a moment, then run it.
        for (int i = 0; i < 50 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doInBackgroundRunsOffTheMainThreadAndTheResultReachesOnPostExecuteOnIt() throws Exception {
        RecordingTask task = new RecordingTask();
        assertSame(TaskStatus.PENDING, task.getStatus());

        task.execute("page", 3);
        assertSame(TaskStatus.RUNNING, task.getStatus());
        task.release.countDown();
        awaitPosted(task);

        assertNotSame(Looper.getMainLooper().getThread(), task.backgroundThread);
        assertSame(Looper.getMainLooper().getThread(), task.postThread);
        assertEquals("page:3", task.posted);
        assertSame(TaskStatus.FINISHED, task.getStatus());
    }

    @Test
    public void aTaskCancelledBeforeItsResultIsPostedNeverReachesOnPostExecute() throws Exception {
        RecordingTask task = new RecordingTask();
        task.execute("x", "y");
        task.cancel(false);
        task.release.countDown();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(task.postThread);
        assertSame(TaskStatus.FINISHED, task.getStatus());
    }
}
