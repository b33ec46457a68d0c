/*
 * Wraps a list of user vintages by reference in a final field, so its contents can still change.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

public class UserVintageList {
   public final List<UserVintage> userVintages;

   public UserVintageList(List<UserVintage> userVintages) {
      this.userVintages = userVintages;
   }
}
