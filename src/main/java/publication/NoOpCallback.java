package publication;

import org.json.JSONObject;

/**
 * Both the response and the error are ignored; no state changes.
 */
public final class NoOpCallback implements i3.e_2 {
    @Override
    public void b(JSONObject response) {
    }

    @Override
    public void a(f3.a_2 error) {
    }
}
