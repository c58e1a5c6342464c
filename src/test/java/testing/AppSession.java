package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.fragment.SignUpFragment;
import com.belrinor.mundoplus.authenticate.ui.SignUpActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.UserPrefs;
import server.StandInServer;

/** The app against the server stand-in: launch from the launcher intent, wait, find what shows, follow what opens. */
public final class AppSession {
    public final StandInServer server;

    public AppSession() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("stand-in.api", server.baseUrl());
    }

    /** Stops the server; the activities of this test stay subscribed to EventBus's static default, so the next test's app gets a new one. */
    public void stop() {
        server.stop();
        System.clearProperty("stand-in.api");
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A reader who signed in before this launch: a new account, its token and profile kept as a sign-in keeps them. */
    public JSONObject signedIn(String name, String email, String password) throws Exception {
        JSONObject account = server.accountRoutes.newAccount(name, email, password);
        UserPrefs prefs = (UserPrefs) UserPrefs.Companion.requireInstance();
        prefs.saveAccessToken(new JSONObject().put("token_type", "Bearer").put("access_token", account.getString("token")));
        prefs.saveUser(server.accountRoutes.user(account));
        return account;
    }

    /** The launcher intent, until the home tab is there. */
    public MainActivity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isAdded());
        return activity;
    }

    /** Signs a new reader up through the app's sign-up form, until the app keeps him signed in. */
    public void signUp(String email) throws InterruptedException {
        submitSignUp(email);
        waitFor(() -> UserPrefs.Companion.requireInstance().isLogged());
    }

    /** Fills the app's sign-up form with this email and a long password, and sends it; the form's screen stays open. */
    public static ActivityController<SignUpActivity> submitSignUp(String email) {
        ActivityController<SignUpActivity> screen = Robolectric.buildActivity(SignUpActivity.class).setup();
        SignUpActivity activity = screen.get();
        SignUpFragment form = (SignUpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mFrameLayoutContainer);
        for (int id : new int[] {R.id.mEditTextEmail, R.id.mEditTextPassword, R.id.mEditTextRepeatPassword}) {
            ((EditText) form.requireView().findViewById(id)).setText(id == R.id.mEditTextEmail ? email : "long-password");
        }
        form.submitSignUp();
        return screen;
    }

    public void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Idles until the condition holds, at least 100 steps and up to 10 s of real time (answers come from another thread). */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (int i = 0; !condition.getAsBoolean() && (i < 100 || System.currentTimeMillis() < end); i++) idle(1);
        assertTrue(condition.getAsBoolean());
    }

    /** The activity that {@code from} started last with the given class, created and resumed. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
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

    /** Taps the innermost shown view that takes clicks and holds a text with {@code text}. */
    public void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    public void tap(View root, String text) throws InterruptedException {
        assertTrue("no " + text, click(root, text));
        idle(3);
    }

    private static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return view.hasOnClickListeners() && find(view, text) != null && view.performClick();
    }

    /** A new account registered at the server and kept by the app as the signed-in user. */
    public void signIn(String email) throws Exception {
        signedIn("Reader", email, "long-password");
    }

    /** A form sent straight to the server as the app's signed-in user (what another screen would send). */
    public JSONObject send(String method, String path, String form) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        call.setRequestMethod(method);
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        call.setRequestProperty("Authorization", UserPrefs.Companion.requireInstance().prefs.getString("access_token", ""));
        call.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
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

    /** Whether any reader follows the magazine at the server. */
    public boolean followsMagazine(int magazineId) {
        return server.followedMagazines.values().stream().anyMatch(ids -> ids.contains(magazineId));
    }

    /** Whether any reader follows the category at the server. */
    public boolean followsCategory(int categoryId) {
        return server.followedCategories.values().stream().anyMatch(ids -> ids.contains(categoryId));
    }

    public boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** A shown dialog with this text (other screens may show dialogs meanwhile), or null. */
    public static Dialog dialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    /** The shown list with the most rows under {@code view}, or null. */
    public static RecyclerView list(View view) {
        RecyclerView found = null;
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) found = (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView inner = list(((ViewGroup) view).getChildAt(i));
                if (inner != null && (found == null || inner.getAdapter().getItemCount() > found.getAdapter().getItemCount())) found = inner;
            }
        }
        return found;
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
