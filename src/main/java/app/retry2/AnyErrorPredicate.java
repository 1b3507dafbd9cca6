/*
 * Accepts every throwable, null included, so any error qualifies.
 */
package app.retry2;

import app.base.ErrorPredicate;

/**
 * Accepts any {@link Throwable}.
 */
public final class AnyErrorPredicate implements ErrorPredicate {

  @Override
  public final boolean accepts(final Throwable thr) {
    return true;
  }
}
