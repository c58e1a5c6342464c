package language;

import app.account.LocalePreferences;

/**
 * The locale preferences that BaseActivity reads while it attaches its context, before onCreate.
 * Null until the first activity sets it.
 */
public final class LanguageHolder {
    public static LocalePreferences localePreferences;
}
