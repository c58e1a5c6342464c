/*
 * Plain stand-in for the Facebook SDK's LoginTargetApp (Facebook Login, an outside sign-in
 * service, not rebuilt here).
 */
package com.facebook.login;

public enum LoginTargetApp {
    FACEBOOK("facebook"), INSTAGRAM("instagram");

    /** The name sent in logging extras. */
    public final String n;

    LoginTargetApp(String name) {
        this.n = name;
    }
}
