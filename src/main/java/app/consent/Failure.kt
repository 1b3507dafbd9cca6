/*
 * Outcome result that carries a Throwable as its error.
 */
package app.consent

class Failure(val error: Throwable) : Outcome()
