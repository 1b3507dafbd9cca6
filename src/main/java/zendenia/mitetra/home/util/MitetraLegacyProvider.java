/*
 * Provider whose attach accepts a context and does nothing with it.
 */
package zendenia.mitetra.home.util;

import android.content.Context;

import zendenia.mitetra.home.base.BaseProvider;

public final class MitetraLegacyProvider extends BaseProvider {

    public MitetraLegacyProvider() {
    }

    @Override
    public final void attach(Context context) {
    }
}
