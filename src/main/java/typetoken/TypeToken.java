/*
 * Captures a generic type at runtime, taken either from an anonymous subclass's type argument or
 * from a given Type. It stores the canonical form, its raw class and a cached hash. Equality and
 * toString both go through Gson's type helpers on the canonical type.
 */
package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final Type runtimeType;
    public final int hash;
    public final Class<? super T> rawType;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A plain Class here means no type argument reached this class: new TypeToken() sees
        // Object and throws, while new TypeToken<List<String>>(){} yields runtimeType List<String>
        // and rawType List.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            this.runtimeType = $Gson$Types.canonicalize(((ParameterizedType)superclass).getActualTypeArguments()[0]);
            this.rawType = (Class) $Gson$Types.getRawType(this.runtimeType);
            this.hash = this.runtimeType.hashCode();
        }
    }

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.runtimeType = $Gson$Types.canonicalize(type);
        this.rawType = (Class) $Gson$Types.getRawType(this.runtimeType);
        this.hash = this.runtimeType.hashCode();
    }

    public final boolean equals(Object other) {
        return other instanceof TypeToken && $Gson$Types.equals(this.runtimeType, ((TypeToken)other).runtimeType);
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(this.runtimeType);
    }
}
