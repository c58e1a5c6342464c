/*
 * Holds one b_2 provider, typed over o9.a_2, in a public final field.
 */
package providers;

import wa.b_2;

public class ProviderHolder {
    public final b_2<o9.a_2> provider;

    public ProviderHolder(b_2 provider, String provider_name) {
        this.provider = provider;
    }
}
