/*
 * Empty options type for the proxy API; it carries no data.
 */
package signin;

public final class ProxyOptions implements t6.a_2.d_2 {
}
