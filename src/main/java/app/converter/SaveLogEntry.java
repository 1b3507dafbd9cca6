/*
 * Callback that inserts each log entry through the log DAO reached from its recorder's services.
 */
package app.converter;

import appconfig.AppServices;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logentries.LogEntry;

public final class SaveLogEntry extends Lambda implements Function1 {
    public final LogRecorder recorder;

    public SaveLogEntry(LogRecorder recorder) {
        super(1);
        this.recorder = recorder;
    }

    @Override
    public final Object invoke(Object arg) {
        LogEntry entry = (LogEntry) arg;
        LogRecorder owner = recorder;
        // The AppServices cast and the repository lookup are inside the try too, so any failure
        // there is dropped; only the LogEntry cast above can still throw.
        try {
            ((AppServices) owner.services).repositories.getLogRepository().dao.insert(entry);
        } catch (Throwable e) {
            // Failures are swallowed, as with runCatching.
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
