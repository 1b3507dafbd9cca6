/*
 * Adapts an optional IntCallback to a Kotlin one-argument function. invoke unboxes its Number
 * argument to int, forwards it when a listener is set, and returns Unit.
 */
package ui.callback;

import app.consent.IntCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntCallbackAdapter extends Lambda implements Function1 {
  public final IntCallback listener;

  public IntCallbackAdapter(IntCallback listener) {
    super(1);
    this.listener = listener;
  }

  @Override
  public final Object invoke(Object obj) {
    // intValue truncates wider numbers, so a Long 4294967297 arrives as 1; a null argument throws
    // NullPointerException.
    int i = ((Number) obj).intValue();
    IntCallback intCallback = this.listener;
    if (intCallback != null) {
      intCallback.onResult(i);
    }
    return Unit.INSTANCE;
  }
}
