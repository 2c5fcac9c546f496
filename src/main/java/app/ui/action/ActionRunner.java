/*
 * Runs the reader's performAction, ignoring every argument passed to execute.
 */
package app.ui.action;

import app.ui.ActionBase;

import engine.reader.core.context.ReaderContext;

public class ActionRunner extends ActionBase {
   @Override
   public void execute(Object... params) {
      reader.performAction();
   }

   public ActionRunner(ReaderContext context) {
      super(context);
   }
}
