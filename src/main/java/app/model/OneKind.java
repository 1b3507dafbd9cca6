/*
 * ValueKind with value 1; INSTANCE offers one shared object.
 */
package app.model;

public final class OneKind extends ValueKind {

	public static final OneKind INSTANCE = new OneKind();

	public OneKind() {
		super(1);
	}

}
