/*
 * Plain stand-in for the Facebook SDK's DefaultAudience (Facebook Login, an outside sign-in
 * service, not rebuilt here).
 */
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
