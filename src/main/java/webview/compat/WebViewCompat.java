/*
 * Static helpers over the WebView provider. Adding and removing document-start scripts goes
 * through a ProviderAdapter that wraps a provider boundary object from the factory; both check
 * WebFeature.DOCUMENT_START_SCRIPT first and throw the feature's unsupported-operation exception
 * when it is absent. Package lookup picks a strategy by API level.
 */
package webview.compat;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import webviewglue.PackageInfoHelper;
import webviewglue.ProviderAdapter;
import webviewglue.ProviderFactories;
import webviewglue.ProviderFactory;
import webviewglue.WebFeature;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WebViewCompat {
    private static final Uri wildcardUri = Uri.parse("*");
    private static final Uri emptyUri = Uri.parse("");

    public static void addDocumentStartScript(WebView webview,
                                              String script,
                                              Set<String> allowedOriginRules,
                                              OnPostMessageListener listener) {
        WebFeature webViewGiantFeature = WebFeature.DOCUMENT_START_SCRIPT;
        if (webViewGiantFeature.isSupported()) {
            // Each call builds a new provider and adapter for the WebView. The allowed origins are
            // passed as an array, so the set's iteration order decides the element order.
            getProviderAdapter(webview).addDocumentStartScript(script,
                    allowedOriginRules.toArray(new String[0]),
                    listener);
        } else {
            throw WebFeature.unsupportedOperation();
        }
    }

    /**
     * Callback that receives posted messages as a ProxyRule, with the sender's origin, a
     * main-frame flag and a ReplyProxy.
     */
    public interface OnPostMessageListener {
        void onPostMessage(WebView view, ProxyRule message,
                              Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
    }

    private static WebViewProviderBoundaryInterface createProvider(WebView webView) {
        return getFactory().createWebView(webView);
    }

    /**
     * Returns information about the currently loaded WebView provider.
     */
    public static PackageInfo getWebViewPackageInfo() {
        // Below 21 the result is null. From 26 the helper is used. For 21 to 25 the hidden
        // WebViewFactory is queried through reflection, and any reflective failure also gives
        // null.
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        } else if (Build.VERSION.SDK_INT >= 26) {
            return PackageInfoHelper.getCurrentWebViewPackage();
        } else {
            try {
                return loadPackageInfo();
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
                return null;
            }
        }
    }

    private static ProviderFactory getFactory() {
        return ProviderFactories.getFactory();
    }

    @SuppressLint("PrivateApi")
    private static PackageInfo loadPackageInfo() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
        Method method = factoryClass.getMethod("getLoadedPackageInfo");
        // Called with a null receiver because getLoadedPackageInfo is looked up as a static
        // method.
        return (PackageInfo) method.invoke(null);
    }

    private static ProviderAdapter getProviderAdapter(WebView webView) {
        // No adapter is cached; every call wraps a freshly created provider.
        return new ProviderAdapter(createProvider(webView));
    }

    public static void removeDocumentStartScript(WebView webView, String scriptToRemove) {
        WebFeature webViewGiantFeature = WebFeature.DOCUMENT_START_SCRIPT;
        // Removal is gated on the same feature as adding, so both throw together when the feature
        // is unsupported.
        if (webViewGiantFeature.isSupported()) {
            getProviderAdapter(webView)
                    .removeDocumentStartScript(scriptToRemove);
        } else {
            throw WebFeature.unsupportedOperation();
        }
    }
}
