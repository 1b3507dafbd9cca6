/*
 * Closes a nullable resource so that any earlier failure stays the primary exception.
 */
package app.io2

import java.io.Closeable

object CloseableUtils {

    fun Closeable?.closeFinally(cause: Throwable?) = when {
        this == null -> {}

        cause == null -> close()

        else -> try {
            close()
        } catch (closeException: Throwable) {
            // A failure during close is attached to cause as suppressed instead of being thrown.
            cause.addSuppressed(closeException)
        }
    }

}
