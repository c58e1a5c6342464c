package payment;

/**
 * Empty marker asking the issue screen to subscribe to a plan.
 */
public final class PaymentAccessEvent {
}
