package service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/** The binder a bound service returns: it hands the service itself to whoever binds. */
public class ServiceBinder extends Binder {
    public interface ConnectionCallback {
        void onServiceConnected(ComponentName name, Service service);
        void onServiceDisconnected(ComponentName name);
    }

    public final Service service;

    public ServiceBinder(Service service) {
        this.service = service;
    }

    /** Joins the callback to the service once something else has started it (no auto-create). */
    public static void bind(Context context, Class<? extends Service> cls, final ConnectionCallback callback) {
        context.bindService(new Intent(context, cls), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                callback.onServiceConnected(name, ((ServiceBinder) binder).service);
            }

            public void onServiceDisconnected(ComponentName name) {
                callback.onServiceDisconnected(name);
            }
        }, 0);
    }
}
