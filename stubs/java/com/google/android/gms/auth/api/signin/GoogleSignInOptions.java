/*
 * Plain stand-in for Google Sign-In's GoogleSignInOptions (an outside sign-in service, not rebuilt
 * here): what a sign-in asks for.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import signinapi.GoogleSignInOptionsExtension;

public final class GoogleSignInOptions {
    /** Games lite scope, dropped when the full games scope B is asked for. */
    public static final Scope A = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope B = new Scope("https://www.googleapis.com/auth/games");
    /** The openid scope of an ID request. */
    public static final Scope z = new Scope("openid");
    /** DEFAULT_SIGN_IN: id and profile. */
    public static final GoogleSignInOptions x = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(z, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap<>(), null);

    public final int version;
    public final ArrayList<Scope> o;
    public final Account p;
    /** Server client id. */
    public final String t;
    /** Hosted domain. */
    public final String u;
    /** Extensions. */
    public final ArrayList<GoogleSignInOptionsExtension> v;
    /** Log session id. */
    public final String w;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                               String serverClientId, String hostedDomain,
                               Map<Integer, GoogleSignInOptionsExtension> extensions, String logSessionId) {
        this.version = version;
        this.o = scopes;
        this.p = account;
        this.t = serverClientId;
        this.u = hostedDomain;
        this.v = new ArrayList<>(extensions.values());
        this.w = logSessionId;
    }

    /** The extensions by their type. */
    public static Map<Integer, GoogleSignInOptionsExtension> P(List<GoogleSignInOptionsExtension> extensions) {
        HashMap<Integer, GoogleSignInOptionsExtension> map = new HashMap<>();
        if (extensions != null) {
            for (GoogleSignInOptionsExtension extension : extensions) {
                map.put(extension.getType(), extension);
            }
        }
        return map;
    }
}
