/*
 * Turns a dialog cancel into a back press on one of two activities, picked by the kind fixed at
 * construction.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.marketsection.activities.FetchVintageInfoActivity;

public final class CancelDispatcher
        implements DialogInterface.OnCancelListener
{
   public final int kind;
   public final Object target;

   public CancelDispatcher( final BaseActivity activity, final int kind )
   {
      this.kind = kind;
      this.target = activity;
   }

   @Override
   public final void onCancel( final DialogInterface ignore )
   {
      // Kind 0 casts the target to the retake camera activity, and 1 or any other value casts it
      // to the vintage-info activity, so the target must be that class.
      switch (kind) {
         case 0:
            (((CaptureCameraActivityForRetake) this.target)).onBackPressed();
            return;
         case 1:
         default:
            (((FetchVintageInfoActivity) this.target)).onBackPressed();
      }
   }
}
