/*
 * A KeyBase subclass whose constructor always passes 0 to its superclass.
 */
package app.model;

import keys.KeyBase;

public final class DefaultKind extends KeyBase {

	public DefaultKind() {
		super(0);
	}

}
