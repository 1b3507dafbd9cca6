/*
 * ValueKind with value 0; INSTANCE offers one shared object.
 */
package app.model;

public final class ZeroKind extends ValueKind {

	public static final ZeroKind INSTANCE = new ZeroKind();

	public ZeroKind() {
		super(0);
	}

}
