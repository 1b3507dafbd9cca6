/*
 * Error predicate that accepts every throwable, whatever its type.
 */
package exceptions;

import app.base.ErrorPredicate;

public final class RecoverableExceptionPolicy  implements ErrorPredicate {
    @Override
    public final boolean accepts(Throwable throwable) {
        return true;
    }
}
