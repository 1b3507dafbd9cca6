/*
 * Turns a throwable into its printed stack trace text. It returns an empty string for null, or for
 * any cause chain that contains an UnknownHostException. For a StackOverflowError it first trims
 * the repeated recursive frame from the error's own trace, which changes the throwable passed in.
 * The text is written through a PrintWriter into a StringWriter, and the writer is closed on both
 * the normal and the failing path.
 */
package util.trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class StackTraceFormatter {
    public static final String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth suppresses
        // the output.
        for (Throwable x = throwable; x != null; x = x.getCause()) {
            if (x instanceof UnknownHostException) {
                return "";
            }
        }
        if (throwable instanceof StackOverflowError) {
            StackOverflowError overflow = (StackOverflowError) throwable;
            // The frame at index 2 is taken as the recursing frame that later entries are matched
            // against.
            StackTraceElement frame = overflow.getStackTrace()[2];
            if (frame != null) {
                StackTraceElement[] trace = overflow.getStackTrace();
                ArrayList<StackTraceElement> destination = new ArrayList<>();
                int index = 0;
                // Indexes 0 to 4 are always kept, including the reference frame itself. A later
                // entry is dropped only when its class, method, file and line all match the
                // reference frame. For an overflow recursing through one line, the result is the
                // first five frames plus any frames that differ.
                for (StackTraceElement element : trace) {
                    int next = index + 1;
                    // drop the repeated recursive frame after the first few entries
                    if (!(index > 4 && Intrinsics.areEqual(element.getClassName(), frame.getClassName()) && element.getLineNumber() == frame.getLineNumber() && Intrinsics.areEqual(element.getMethodName(), frame.getMethodName()) && Intrinsics.areEqual(element.getFileName(), frame.getFileName()))) {
                        destination.add(element);
                    }
                    index = next;
                }
                // This replaces the trace on the caller's own throwable, so any later print of it
                // also shows the trimmed frames.
                overflow.setStackTrace((StackTraceElement[]) destination.toArray(new StackTraceElement[0]));
            }
        }
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        try {
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // A failure while printing is rethrown after the writer is closed. closeFinally adds
            // any error from closing as a suppressed exception on it.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(printWriter, th);
            }
        }
        CloseableKt.closeFinally(printWriter, null);
        return result.toString();
    }
}
