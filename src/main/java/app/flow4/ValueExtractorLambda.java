/*
 * A single-argument function that casts its argument to ScanStateBase and returns that state's
 * getExpiresAt value as an Object.
 */
package app.flow4;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import scan.state.ScanStateBase;

public final class ValueExtractorLambda extends Lambda implements Function1 {
	
	public static final ValueExtractorLambda INSTANCE = new ValueExtractorLambda();
	
	public ValueExtractorLambda() {
		super(1);
	}
	@Override
	public final Object invoke(Object obj) {
		return ((ScanStateBase)obj).getExpiresAt();
	}
}
