/*
 * Immutable holder that carries a ForegroundTracker to each collector adapter that WrappedFlow
 * builds.
 */
package app.flow;

import lifecycle.ForegroundTracker;

public final class ScopeHolder {
   public final ForegroundTracker scope;

   public ScopeHolder(ForegroundTracker scope) {
      this.scope = scope;
   }
}
