/*
 * Plain mutable record of one single-choice option: its int value, its label, its enabled flag
 * (boxed from the constructor's boolean) and the handler passed in.
 */
package s.c.d.x.d2.a;

import app.novel.settings.preference.SingleChoicePreferenceHandler;

public class ChoiceItem {
   public Boolean enabled;
   public String label;
   public SingleChoicePreferenceHandler preferenceHandler;
   public int value;

   public ChoiceItem(int value, String label, boolean enabled, SingleChoicePreferenceHandler preferenceHandler) {
      this.value = value;
      this.label = label;
      this.enabled = enabled;
      this.preferenceHandler = preferenceHandler;
   }
}
