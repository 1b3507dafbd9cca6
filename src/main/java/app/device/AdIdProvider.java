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
import hi.r_2;
import ipc.BinderClient;
import vh.k_2;
import vh.l_2;
import vh.s_2;
import vh.t_2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

public final class AdIdProvider {
    public final Context context;
    public final RetryableApiErrors helper;
    public final k_2 executor;
    public final k_2 deviceName;
    public final k_2 unbindKey;
    public final k_2 encryptRate;

    public AdIdProvider(final Context context) {
        super();
        this.context = context;
        this.helper = new RetryableApiErrors();
        this.executor = l_2.a(new RetrySupplier(this));
        this.deviceName = l_2.a(DeviceNameSupplier.INSTANCE);
        this.unbindKey = l_2.a(UnbindKeySupplier.INSTANCE);
        this.encryptRate = l_2.a(EncryptRateSupplier.INSTANCE);
    }

    // Reads the id (transaction 1) and, if present, its flag (transaction 2) over the binder
    public static PlayerRateSetting queryAdInfo(final BinderClient client) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Object info;
            boolean limit;
            try {
                s_2.a_2 companion = s_2.b;
                data.writeInterfaceToken(client.descriptor);
                client.binder.transact(1, data, reply, 0);
                reply.readException();
                String id = reply.readString();
                info = s_2.b(id);
            } catch (Throwable error) {
                s_2.a_2 companion = s_2.b;
                info = s_2.b(t_2.a(error));
            }

            Throwable ex = s_2.e(info);
            if (ex != null) {
                reply.recycle();
                data.recycle();
                throw ex;
            } else {
                String id = (String) info;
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
                        flagResult = s_2.b(limit2 == 1);
                    } catch (Throwable error) {
                        s_2.a_2 companion = s_2.b;
                        flagResult = s_2.b(t_2.a(error));
                    }

                    Throwable flagError = s_2.e(flagResult);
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
            throw rethrow(throwable);
        }
    }

    public final boolean isPlayServicesAvailable() {
        Object available;
        try {
            s_2.a_2 companion = s_2.b;
            available = s_2.b(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == 0);
        } catch (Throwable error) {
            s_2.a_2 companion = s_2.b;
            available = s_2.b(t_2.a(error));
        }

        if (s_2.g(available)) {
            available = null;
        }

        return r_2.a(available, Boolean.TRUE);
    }

    public final PlayerRateSetting getAdId() {
        if (!this.isPlayServicesAvailable()) {
            return null;
        } else {
            Object qualifiedId;
            PlayerRateSetting fallbackId;
            PlayerRateSetting info;
            Object serviceResult;
            try {
                s_2.a_2 companion = s_2.b;
                ExecutorService executorService = (ExecutorService) executor.getValue();
                String unbindKeyValue = (String) unbindKey.getValue();
                String encryptRateValue = (String) encryptRate.getValue();
                ServiceBinder binder = new ServiceBinder(
                        executorService,
                        unbindKeyValue,
                        encryptRateValue
                );

                if (binder.bindTo(this.context)) {
                    if (!!binder.bound) {
                        String message = "Check failed.".toString();
                        throw new IllegalStateException(message);
                    }

                    binder.bound = true;
                    BlockingQueue queue = binder.binderQueue;
                    IBinder binderResult = (IBinder) queue.take();
                    String descriptor = (String) this.deviceName.getValue();
                    BinderClient client = new BinderClient(binderResult, descriptor);

                    info = queryAdInfo(client);
                } else {
                    info = null;
                }

                this.context.unbindService(binder);
                serviceResult = s_2.b(info);
            } catch (Throwable ex) {
                s_2.a_2 companion = s_2.b;
                serviceResult = s_2.b(t_2.a(ex));
            }

            Throwable serviceError = s_2.e(serviceResult);
            if (serviceError != null) {
                ExceptionHandlers.handleUncaught(serviceError);
            }

            if (s_2.g(serviceResult)) {
                serviceResult = null;
            }

            qualifiedId = serviceResult;

            fallbackId = (PlayerRateSetting) qualifiedId;
            if (qualifiedId != null) {
                return (PlayerRateSetting) qualifiedId;
            }

            // Fall back to the Play services advertising id client
            Object infoResult;
            try {
                AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                String id = advertisingInfo.getId();
                if (id == null) {
                    return null;
                }

                boolean trackingLimited = advertisingInfo.isLimitAdTrackingEnabled();
                infoResult = s_2.b(new PlayerRateSetting(id, trackingLimited));
            } catch (Throwable error) {
                s_2.a_2 companion = s_2.b;
                infoResult = s_2.b(t_2.a(error));
            }

            Throwable fallbackError = s_2.e(infoResult);
            if (fallbackError != null) {
                ExceptionHandlers.handleUncaught(fallbackError);
            }

            if (s_2.g(infoResult)) {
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
        throw (T) thrown;
    }
}
