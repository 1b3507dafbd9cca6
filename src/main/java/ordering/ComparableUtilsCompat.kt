/*
 * Subclass of ComparableUtils with no members; all behavior is inherited.
 */
package ordering

internal class ComparableUtilsCompat : ComparableUtils()
