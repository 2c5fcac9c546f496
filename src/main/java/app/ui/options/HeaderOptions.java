/*
 * Holds header settings under the "Options" group: a paragraph-name switch built at field
 * initialisation and a bonus switch built in the constructor, both defaulting to true.
 */
package app.ui.options;

import app.core.options.BottomBarController;
import app.core.options.BooleanOption;

public class HeaderOptions {
   public final BooleanOption showBonusOption;
   public final BooleanOption showParagraphNameOption = new BooleanOption("Options", "ShowParagraphNameInHeader", true);

   public HeaderOptions() {
      // created but not kept
      new BooleanOption("Options", "ShowParagraphProgressInHeader", true);
      this.showBonusOption = new BooleanOption("Options", "ShowBonusInHeader", true);
      // created but not kept
      new BottomBarController("Options", "HeaderFont", "Droid Sans");
   }
}
