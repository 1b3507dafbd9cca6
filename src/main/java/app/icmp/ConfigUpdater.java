/*
 * Reacts to the outcome of a configuration download fetched through the secondary task provider. A
 * received body is decoded as UTF-8 text and stored through the session controller's setValue.
 * Every other outcome is logged. Except for an endpoint error, each of those outcomes then ends
 * with a call to start on that controller.
 */
package app.icmp;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigUpdater implements SecondaryTaskProvider.DownloadListener {
    public final DataStore configStore;
    public final SessionController configRepository;
    public final Preferences updateScheduler;
    public final SecondaryTaskProvider downloader;

    public ConfigUpdater(DataStore configStore,
                         SessionController configRepository,
                         Preferences updateScheduler,
                         TaskProviderSource taskProviderSource) {
        this.configStore = configStore;
        this.configRepository = configRepository;
        this.updateScheduler = updateScheduler;
        // The secondary provider is looked up once here and kept for the object's lifetime.
        this.downloader = taskProviderSource.getSecondary();
    }

    @Override
    public void onDownloadProgress(int totalBytesDownloaded) {
        Logger.info("ConfigUpdater", Intrinsics.stringPlus("onDownloadProgress: totalBytesDownloaded - ", totalBytesDownloaded));
    }

    @Override
    public void onDownloadResult(DownloadResult downloadResult) {
        Logger.info("ConfigUpdater", Intrinsics.stringPlus("onDownloadResult - ", downloadResult.getClass().getSimpleName()));
        if (downloadResult instanceof DownloadResult.BodyResult) {
            // data received
            String config = new String(((DownloadResult.BodyResult) downloadResult).body, kotlin.text.Charsets.UTF_8);
            configRepository.setValue(config);
        } else if (Intrinsics.areEqual(downloadResult, DownloadResult.NotModifiedResult.INSTANCE)) {
            Logger.info("ConfigUpdater", "Not modified. Update last config time.");
            // On a not-modified reply reset is called first and start second. Connection and
            // unknown errors skip the reset and only call start.
            configRepository.reset();
            configRepository.start();
        } else if (Intrinsics.areEqual(downloadResult, DownloadResult.ConnectionErrorResult.INSTANCE)) {
            Logger.warning("ConfigUpdater", "Connection error. Do nothing");
            configRepository.start();
        } else if (downloadResult instanceof DownloadResult.ErrorResult) {
            // log error
            Logger.error("ConfigUpdater", ((DownloadResult.ErrorResult) downloadResult).exception, "Unknown error. Do nothing");
            configRepository.start();
        } else if (downloadResult instanceof DownloadResult.EndpointErrorResult) {
            // An endpoint error is only logged; start is not called on this path.
            Logger.warning("ConfigUpdater", StringBuilders.create("Endpoint error ").append(((DownloadResult.EndpointErrorResult) downloadResult).endpointName).append(". Do nothing").toString());
        }
    }
}
