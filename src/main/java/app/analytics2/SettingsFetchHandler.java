/*
 * Task continuation that logs the failed task's exception and returns null whether or not the task
 * succeeded.
 */
package app.analytics2;

import android.util.Log;

import b8.a_2;
import b8.i_2;

public class SettingsFetchHandler
  implements a_2<Void, Object>
{
	@Override
	public Object j(i_2<Void> task) {
		boolean isSuccessful = task.l();
		if (!isSuccessful) {
			Exception exception = task.g();
			Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
		}
		return null;
	}
}
