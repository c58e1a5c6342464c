/*
 * Plain stand-in for Firebase datatransport's CctTransportBackend (an outside service's internals,
 * not rebuilt here), with only what CallbackAdapter's upload branch (kind 0) reads: the encoder and
 * read timeout, and the request and response it sends and returns.
 */
package app.adapter;

import java.net.URL;

import encoders.DataEncoder;
import logapi.BatchedRequest;

public final class HttpBackend {
    public final DataEncoder encoder;
    public final int readTimeout;

    public HttpBackend(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    /** One upload: where it goes, the optional API key, and the batch sent as its body. */
    public static final class Request {
        public final URL url;
        public final BatchedRequest body;
        public final String apiKey;

        public Request(URL url, BatchedRequest body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    /** The answer: status code, redirect target (or null) and the wait before the next upload. */
    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
