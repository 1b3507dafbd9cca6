/*
 * Declares a plain Service whose binding goes through createBinder, while unbinding returns
 * whatever the base Service class returns for the intent.
 */
package zendenia.mitetra.home.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class DownloadVideoService extends Service {

    public final IBinder createBinder(Intent intent) {
        throw new kotlin.NotImplementedError();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        createBinder(intent);
        throw null;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
