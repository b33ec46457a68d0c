/*
 * Bundles the FragmentActivity, the user vintage and the Android view that a caller needs
 * together. All three are final fields fixed at construction and kept by reference.
 */
package app.holder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class ViewBundle {
   public final FragmentActivity activity;
   public final UserVintage userVintage;
   public final View view;

   public ViewBundle(FragmentActivity activity, UserVintage userVintage, long vintageId, Long userVintageId, View view, View animSrc, boolean dimOverlay, Integer overrideVintageId, boolean origin) {
      this.activity = activity;
      this.userVintage = userVintage;
      this.view = view;
   }
}
