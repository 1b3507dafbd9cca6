/*
 * Base for loaders of one full-screen ad of type T. The constructor stores the context, config,
 * request builder and error handler. load builds an AdRequest from the config's locale, gives the
 * caller's listener to the callbacks holder, then hands both to the subclass's doLoad.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.d_2;

import ads.request.AdRequestFactory;

import auth.AdController;
import auth.AdListener;
import auth.AuthParams;

abstract public class AdLoader<T> implements AdController {

    protected Context context;

    protected AuthParams adConfig;

    protected d_2 errorHandler;

    /**
     * The subclasses' show methods read this and report through errorHandler while it is null.
     */
    protected T ad;

    /**
     * Each subclass constructor sets this, and load dereferences it.
     */
    protected ListenerHolder callbacks;

    protected AdRequestFactory requestBuilder;

    public AdLoader(Context context,
                    AuthParams adConfig,
                    AdRequestFactory requestBuilder,
                    d_2 errorHandler) {
        this.context = context;
        this.adConfig = adConfig;
        this.requestBuilder = requestBuilder;
        this.errorHandler = errorHandler;
    }

    public void load(AdListener adListener) {
        AdRequest request = requestBuilder.buildRequestWithText(adConfig.getLocale());
        // The listener is stored before doLoad starts the request, so it is already in place for
        // any callback the request triggers.
        callbacks.setListener(adListener);
        doLoad(request, adListener);
    }

    protected abstract void doLoad(AdRequest request, AdListener adListener);
}
