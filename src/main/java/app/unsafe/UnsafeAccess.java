package app.unsafe;

import ib.d_2;

/**
 * Utility class for providing a static {@link UnsafeAccess} instance.
 */
public abstract class UnsafeAccess {

	/**
	 * Shared instance; the Unsafe-based one when {@code d_2.a} is 9 or above.
	 */
	public static final UnsafeAccess INSTANCE = d_2.a < 9
			? new LegacyUnsafeAccess()
			: new SunUnsafeAccess();
}
