/*
 * A counter shared by the whole process, starting at 0.
 */
package zendenia.ids;

/** Hands out increasing ids for jobs of one process. */
public class IdGenerator {
	private static int last;

	public static synchronized int next(int step) {
		// Starting from 0, next(1) returns 1, and then next(5) returns 6.
		return last += step;
	}
}
