/*
 * Plain stand-in for Google Play services' Scope (Google Sign-In, an outside sign-in service, not
 * rebuilt here): an OAuth scope, equal by its URI.
 */
package com.google.android.gms.common.api;

public final class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && uri.equals(((Scope) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
