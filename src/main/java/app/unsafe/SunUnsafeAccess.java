/*
 * Uses reflection to read sun.misc.Unsafe through its theUnsafe field, and looks up
 * AccessibleObject's override field, storing the results in final fields.
 */
package app.unsafe;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * {@link UnsafeAccess} implementation backed by {@code sun.misc.Unsafe}.
 */
public final class SunUnsafeAccess extends UnsafeAccess {

	@SuppressWarnings("rawtypes")
	public static Class unsafeClass;

	public final Object unsafeInstance;
	public final Field overrideField;

	public SunUnsafeAccess() {
		Object unsafeInstance = null;
		try {
			unsafeClass = Class.forName("sun.misc.Unsafe");
			Field theUnsafeField = unsafeClass.getDeclaredField("theUnsafe");
			theUnsafeField.setAccessible(true);
			unsafeInstance = theUnsafeField.get(null);
		} catch (Exception e) {}
		this.unsafeInstance = unsafeInstance;

		Field overrideField;
		try {
			// A runtime without the override field leaves overrideField null instead of failing
			// construction.
			overrideField = AccessibleObject.class.getDeclaredField("override");
		} catch (NoSuchFieldException e) {
			overrideField = null;
		}
		this.overrideField = overrideField;
	}
}
