/*
 * Plain stand-in for Firebase datatransport's BatchedLogRequest (an outside service's internals,
 * not rebuilt here): the batch of log events one upload carries. CallbackAdapter only hands it to
 * the encoder.
 */
package logapi;

public final class BatchedRequest {
}
