/*
 * Key listener on the fragment's ListView. It passes each key event, with the selected row's view,
 * to the selected Preference's onKey and returns that result. When the selection is not a
 * Preference, including when nothing is selected, the event is reported unhandled.
 */
package s.c.d.x.d2.a;

import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.Preference;

public class RetryClickListener implements View.OnKeyListener {
   public final PreferenceListFragment fragment;

   public RetryClickListener(PreferenceListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onKey(View view, int keyCode, KeyEvent event) {
      Object selectedItem = PreferenceListFragment.listViewOf(this.fragment).getSelectedItem();
      boolean handled;
      if(selectedItem instanceof Preference) {
         View selectedView = PreferenceListFragment.listViewOf(this.fragment).getSelectedView();
         handled = ((Preference)selectedItem).onKey(selectedView, keyCode, event);
      } else {
         handled = false;
      }

      return handled;
   }
}
