/*
 * Obtains an advertising id and its limit flag. It first binds a service and queries it over raw
 * binder transactions, then falls back to AdvertisingIdClient when that path yields nothing.
 * getAdId checks Play services and builds a ServiceBinder from a lazily created executor and
 * lazily decoded strings. It then waits for the IBinder and hands it to queryAdInfo. Errors on
 * either path go to ExceptionHandlers.handleUncaught and become null instead of propagating. Each
 * Lazy value is computed once on first use and reused by later calls.
 */
package app.device;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;

import app.binding.ServiceBinder;
import zendenia.mitetra.home.network.settings.keys.PlayerRateSetting;
import zendenia.mitetra.home.threads.retry.RetryableApiErrors;
import exceptions.ExceptionHandlers;
import kotlin.jvm.internal.Intrinsics;
import ipc.BinderClient;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

public final class AdIdProvider {
    public final Context context;
    public final RetryableApiErrors helper;
    /**
     * The executor is built by RetrySupplier the first time getAdId gets past the Play services
     * check.
     */
    public final Lazy executor;
    /**
     * This decoded string becomes the BinderClient descriptor, which is written as the interface
     * token of both transactions.
     */
    public final Lazy deviceName;
    /**
     * Both decoded strings are passed to the ServiceBinder constructor.
     */
    public final Lazy unbindKey;
    public final Lazy encryptRate;

    public AdIdProvider(final Context context) {
        super();
        this.context = context;
        this.helper = new RetryableApiErrors();
        this.executor = LazyKt.lazy(new RetrySupplier(this));
        this.deviceName = LazyKt.lazy(DeviceNameSupplier.INSTANCE);
        this.unbindKey = LazyKt.lazy(UnbindKeySupplier.INSTANCE);
        this.encryptRate = LazyKt.lazy(EncryptRateSupplier.INSTANCE);
    }

    // Reads the id (transaction 1) and, if present, its flag (transaction 2) over the binder
    public static PlayerRateSetting queryAdInfo(final BinderClient client) {
        try {
            // On the failure paths below, each pair of parcels is recycled before the error is
            // thrown.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Object info;
            boolean limit;
            try {
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                data.writeInterfaceToken(client.descriptor);
                // Flag 0 makes this a blocking two-way call. readException then rethrows any
                // exception the remote side wrote before the string is read.
                client.binder.transact(1, data, reply, 0);
                reply.readException();
                String id = reply.readString();
                info = id;
            } catch (Throwable error) {
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                info = kotlin.ResultKt.createFailure(error);
            }

            // This unwraps the Kotlin Result, so a failure here ends the method by throwing.
            Throwable ex = (info instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) info).exception : null);
            if (ex != null) {
                reply.recycle();
                data.recycle();
                throw ex;
            } else {
                String id = (String) info;
                // A null id skips the second transaction entirely, and the method returns null.
                if (id != null) {
                    String adId = (String) info;
                    Object companionRef = PlayerRateSetting.Companion;

                    Parcel data2 = Parcel.obtain();
                    Parcel reply2 = Parcel.obtain();

                    Object flagResult;
                    try {
                        data2.writeInterfaceToken(client.descriptor);
                        data2.writeInt(1);
                        client.binder.transact(2, data2, reply2, 0);
                        reply2.readException();
                        int limit2 = reply2.readInt();
                        // Only a reply of exactly 1 counts as limited; for example, 0 or 2 both
                        // give false.
                        flagResult = (limit2 == 1);
                    } catch (Throwable error) {
                        kotlin.Result.Companion companion = kotlin.Result.Companion;
                        flagResult = kotlin.ResultKt.createFailure(error);
                    }

                    Throwable flagError = (flagResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) flagResult).exception : null);
                    if (flagError != null) {
                        reply2.recycle();
                        data2.recycle();
                        throw flagError;
                    }

                    limit = ((Boolean) flagResult).booleanValue();
                    info = new PlayerRateSetting(adId, limit);
                } else {
                    info = null;
                }

                return (PlayerRateSetting) info;
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as RemoteException reach getAdId's catch unchanged.
            throw rethrow(throwable);
        }
    }

    public final boolean isPlayServicesAvailable() {
        Object available;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // A status of 0 is ConnectionResult.SUCCESS. Any other code, or any exception, ends as
            // false because a failure is mapped to null.
            available = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == 0);
        } catch (Throwable error) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            available = kotlin.ResultKt.createFailure(error);
        }

        if ((available instanceof kotlin.Result.Failure)) {
            available = null;
        }

        return Intrinsics.areEqual(available, Boolean.TRUE);
    }

    public final PlayerRateSetting getAdId() {
        // When Play services is unavailable, neither the service path nor the fallback is tried.
        if (!this.isPlayServicesAvailable()) {
            return null;
        } else {
            Object qualifiedId;
            PlayerRateSetting fallbackId;
            PlayerRateSetting info;
            Object serviceResult;
            try {
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                ExecutorService executorService = (ExecutorService) executor.getValue();
                String unbindKeyValue = (String) unbindKey.getValue();
                String encryptRateValue = (String) encryptRate.getValue();
                ServiceBinder binder = new ServiceBinder(
                        executorService,
                        unbindKeyValue,
                        encryptRateValue
                );

                // If bindTo returns false, the query is skipped, but the unbind below still runs.
                if (binder.bindTo(this.context)) {
                    // A fresh binder must have bound set to false. Setting it next ensures its
                    // queue is taken from at most once.
                    if (!!binder.bound) {
                        String message = "Check failed.".toString();
                        throw new IllegalStateException(message);
                    }

                    binder.bound = true;
                    BlockingQueue queue = binder.binderQueue;
                    // take has no timeout, so this thread waits until an IBinder is placed on the
                    // queue.
                    IBinder binderResult = (IBinder) queue.take();
                    String descriptor = (String) this.deviceName.getValue();
                    BinderClient client = new BinderClient(binderResult, descriptor);

                    info = queryAdInfo(client);
                } else {
                    info = null;
                }

                // This is reached whether or not the bind succeeded. An exception thrown earlier
                // jumps straight to the catch instead.
                this.context.unbindService(binder);
                serviceResult = info;
            } catch (Throwable ex) {
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                serviceResult = kotlin.ResultKt.createFailure(ex);
            }

            Throwable serviceError = (serviceResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) serviceResult).exception : null);
            if (serviceError != null) {
                // The error is reported but not rethrown, and the result becomes null below.
                ExceptionHandlers.handleUncaught(serviceError);
            }

            if ((serviceResult instanceof kotlin.Result.Failure)) {
                serviceResult = null;
            }

            qualifiedId = serviceResult;

            fallbackId = (PlayerRateSetting) qualifiedId;
            // A non-null service result is returned. The fallback runs only when that result is
            // null, whether from a null id, a failed bind or an error.
            if (qualifiedId != null) {
                return (PlayerRateSetting) qualifiedId;
            }

            // Fall back to the Play services advertising id client
            Object infoResult;
            try {
                AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                String id = advertisingInfo.getId();
                if (id == null) {
                    // A null id returns null at once, with no error reported.
                    return null;
                }

                boolean trackingLimited = advertisingInfo.isLimitAdTrackingEnabled();
                infoResult = new PlayerRateSetting(id, trackingLimited);
            } catch (Throwable error) {
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                infoResult = kotlin.ResultKt.createFailure(error);
            }

            Throwable fallbackError = (infoResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) infoResult).exception : null);
            if (fallbackError != null) {
                // Fallback errors are reported the same way, and the method then returns null.
                ExceptionHandlers.handleUncaught(fallbackError);
            }

            if ((infoResult instanceof kotlin.Result.Failure)) {
                infoResult = null;
            }

            qualifiedId = infoResult;
            fallbackId = (PlayerRateSetting) qualifiedId;

            return fallbackId;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // This throws the given throwable unchanged. The RuntimeException return type exists only
        // so that "throw rethrow(...)" compiles.
        throw (T) thrown;
    }
}
