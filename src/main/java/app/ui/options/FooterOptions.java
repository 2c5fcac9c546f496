/*
 * Holds footer settings under the "Options" group: clock, battery and progress switches defaulting
 * to true, and a font setting defaulting to "Droid Sans".
 */
package app.ui.options;

import app.core.options.BottomBarController;
import app.core.options.BooleanOption;

public class FooterOptions {
   public final BooleanOption showBatteryOption;
   public final BottomBarController footerFont;
   public final BooleanOption showClockOption;
   public final BooleanOption showProgressOption;

   public FooterOptions() {
      // created but not kept
      new BooleanOption("Options", "FooterShowTOCMarks", true);
      // Each option is built from its group, its key and a default value.
      this.showClockOption = new BooleanOption("Options", "ShowClockInFooter", true);
      this.showBatteryOption = new BooleanOption("Options", "ShowBatteryInFooter", true);
      this.showProgressOption = new BooleanOption("Options", "ShowProgressInFooter", true);
      this.footerFont = new BottomBarController("Options", "FooterFont", "Droid Sans");
   }
}
