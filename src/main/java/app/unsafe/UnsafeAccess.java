package app.unsafe;

import com.google.gson.internal.JavaVersion;

/**
 * Utility class for providing a static {@link UnsafeAccess} instance.
 */
public abstract class UnsafeAccess {

	/**
	 * Shared instance; the Unsafe-based one when {@code JavaVersion.getMajorJavaVersion()} is 9 or above.
	 */
	public static final UnsafeAccess INSTANCE = JavaVersion.getMajorJavaVersion() < 9
			? new LegacyUnsafeAccess()
			: new SunUnsafeAccess();
}
