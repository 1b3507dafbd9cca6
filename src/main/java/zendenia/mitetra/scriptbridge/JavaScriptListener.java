/*
 * Callback interface receiving an integer result and an array of string parameters.
 */
package zendenia.mitetra.scriptbridge;

public interface JavaScriptListener {
    void onJavaScript(int result, String[] params);
}
