/*
 * Wraps one UserVintage in a public field callers can reassign.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class UserVintageHolder {
   public UserVintage userVintage;

   public UserVintageHolder(UserVintage userVintage) {
      this.userVintage = userVintage;
   }
}
