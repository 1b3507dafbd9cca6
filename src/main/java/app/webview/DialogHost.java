/*
 * Lets WebChromeHandler ask whether a JavaScript dialog may be shown now and which title it should
 * carry.
 */
package app.webview;

public interface DialogHost {

    boolean canShowDialog();

    String getTitle();
}
