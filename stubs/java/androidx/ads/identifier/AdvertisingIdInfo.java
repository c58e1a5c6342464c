/*
 * Plain stand-in for the ads identifier service (androidx.ads:ads-identifier, not served here),
 * not rebuilt: the advertising id answer, with only the member the app reads.
 */
package androidx.ads.identifier;

public final class AdvertisingIdInfo {
    private final String id;

    public AdvertisingIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
