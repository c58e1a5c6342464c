package com.belrinor.mundoplus;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import subscribers.EventSubscriberIndex;

/**
 * Creates the preference singletons that the rest of the app reads as ready. WorkManager (the
 * readers' SendLog) sets itself up on first use with the default configuration.
 */
public class MainApplication extends Application implements Configuration.Provider {

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.rootDir = getFilesDir();
        try {
            EventBus.builder().addIndex(new EventSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // a host that creates the Application again in one process keeps the first bus
        }
        ApplicationPreferences.Companion.create(this);
        ArticleCache.Companion.create(this);
        DeviceInfoPreferences.Companion.create(this);
        LibraryPreferences.Companion.create(this);
        LocalePreferences.Companion.create(this);
        ReadPagesPreferences.Companion.create(this);
        ReadingExperiencePreferences.Companion.create(this);
        SsidPreferences.Companion.create(this);
        UserDataSync.Companion.create(this);
        UserPrefs.Companion.create(this);
    }
}
