/*
 * Plain stand-in for Firebase datatransport's LogResponse (an outside service's internals, not
 * rebuilt here): how long the backend asks the client to wait before its next upload.
 */
package logapi;

public final class LogResponseData {
    public final long nextRequestWaitMillis;

    public LogResponseData(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
