/*
 * Plain stand-in for the Facebook SDK's LoginClient (Facebook Login, an outside sign-in service,
 * not rebuilt here): the login request and its result codes.
 */
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

import codes.RequestCodes;

public final class LoginClient {

    /** The request code of a login, the first of the SDK's codes. */
    public static int k() {
        return RequestCodes.toRequestCode(1);
    }

    public static final class Request implements Parcelable {
        /** Login behaviour, 1 = NATIVE_WITH_FALLBACK (see RequestCodes.toLoginBehaviorName). */
        public final int n;
        public final Set<String> o;
        public final DefaultAudience p;
        public final String authType;
        public final String applicationId;
        /** The auth id of this attempt. */
        public final String r;
        public final LoginTargetApp y;
        public boolean s;
        public String w_3;
        public boolean x;
        public boolean z;
        public boolean A;

        public Request(int loginBehavior, Set<String> permissions, DefaultAudience audience, String authType,
                       String applicationId, String authId, LoginTargetApp targetApp) {
            this.n = loginBehavior;
            this.o = permissions;
            this.p = audience;
            this.authType = authType;
            this.applicationId = applicationId;
            this.r = authId;
            this.y = targetApp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Nothing reads the request back: the stand-in FacebookActivity only cancels. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    public static final class Result {
        public enum Code {
            SUCCESS, CANCEL, ERROR
        }
    }
}
