package app.provider;

/**
 * A provider's name and e-mail together with a boolean flag.
 */
public final class ProviderInfo {
    /**
     * These fields are mutable, so values may change after construction.
     */
    public String providerName;
    public String providerEmail;
    public boolean verified;

    public ProviderInfo(int x, String name, String email, boolean verified) {
        this.providerName = name;
        this.providerEmail = email;
        this.verified = verified;
    }
}
