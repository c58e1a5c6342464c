package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    private static kotlin.jvm.functions.Function0<kotlin.Unit> record(List<String> log, String entry) {
        return () -> {
            log.add(entry);
            return kotlin.Unit.INSTANCE;
        };
    }

    @Test
    public void successButtonRunsTheListenerThenDismissesTheBuiltDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> log = new ArrayList<>();
        SuccessDialog dialog = new SuccessDialog(activity);
        dialog.cancelable = false;
        dialog.setDescription("Paid");
        dialog.setButtonText("OK");
        dialog.setButtonClickListener(record(log, "ok"));

        AlertDialog shown = dialog.create();
        shown.show();
        assertSame(shown, dialog.alertDialog);
        assertFalse(dialog.isCancelable());

        TextView button = (TextView) dialog.getMDialogView().findViewById(R.id.mButton);
        assertEquals("OK", button.getText().toString());
        button.performClick();

        assertEquals(List.of("ok"), log);
        assertFalse(shown.isShowing());
    }

    @Test
    public void closeListenerRunsWhenAButtonDismissesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> log = new ArrayList<>();
        WifiDialog dialog = new WifiDialog(activity);
        dialog.cancelable = false;
        ((TextView) dialog.mButton.getValue()).setOnClickListener(new ActionClickListener(record(log, "ok"), dialog));
        dialog.setCloseListener(record(log, "closed"));

        dialog.build().show();
        ((TextView) dialog.mButton.getValue()).performClick();
        // The dismiss listener is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("ok", "closed"), log);
        assertFalse(dialog.alertDialog.isShowing());
    }

}
