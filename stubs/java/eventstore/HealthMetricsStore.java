/*
 * Plain stand-in for Firebase datatransport's ClientHealthMetricsStore (an outside service's
 * internals, not rebuilt here): loads the client's health metrics.
 */
package eventstore;

public interface HealthMetricsStore {
    Object loadMetrics();
}
