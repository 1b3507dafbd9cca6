/*
 * Points the legacy WebView request queue at an HTTP proxy, or removes the proxy, by reading and
 * writing its private fields through reflection. setProxyFromString parses the text, records the
 * host and port in HttpFetcher, then calls applyProxy. applyProxy and clearProxy both get the
 * queue through getRequestQueue, which calls Network.getInstance and reads its queue field. If the
 * Network class or a field is not there, the exceptions are caught and reported as a false result.
 */
package app.http;

import android.content.Context;

import java.lang.reflect.Field;

import org.apache.http.HttpHost;

import app.utils.LogUtils;

// Sets the proxy of the legacy WebView network stack (android.webkit.Network) through reflection.
public class ProxySetter {

    /**
     * Looks up the field only on the runtime class itself, not its superclasses, so a field that
     * is inherited there throws NoSuchFieldException.
     */
    private static Object getPrivateField(Object instance, String fieldName)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field field = instance.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(instance);
    }

    /**
     * getInstance is static, so the Class object is passed as the target; null means there is no
     * Network instance and no queue to change.
     */
    public static Object getRequestQueue(Context context) throws Exception {
        Object instance = invokeMethod(
                Class.forName("android.webkit.Network"),
                "getInstance",
                new Object[]{context},
                Context.class
        );
        return instance != null ? getPrivateField(instance, "mRequestQueue") : null;
    }

    /**
     * When target is a Class, the method is invoked with that Class as receiver, which reflection
     * ignores for static methods.
     */
    private static Object invokeMethod(Object target, String methodName, Object[] args, Class... paramTypes) throws Exception {
        Class clazz = target instanceof Class ? (Class) target : target.getClass();
        if (paramTypes != null) {
            return clazz.getMethod(methodName, paramTypes).invoke(target, args);
        }
        return clazz.getMethod(methodName).invoke(target);
    }

    public static void clearProxy(Context context) throws Exception {
        Object requestQueue = getRequestQueue(context);
        if (requestQueue != null) {
            setPrivateField(requestQueue, "mProxyHost", null);
        }
    }

    private static void setPrivateField(Object target, String name, Object value)
            throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    // Expects "host:port"; on any failure the proxy is cleared.
    public static boolean setProxyFromString(Context context, String proxyString) {
        try {
            String[] parts = proxyString.trim().split(":");
            String host = parts[0].trim();
            int port = Integer.parseInt(parts[1].trim());
            HttpFetcher.setProxyHost(host, port);
            return applyProxy(context, host, port);
        } catch (Exception e) {
            // Cleanup failures are swallowed so the method still returns false instead of
            // throwing.
            try {
                HttpFetcher.setProxy(null);
                clearProxy(context);
            } catch (Exception e2) {
            }
            return false;
        }
    }

    /**
     * Returns false both when no queue exists and when reflection throws; only the second case is
     * logged.
     */
    public static boolean applyProxy(Context context, String host, int port) {
        boolean applied = false;
        try {
            Object requestQueue = getRequestQueue(context);
            if (requestQueue != null) {
                setPrivateField(requestQueue, "mProxyHost", new HttpHost(host, port, "http"));
                applied = true;
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return applied;
    }
}
