package app.identity;

import b8.i_2;

public interface TokenProvider {
    String getId();

    i_2<String> getIdTask();

    void addListener(TokenListener listener);

    /**
     * Has no methods of its own. Instances are passed to addListener.
     */
    interface TokenListener {
    }
}
