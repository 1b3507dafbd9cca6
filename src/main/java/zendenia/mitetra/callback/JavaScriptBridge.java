/*
 * Forwards each script call unchanged to the listener given at construction. The id picks the
 * action and args carries its strings.
 */
package zendenia.mitetra.callback;

import android.webkit.JavascriptInterface;

import zendenia.mitetra.scriptbridge.JavaScriptListener;

/**
 * The object that page scripts reach as window.mitetra; a(id, args) hands the call on.
 */
public class JavaScriptBridge {
	private final JavaScriptListener receiver;

	public JavaScriptBridge(JavaScriptListener receiver) {
		this.receiver = receiver;
	}

	@JavascriptInterface
	public void a(int id, String[] args) {
		receiver.onJavaScript(id, args);
	}
}
