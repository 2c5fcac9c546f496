/*
 * Handler for the fragment's screen messages: code 1 binds the current preference screen to the
 * list, and any other code is ignored.
 */
package s.c.d.x.d2.a;

import android.os.Handler;
import android.os.Message;

public class ScrollRunnable extends Handler {
   public final PreferenceListFragment fragment;

   public ScrollRunnable(PreferenceListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         PreferenceListFragment.bindScreen(this.fragment);
      default:
      }
   }
}
