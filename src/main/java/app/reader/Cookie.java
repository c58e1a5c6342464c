/*
 * Immutable cookie holding key, value and domain, all null-checked in the constructor.
 */
package app.reader;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Cookie implements Serializable {
   public final String key;
   public final String value;
   public final String domain;

   public Cookie(String key, String value, String domain) {
      super();
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(domain, "domain");
      this.key = key;
      this.value = value;
      this.domain = domain;
   }

   /**
    * Only key and value appear, without the domain: key "sid" and value "42" give "sid=42".
    */
   public final String toCookieString() {
      return this.key + '=' + this.value;
   }
}
