// Stand-in for the data-collection SDK's crash upload (app.reporting.CrashRecordSink), which the repo
// lacks: whatever takes CrashReporter's records; crash services send nothing here.
package app.reporting;

import app.crashlog.CrashRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CrashRecordSink extends Function1<CrashRecord, Unit> {
}
