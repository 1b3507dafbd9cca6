/*
 * Calls methods and reads fields by name through Java reflection, and adds wrappers for a few
 * context, view and WebView calls that swallow failures. invokeReflectively is the shared path: it
 * looks up a public method on the object's runtime class and invokes it. isPortrait and
 * getPointerCount call the platform directly.
 */
package app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

	/**
	 * Returns null if the method is missing or fails.
	 */
	public static File[] getExternalFilesDirs(Context context, String type) {
		try {
			return (File[])ReflectionUtils.invokeStringArgMethod(context, "getExternalFilesDirs", type);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * getDeclaredField searches only the runtime class itself and not its superclasses, so an
	 * inherited field throws NoSuchFieldException.
	 */
	public static Object getDeclaredFieldValue(Object o, String fieldName)
			throws NoSuchFieldException, IllegalAccessException,
			IllegalArgumentException {
		Field field = o.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(o);
	}

	public static Object invokeNoArgMethod(Object o, String methodName)
			throws Exception {
		return invokeReflectively(o, methodName, new Class<?>[] {}, null);
	}

	public static Object invokeStringArgMethod(Object o, String methodName,
			String arg) throws Exception {
		return invokeReflectively(o, methodName, new Class<?>[] { String.class },
				new Object[] { arg });
	}

	/**
	 * getMethod also finds inherited public methods; an exception thrown by the target arrives
	 * wrapped in InvocationTargetException.
	 */
	public static Object invokeReflectively(Object o, String methodName,
			Class<?>[] parameterTypes, Object[] args) throws Exception {
		Method method = o.getClass().getMethod(methodName, parameterTypes);
		return method.invoke(o, args);
	}

	/**
	 * Rotations 0 and 180 count as portrait; 90 and 270 return false.
	 */
	public static boolean isPortrait(Display display)
	{
		int rotation = display.getRotation();
		if (rotation == Surface.ROTATION_180) {
			// portrait, upside down
			return true;
		} else if (rotation == Surface.ROTATION_0) {
			// portrait
			return true;
		}
		return false;
	}

	public static void setViewBackground(View view, Drawable drawable)
	{
		try
		{
			invokeReflectively(view, "setBackground",
					new Class<?>[] { Drawable.class }, new Object[] { drawable });
		}
		catch (Exception e)
		{
		}
	}

	public static int getPointerCount(MotionEvent event) {
		return event.getPointerCount();
	}

	public static Object invokeStaticMethod(String className, String methodName,
			Class<?>[] parameterTypes, Object[] args) throws Exception {
		// The receiver is null, so the named method must be static.
		return Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, args);
	}

	public static void pauseWebView(WebView webView) {
		try {
			invokeNoArgMethod(webView, "onPause");
		} catch (Exception e) {
		}
	}

	public static void resumeWebView(WebView webView) {
		try {
			invokeNoArgMethod(webView, "onResume");
		} catch (Exception e) {
		}
	}
}
