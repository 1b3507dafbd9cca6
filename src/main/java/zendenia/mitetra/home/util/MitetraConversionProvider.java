/*
 * Provider whose attach always installs a ThrowableHandler as ScopeHolder's shared uncaught
 * handler. Only when SdkGuard does not report supported sync does it also store the application
 * context in AppContext, point StringCodec's map supplier at ConnectivityCache's table and launch
 * a RefreshCoroutine in the app scope.
 */
package zendenia.mitetra.home.util;

import android.content.Context;

import app.connectivity.AppContext;
import app.connectivity.AppScope;
import connectivity.ConnectivityCache;

import app.coroutine.SdkGuard;

import app.location2.StringCodec;

import coroutine.util.ScopeHolder;

import zendenia.mitetra.home.base.BaseProvider;
import zendenia.mitetra.home.delegated.RefreshCoroutine;
import zendenia.mitetra.home.delegated.ThrowableFilter;
import zendenia.mitetra.home.delegated.ThrowableHandler;

public final class MitetraConversionProvider extends BaseProvider {

    public MitetraConversionProvider() {
    }

    @Override
    public final void attach(Context context) {
        ThrowableHandler throwableHandler = new ThrowableHandler(new ThrowableFilter());
        // Set before the check below, so the handler is in place whether or not anything is
        // launched.
        ScopeHolder.uncaughtHandler = throwableHandler;
        boolean supportedSync = SdkGuard.isSupportedSync();
        if (!supportedSync) {
            Context context1 = AppContext.context;
            Context applicationContext = context.getApplicationContext();
            // The application context is stored rather than the passed context, so the global
            // reference does not hold the provider's own context.
            AppContext.context = applicationContext;
            StringCodec.mapSupplier = ConnectivityCache.table;
            RefreshCoroutine selector = new RefreshCoroutine(context, true);
            ScopeHolder.launch(AppScope.scope(), null, selector, 3);
        }
    }
}
