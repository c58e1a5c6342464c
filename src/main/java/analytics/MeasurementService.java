/*
 * Adapts the m1_2 measurement backend to the f5_2 interface by turning each call into a task
 * queued on backend.a. The writers a, c, i and j queue a task and return at once, while k calls
 * backend.c directly on the caller's thread. The readers create a j0_2 receiver and pass it into
 * the queued task. They then read the result back through the receiver's f or k with a per-method
 * number from 50 to 10000, and substitute a fallback when the result is null. Besides the backend
 * reference, the only state touched here is the backend counter d, which b increments.
 */
package analytics;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import s7.a1_2;
import s7.d1_2;
import s7.e1_2;
import s7.f1_2;
import s7.j0_2;
import s7.m1_2;
import s7.y0_2;
import s7.z0_2;

import x7.f5_2;

public final class MeasurementService implements f5_2 {

    /**
     * Shared by every method; all queued tasks receive this same backend instance.
     */
    public final m1_2 backend;

    public MeasurementService(m1_2 backend) {
        this.backend = backend;
    }

    @Override
    public final void a(String str) {
        // Differs from i only in the third a1_2 argument, 1 here versus 2 there.
        backend.a.execute(new a1_2(backend, str, 1));
    }

    @Override
    public final long b() {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new d1_2(appMeasurementSdk, receiver, 2)
        );

        // j0_2.p0 converts the receiver's result to Long; a null from it selects the fallback
        // below.
        Long l = j0_2.p0(receiver.f(500L), Long.class);

        if (l == null) {
            // Fallback value: a random long seeded from nanoTime XOR wall-clock millis, plus the
            // incremented backend counter d. For example, with d at 3 and nextLong 100, d becomes
            // 4 and 104 is returned; the addition wraps on overflow.
            long nextLong = new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong();

            int i = appMeasurementSdk.d + 1;
            appMeasurementSdk.d = i;

            return nextLong + ((long) i);
        } else {
            return l;
        }
    }

    @Override
    public final void c(String str, String str2, Bundle bundle) {
        m1_2 appMeasurementSdk = backend;
        appMeasurementSdk.a.execute(
                new z0_2(appMeasurementSdk, str, str2, bundle)
        );
    }

    @Override
    public final List<Bundle> d(String str, String str2) {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new z0_2(appMeasurementSdk, str, str2, receiver)
        );

        // Reuses z0_2, but passes the receiver where c passes a Bundle, so a different constructor
        // is chosen.
        List<Bundle> list = j0_2.p0(receiver.f(5000L), List.class);

        // A null result becomes an immutable empty list, so callers never get null but must not
        // add to it.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final int e(String str) {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new f1_2(appMeasurementSdk, str, receiver)
        );

        Integer num = j0_2.p0(receiver.f(10000L), Integer.class);

        // Falls back to 25 when no Integer comes back.
        return num == null ? 25 : num;
    }

    @Override
    public final String f() {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new d1_2(appMeasurementSdk, receiver, 1)
        );

        // Passes 50 to k, while h, p and s pass 500 with d1_2 selectors 4, 3 and 0.
        return receiver.k(50L);
    }

    @Override
    public final Map<String, Object> g(String str, String str2, boolean z) {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new e1_2(appMeasurementSdk, str, str2, z, receiver)
        );

        Bundle bundle = receiver.f(5000L);

        // A null or empty bundle yields an immutable empty map.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }

        Map<String, Object> hashMap = new HashMap<>(bundle.size());

        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);

            // Keeps only Double, Long and String values and drops every other type, including
            // Integer and Boolean; for example, {a=1L, b=true} gives {a=1L}.
            if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                hashMap.put(key, obj);
            }
        }

        return hashMap;
    }

    @Override
    public final String h() {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new d1_2(appMeasurementSdk, receiver, 4)
        );

        return receiver.k(500L);
    }

    @Override
    public final void i(String str) {
        m1_2 backend = this.backend;
        backend.a.execute(
                new a1_2(backend, str, 2)
        );
    }

    @Override
    public final void j(Bundle bundle) {
        m1_2 appMeasurementSdk = backend;
        appMeasurementSdk.a.execute(
                new y0_2(appMeasurementSdk, bundle)
        );
    }

    @Override
    public final void k(String str, String str2, Bundle bundle) {
        // Unlike the other writers, this runs backend.c on the calling thread instead of queuing a
        // task.
        backend.c(str, str2, bundle, true, true, null);
    }

    @Override
    public final String p() {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new d1_2(appMeasurementSdk, receiver, 3)
        );

        return receiver.k(500L);
    }

    @Override
    public final String s() {
        m1_2 appMeasurementSdk = backend;

        j0_2 receiver = new j0_2();

        appMeasurementSdk.a.execute(
                new d1_2(appMeasurementSdk, receiver, 0)
        );

        return receiver.k(500L);
    }

}
