/*
 * Writes debug and error log lines under one shared tag, each prefixed with "SimpleClass.method()"
 * of the calling code, and condenses a throwable into a single line.
 */
package app.utils;

import android.util.Log;

public class LogUtils {

	static public String tag = "brightleaf";

	public static void logCallerMethod()
	{
		Log.d(tag, getCallerName(4));
	}

	public static void logDebug(String debugInfo)
	{
		Log.d(tag, getCallerName(4) + ' ' + debugInfo);
	}

	public static void logFormatted(String format, Object... args)
	{
        Log.d(tag, getCallerName(4) + ' ' + String.format(format, args));
	}

	public static void logErrorWithMessage(String errorMessage, Throwable ex)
	{
		Log.e(tag, getCallerName(4) + ' ' + errorMessage, ex);
	}

	public static void logThrowable(Throwable th)
	{
		Log.e(tag, getCallerName(4), th);
	}

	/**
	 * Reads the frame at the given depth of the current thread's stack. Every helper calls this
	 * directly with 4, so wrapping a helper in another method changes which frame is named.
	 */
	public static String getCallerName(int level)
    {
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        String className = st[level].getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + '.' + st[level].getMethodName() + "()";
    }

	public static String summarizeThrowable(Throwable th)
	{
		try
		{
			StringBuffer buffer = new StringBuffer(th.toString());
			StackTraceElement[] st = th.getStackTrace();
			int count = 0;
			// Keeps at most three frames. The first frame always counts, and later frames from
			// classes starting with "java" are skipped, so the frames java.io.A, java.lang.B,
			// app.C and app.D give A, C and D.
			for(int i = 0; i < st.length && count < 3; i++)
			{
				String className = st[i].getClassName();
				if(i != 0 && className.startsWith("java"))
					continue;
				count++;
				buffer.append(' ');
				buffer.append(className.substring(className.lastIndexOf('.') + 1));
				buffer.append('.');
				buffer.append(st[i].getMethodName());
				buffer.append('(');
				buffer.append(st[i].getFileName());
				buffer.append(':');
				buffer.append(st[i].getLineNumber());
				buffer.append(')');
			}
			return buffer.toString();
		}
		catch(Exception e)
		{
			return th.toString();
		}
	}
}
