/*
 * Abstract search event base whose two constructors both end in the empty one.
 */
package app.continues;

import search.SearchEventType;

public abstract class BaseCallback implements SearchEventType {
   // The argument is ignored.
   public BaseCallback(int unused) {
      this();
   }

   public BaseCallback() {
   }
}
