/*
 * Zero-argument function, shared through a single instance, that marks the SSID as required in the
 * stored preferences and returns Unit.
 */
package app.article;

import app.account.SsidPreferences;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DismissWifiPromptAction extends Lambda implements kotlin.jvm.functions.Function0
{
    public static final DismissWifiPromptAction INSTANCE = new DismissWifiPromptAction();

    @Override
    public Object invoke() {
        ((SsidPreferences) SsidPreferences.Companion.requireInstance()).setSsidRequired(true);
        return Unit.INSTANCE;
    }

    public DismissWifiPromptAction() {
        // Arity 0 matches the zero-argument invoke.
        super(0);
    }
}
