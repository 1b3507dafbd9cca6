/*
 * Application exception that only passes its message on to AppException.
 */
package app.parser;

import app.consent3.AppException;

public class ParseException extends AppException {
    public ParseException(String msg) {
        super(msg);
    }
}
