// Stand-in for the network-measurement SDK's component container (the repo doesn't hold it). It
// knows the app's context once initialised and reads the state the SDK's start keeps in its own
// preferences: the key it runs with, whether collection is allowed (stopSdk and consent) and
// whether it runs. The keep-alive tick runs while collection is allowed; the network counts as
// enabled while the device has a connection; there is no advertising id (no Play services here).
// Task scheduling and boot triggers belong to the SDK's task engine, which isn't in the repo.
package j7;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.raltatia.sdk.data.task.TaskExecutor;

import d9.JobParams;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SdkComponents {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private final TaskExecutor taskExecutor = new TaskExecutor();
    private volatile Context context;

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("raltatia_sdk", Context.MODE_PRIVATE);
    }

    public ThreadFactory getThreadFactory() {
        return Executors.defaultThreadFactory();
    }

    public Executor backgroundExecutor() {
        return BACKGROUND;
    }

    public KeyRepository getKeyRepository() {
        return new KeyRepository();
    }

    public JobParamsMapper getJobParamsMapper() {
        return new JobParamsMapper();
    }

    public Flag getTickJobConfig() {
        return new Flag("collection_allowed", true);
    }

    public Flag getCollectionState() {
        return new Flag("collecting", false);
    }

    public DeviceEventHandler getDeviceEventHandler() {
        return new DeviceEventHandler();
    }

    public Identity identity() {
        return new Identity();
    }

    public Config config() {
        return new Config();
    }

    public SdkLogger logger() {
        return new SdkLogger();
    }

    public JobScheduler jobScheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public TaskExecutor taskExecutor() {
        return taskExecutor;
    }

    public final class KeyRepository {
        public String getKey() {
            return prefs().getString("key", null);
        }
    }

    public static final class JobParamsMapper {
        public Object fromBundle(Bundle bundle) {
            return new JobParams(bundle.getString("TASK_NAME"), bundle.getLong("TASK_ID"), bundle.getString("SCHEDULE_TYPE"));
        }
    }

    public final class Flag {
        private final String name;
        private final boolean byDefault;

        Flag(String name, boolean byDefault) {
            this.name = name;
            this.byDefault = byDefault;
        }

        public boolean isEnabled() {
            return prefs().getBoolean(name, byDefault);
        }
    }

    public static final class DeviceEventHandler {
        public void onBootCompleted() {
        }
    }

    public final class Identity {
        public String getId() {
            return null;
        }
    }

    public final class Config {
        public final Settings settings = new Settings();
    }

    public final class Settings {
        public final State state = new State();
    }

    public final class State {
        public final Network network = new Network();
    }

    public final class Network {
        public boolean isEnabled() {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    public static final class SdkLogger {
        public void f(String message) {
            Log.w("RaltatiaSdk", message);
        }

        public void b(String message, Throwable error) {
            Log.e("RaltatiaSdk", message, error);
        }
    }
}
