/*
 * Abstract base constructing ShiftBase with all three arguments set to 0.
 */
package app.book.model;

import app.reader.shift.ShiftBase;

public abstract class AbstractBookCache extends ShiftBase {
   protected AbstractBookCache() {
      super(0, 0, 0);
   }
}
