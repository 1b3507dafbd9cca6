/*
 * Unchecked exception that carries a message together with its underlying cause.
 */
package app.consent3;

public class ConsentException extends RuntimeException {
  public ConsentException(String errorMsg, Exception ex) {
    super(errorMsg, ex);
  }
}
