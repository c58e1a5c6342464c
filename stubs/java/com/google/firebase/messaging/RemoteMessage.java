/*
 * Plain stand-in for Firebase Cloud Messaging's message: n is the message's bundle; o caches the
 * data map that MyFirebaseMessagingService builds from it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle n;
    public Map<String, String> o;

    public RemoteMessage(Bundle bundle) {
        this.n = bundle;
    }
}
