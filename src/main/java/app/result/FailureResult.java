/*
 * Result holding a Throwable. Two instances are equal when their errors are equal by
 * Intrinsics.areEqual, which also treats two nulls as equal. hashCode calls error.hashCode
 * directly.
 */
package app.result;

import base.AbstractResult;

import kotlin.jvm.internal.Intrinsics;

public final class FailureResult extends AbstractResult {

	public final Throwable error;

	public FailureResult(Throwable error) {
		super(0);
		this.error = error;
	}

	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (!(that instanceof FailureResult)) {
			return false;
		}
		FailureResult other = (FailureResult) that;
		if (!Intrinsics.areEqual(this.error, other.error)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return this.error.hashCode();
	}

	@Override
	public String toString() {
		// Uses the superclass text; the error is not included here.
		return super.toString();
	}

}
