/*
 * Holds one cookie's name, value and domain for the reader, and is serializable so it can be saved
 * inside BookState.
 */
package app.book;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderCookie implements Serializable {

    public final String name;
    public final String value;
    public final String domain;

    public ReaderCookie(String key, String value, String domain) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(domain, "domain");
        this.name = key;
        this.value = value;
        this.domain = domain;
    }

    public final String toHeaderString() {
        // Renders only name and value, without the domain. Example: name "sid" and value "abc"
        // give "sid=abc".
        return this.name + '=' + this.value;
    }

}
