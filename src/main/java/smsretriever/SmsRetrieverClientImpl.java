/*
 * Client for the SMS retriever binder service built on v6.h_2, passing 126 and the connection
 * callbacks to the parent. Its overrides supply the service's interface descriptor, the string
 * returned by x, and the feature list from SmsFeatures. The override p turns a binder into a
 * SmsRetrieverService.
 */
package smsretriever;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class SmsRetrieverClientImpl extends v6.h_2 {
    public SmsRetrieverClientImpl(Context context, Looper looper, v6.d_2 clientSettings, u6.d_2 connectionCallbacks, u6.j_2 connectionFailedListener) {
        super(context, looper, 126, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final int h() {
        return 12451000;
    }

    @Override
    public final IInterface p(IBinder binder) {
        IInterface result;
        // A null binder gives null; a binder in this process registered under the descriptor is
        // used directly, and any other binder is wrapped in SmsRetrieverServiceProxy.
        if (binder == null) {
            result = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
            if (localInterface instanceof SmsRetrieverService) {
                result = localInterface;
            } else {
                result = new SmsRetrieverServiceProxy(binder);
            }
        }

        return result;
    }

    @Override
    public final s6.d_2[] s() {
        return SmsFeatures.FEATURES;
    }

    @Override
    public final String w() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final String x() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }
}
