/*
 * Wraps a single mutable token string as a value object: equality and the hash code depend only on
 * that string, and toString renders it as the simple class name with token=value inside braces.
 */
package app.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AuthToken {

    public String token;

    @Override
    public String toString() {
        Objects.requireNonNull(this, "null reference");
        List<String> parts = new ArrayList<>();
        String value = this.token;
        Objects.requireNonNull("token", "null reference");
        // String.valueOf turns a null token into the text null, so toString still works when no
        // token is set.
        String text = String.valueOf(value);
        int length = text.length();
        parts.add(new StringBuilder(5 + 1 + length).append("token").append("=").append(text).toString());
        StringBuilder builder = new StringBuilder(100);
        builder.append(getClass().getSimpleName());
        builder.append('{');
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            builder.append(parts.get(i));
            if (i < size - 1) {
                builder.append(", ");
            }
        }
        return builder.append('}').toString();
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{token});
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AuthToken)) {
            return false;
        }

        AuthToken other = (AuthToken) obj;
        // Guava's null-safe comparison makes two instances with null tokens equal; a null obj
        // fails the instanceof check above and gives false.
        return com.google.common.base.Objects.equal(token, other.token);

    }

    public AuthToken(String token) {
        this.token = token;
    }
}
