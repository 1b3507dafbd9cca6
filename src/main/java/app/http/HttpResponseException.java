/*
 * Exception that carries the HTTP status code of a failed response, plus a retryable flag that
 * starts false.
 */
package app.http;

public class HttpResponseException extends Exception {
    public boolean retryable = false;
    public int statusCode;

    public HttpResponseException(int statusCode) {
        super("HTTP Response Error: " + statusCode);
        this.statusCode = statusCode;
    }
}
