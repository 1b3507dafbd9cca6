/*
 * Shared singleton BaseCallback, also typed as DelegatedResetStatement, declaring no members of
 * its own.
 */
package app.continues;

import statement.DelegatedResetStatement;

public final class NoopHandler extends BaseCallback implements DelegatedResetStatement {
   public static final NoopHandler instance = new NoopHandler();

   public NoopHandler() {
      super(0);
   }

}
