/*
 * A checked exception, so every caller must catch or declare it.
 */
package app.consent3;

/**
 * A parse error whose message is shown to the user.
 */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
