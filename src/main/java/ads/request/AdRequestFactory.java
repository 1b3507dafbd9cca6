/*
 * Turns the injected AdSettings into Google Mobile Ads requests. Every request gets its request
 * agent and AdMob network extras from createBuilder, and buildRequestWithText also sets an ad
 * string.
 */
package ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import ads.settings.AdSettings;

public class AdRequestFactory {

    private AdSettings settings;

    public AdRequestFactory(AdSettings settings) {
        this.settings = settings;
    }

    public AdRequest buildRequest() {
        return createBuilder().build();
    }

    public AdRequest buildRequestWithText(String adString) {
        return createBuilder().setAdString(adString).build();
    }

    /**
     * Settings are read again on each call, so a later change to AdSettings reaches the next
     * request.
     */
    public AdRequest.Builder createBuilder() {
        return new AdRequest
                .Builder()
                .setRequestAgent(settings.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, settings.getNetworkExtras());
    }
}
