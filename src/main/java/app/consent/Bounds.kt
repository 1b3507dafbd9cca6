/*
 * Outcome result holding two ints; the constructor takes end before start.
 */
package app.consent

class Bounds(val end: Int, val start: Int) : Outcome()
