package com.belrinor.mundoplus;

import android.app.Application;

import app.account.ApplicationPreferences;
import app.account.ArticleCache;
import app.account.DeviceInfoPreferences;
import app.account.LibraryPreferences;
import app.account.LocalePreferences;
import app.account.ReadPagesPreferences;
import app.account.ReadingExperiencePreferences;
import app.account.SsidPreferences;
import app.account.UserDataSync;
import app.account.UserPrefs;
import app.download.DownloadManager;

/**
 * Creates the preference singletons that the rest of the app reads as ready.
 */
public class MundoPlusApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.rootDir = getFilesDir();
        ApplicationPreferences.Companion.getInstance(this);
        ArticleCache.Companion.getInstance(this);
        DeviceInfoPreferences.Companion.getInstance(this);
        LibraryPreferences.Companion.getInstance(this);
        LocalePreferences.Companion.getInstance(this);
        ReadPagesPreferences.Companion.getInstance(this);
        ReadingExperiencePreferences.Companion.getInstance(this);
        SsidPreferences.Companion.getInstance(this);
        UserDataSync.Companion.getInstance(this);
        UserPrefs.Companion.getInstance(this);
    }
}
