package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignUpActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The app against the server stand-in: launch from the launcher intent, wait, find what shows, follow what opens. */
public final class AppSession {
    public final StandInServer server;

    public AppSession() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("mundoplus.api", server.baseUrl());
    }

    public void stop() {
        server.stop();
        System.clearProperty("mundoplus.api");
    }

    /** The launcher intent, until the home tab is there. */
    public MainActivity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isAdded());
        return activity;
    }

    /** Signs up through the app's sign-up form, so later requests carry the server's token. */
    public void signUp(String email) throws InterruptedException {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.mFrameLayoutContainer).requireView();
        ((EditText) form.findViewById(R.id.mEditTextEmail)).setText(email);
        ((EditText) form.findViewById(R.id.mEditTextPassword)).setText("long-password");
        ((EditText) form.findViewById(R.id.mEditTextRepeatPassword)).setText("long-password");
        form.findViewById(R.id.mButtonSignUp).performClick();
        waitFor(() -> !server.tokens.isEmpty());
        idle(2);
    }

    public void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle(1);
        assertTrue(condition.getAsBoolean());
    }

    /** The activity that {@code from} started last with the given class, created and resumed. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue(type.getSimpleName() + " was not started", intent != null);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1);
        return activity;
    }

    /** The first shown view whose text contains {@code text}, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The innermost list row (a RecyclerView's child) that shows {@code text}, or null; tap it with performClick. */
    public static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && find(view, text) != null ? view : null;
    }

    public boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Every fragment added under the activity, at any depth. */
    public static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), all);
        return all;
    }

    private static void collect(List<Fragment> level, List<Fragment> all) {
        for (Fragment fragment : level) {
            all.add(fragment);
            if (fragment.isAdded()) collect(fragment.getChildFragmentManager().getFragments(), all);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : fragments(activity)) if (type.isInstance(fragment)) return (T) fragment;
        return null;
    }
}
