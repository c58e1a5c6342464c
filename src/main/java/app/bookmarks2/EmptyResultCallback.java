package app.bookmarks2;

import org.json.JSONObject;

import f3.a_2;
import i3.e_2;

// Ignores both the result and the error of the request.
public final class EmptyResultCallback implements e_2 {

	/**
	 * Used where the outcome does not change the UI, as for bookmark deletion.
	 */
	@Override
	public void b(JSONObject response) {
	}

	@Override
	public void a(a_2 error) {
	}

}
