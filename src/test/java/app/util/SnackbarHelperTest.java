package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrinor.mundoplus.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnackbarHelperTest {

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private void assertFrames(int layout, int... ids) {
        View alert = View.inflate(context, layout, null);
        assertTrue(alert.findViewById(R.id.mTextViewAlertTitle) instanceof TextView);
        for (int id : ids) {
            assertTrue(alert.findViewById(id) instanceof FrameLayout);
        }
    }

    @Test
    public void aTapOnTheCloseFrameDismissesTheShownSnackbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        Snackbar snackbar = Snackbar.make(parent, "", 1000);
        View alert = View.inflate(activity, R.layout.belrinor_success_alert, null);
        ((Snackbar.SnackbarLayout) snackbar.getView()).addView(alert, 0);
        List<Integer> dismissed = new ArrayList<>();
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                dismissed.add(event);
            }
        });

        SnackbarHelper.show(snackbar, 1, (FrameLayout) alert.findViewById(2131362268));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(snackbar.isShownOrQueued());

        // A tap on the alert falls through the inner frames, which hold no listener, to the bar.
        tap(alert);
        // The dismissal runs after the snackbar's hide animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, dismissed.size());
        assertEquals(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL, (int) dismissed.get(0));
    }

    private static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
