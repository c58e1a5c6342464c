package ipc.telemetry;

public final class TelemetryConstants {
    /**
     * The array holds this same instance as its only entry.
     */
    public static final s6.d_2 clientTelemetry =
        new s6.d_2("CLIENT_TELEMETRY", 1L);

    public static final s6.d_2[] clientTelemetries = { clientTelemetry };
}
