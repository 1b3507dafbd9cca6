/*
 * Returns true only for an ApiException whose status code is 8, 17, 19, 20 or 22; any other
 * throwable, or null, gives false.
 */
package zendenia.mitetra.home.threads.retry;

import com.google.android.gms.common.api.ApiException;

import kotlin.collections.CollectionsKt;

public final class RetryableApiErrors {
    public static boolean isRetryable(Throwable th) {
        return (th instanceof ApiException) && CollectionsKt.listOf(new Integer[]{8, 17, 19, 20, 22}).contains(Integer.valueOf(((ApiException) th).getStatusCode()));
    }
}
