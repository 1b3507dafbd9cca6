/*
 * Base for kinds that carry one int set at construction and never changed.
 */
package app.model;

public abstract class ValueKind {

	public final int value;

	public ValueKind(int value) {
		this.value = value;
	}

}
