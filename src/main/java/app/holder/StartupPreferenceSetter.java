package app.holder;

import androidx.appcompat.widget.q0_2;

import com.soltator.CoreApplication;

/**
 * Sets the "start_main_activity" flag when created.
 */
public class StartupPreferenceSetter {

   /**
    * Holds no state; the call runs again on every construction.
    */
   public StartupPreferenceSetter() {
      // CoreApplication.instance is read at construction time, so it must be set by then.
      q0_2.e(CoreApplication.instance, "start_main_activity", true);
   }
}
