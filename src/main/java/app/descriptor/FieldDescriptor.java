/*
 * Pairs a name with a map of properties keyed by class. Two descriptors are equal when both the
 * names and the maps are equal, and hashCode combines the same two parts, so equal descriptors
 * hash alike.
 */
package app.descriptor;

import java.util.Collections;
import java.util.Map;

/**
 * Описание поля: имя и набор свойств, индексированных по типу.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        // The map is stored as passed, so later changes to it also change equality and the hash.
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override public boolean equals(Object obj) {
        return this == obj || obj instanceof FieldDescriptor
                && name.equals(((FieldDescriptor) obj).name)
                && properties.equals(((FieldDescriptor) obj).properties);
    }

    @Override public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    /**
     * Only the property values are printed, not their class keys.
     */
    @Override public String toString() {
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                "}";
    }
}
