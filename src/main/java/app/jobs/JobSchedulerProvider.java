package app.jobs;

import android.app.job.JobScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JobSchedulerProvider extends Lambda implements Function0 {
    public final StreamJobScheduler settings;

    public JobSchedulerProvider(StreamJobScheduler settings) {
        super(0);
        this.settings = settings;
    }

    @Override
    public Object invoke() {
        Object service = this.settings.getScheduler();
        // Null when the service is missing or of another type; callers must handle null.
        return service instanceof JobScheduler ? (JobScheduler) service : null;
    }
}
