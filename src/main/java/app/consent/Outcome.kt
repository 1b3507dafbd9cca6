/*
 * Sealed base for results, so a when over all its subclasses needs no else branch.
 */
package app.consent

sealed class Outcome
