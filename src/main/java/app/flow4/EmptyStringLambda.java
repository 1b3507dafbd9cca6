/*
 * A single-argument function that casts its argument to ScanStateBase and always returns an empty
 * string, whatever the state holds.
 */
package app.flow4;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import scan.state.ScanStateBase;

public final class EmptyStringLambda extends Lambda implements Function1 {
	
	public static final EmptyStringLambda INSTANCE = new EmptyStringLambda();
	
	public EmptyStringLambda() {
		super(1);
	}
	@Override
	public final Object invoke(Object obj) {
		ScanStateBase state = (ScanStateBase)obj;
		return "";
	}
}
