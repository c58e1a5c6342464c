/*
 * Builds default listener and bridge objects and an empty pending-listener list. It then registers
 * a callback that holds this instance with the provider.
 */
package app.analytics2;

import u9.s_2;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsConnector
{
	public volatile x9.a_2 eventBridge;
	public final wa.a_2<o9.a_2> connectorProvider;
	public volatile y9.b_2 deferredListener;
	public final List<y9.a_2> pendingListeners;

	public AnalyticsConnector(wa.a_2<o9.a_2> connectorProvider)
	{
		y9.b_2 breadcrumb = new y9.c_2();
		x9.a_2 bridge = new y8.e_2(7);
		pendingListeners = new ArrayList<>();
		this.connectorProvider = connectorProvider;
		deferredListener = breadcrumb;
		eventBridge = bridge;

		// The provider is cast to s_2 before registering, so a provider of any other type fails
		// here with ClassCastException.
		ConnectorCallback handleProvider = new ConnectorCallback(this, 2);
		((s_2) connectorProvider).a(handleProvider);
	}
}
