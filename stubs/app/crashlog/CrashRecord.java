// Stand-in for the data-collection SDK's crash record (app.crashlog.CrashRecord), which CrashReporter
// hands to its sink and the repo lacks: the values in the order CrashReporter gives them.
package app.crashlog;

public final class CrashRecord {
    public final long id;
    public final String session;
    public final String host;
    public final String appName;
    public final String platform;
    public final String className;
    public final String methodName;
    public final String cause;
    public final int line;
    public final String stacktrace;
    public final boolean fatal;
    public final boolean handled;
    public final long time;
    public final String date;
    public final String checksum;

    public CrashRecord(long id, String session, String host, String appName, String platform, String className,
            String methodName, String cause, int line, String stacktrace, boolean fatal, boolean handled, long time,
            String date, String checksum) {
        this.id = id;
        this.session = session;
        this.host = host;
        this.appName = appName;
        this.platform = platform;
        this.className = className;
        this.methodName = methodName;
        this.cause = cause;
        this.line = line;
        this.stacktrace = stacktrace;
        this.fatal = fatal;
        this.handled = handled;
        this.time = time;
        this.date = date;
        this.checksum = checksum;
    }
}
