/*
 * Callable that schedules a settings refresh on the settings manager only when forceUpdate is set,
 * and returns null either way.
 */
package app.analytics2;

import b8.j_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import z9.b0_2;
import z9.u0_2;
import z9.v0_2;
import z9.z_2;

public class SettingsLoadTask implements Callable {
    public final boolean forceUpdate;
    public final b0_2 settingsManager;
    public final ga.b_2 settingsRequest;

    public SettingsLoadTask(boolean forceUpdate, b0_2 settingsManager, ga.b_2 settingsRequest) {
        this.forceUpdate = forceUpdate;
        this.settingsManager = settingsManager;
        this.settingsRequest = settingsRequest;
    }

    @Override
    public Object call() {
        // Without forceUpdate nothing is scheduled.
        if (this.forceUpdate) {
            b0_2 settingsManager = this.settingsManager;
            ExecutorService executor = v0_2.a;
            j_2 taskCompletionSource = new j_2();
            // The refresh is handed to the manager's k executor together with a fresh completion
            // source; call() does not wait for it or return its result.
            settingsManager.k.execute(new u0_2(new z_2(settingsManager, this.settingsRequest), taskCompletionSource));
        }
        return null;
    }
}
