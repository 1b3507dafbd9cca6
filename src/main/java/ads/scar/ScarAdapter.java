/*
 * Builds interstitial and rewarded ad loaders that share one AdRequestFactory, which is configured
 * with the test ads id given at construction. Each load is wrapped in a Runnable and passed to
 * k_2.a, and a loader is put into b, keyed by its AuthParams name, only from its onAdLoaded
 * callback. The signal provider assigned to a in the constructor uses the same factory, so signals
 * and ad requests share one AdConfig.
 */
package ads.scar;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import ads.InterstitialAdLoader;
import ads.RewardedAdLoader;
import ads.common.AdConfig;
import ads.request.AdRequestFactory;
import ads.signal.ScarSignalProvider;
import auth.AdLoadListener;
import auth.AuthParams;

public class ScarAdapter extends j_2 {

    private AdRequestFactory sdkWrapper;

    public ScarAdapter(d_2<l_2> defaultUnityAdapterListener, String testAdsId) {
        super(defaultUnityAdapterListener);
        // The factory must exist before the next line, which hands it to the signal provider.
        sdkWrapper = new AdRequestFactory(new AdConfig(testAdsId));
        a = new ScarSignalProvider(sdkWrapper);
    }

    @Override
    public void d(
            final Context context, final AuthParams authParams, final g_2 mAdUnityAdapterListener) {

        // The loader is created on the calling thread, while its load starts only when the
        // Runnable runs.
        final InterstitialAdLoader loader =
                new InterstitialAdLoader(context, sdkWrapper, authParams, d, mAdUnityAdapterListener);

        k_2.a(
                new Runnable() {
                    @Override
                    public void run() {
                        loader.load(
                                new AdLoadListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Registration happens only here, so a load that never
                                        // reports success leaves nothing stored under this name,
                                        // and a later successful load with the same name replaces
                                        // the earlier entry.
                                        ScarAdapter.this.b.put(authParams.getName(), loader);
                                    }
                                });
                    }
                });
    }

    @Override
    public void e(
            final Context context, final AuthParams authParams, final h_2 mAdUnityAdapterListener) {

        // Mirrors d: the same factory and inherited d are passed, but the rewarded listener type
        // is used.
        final RewardedAdLoader loader =
                new RewardedAdLoader(context, sdkWrapper, authParams, d, mAdUnityAdapterListener);

        k_2.a(
                new Runnable() {
                    @Override
                    public void run() {
                        loader.load(
                                new AdLoadListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        ScarAdapter.this.b.put(authParams.getName(), loader);
                                    }
                                });
                    }
                });
    }
}
