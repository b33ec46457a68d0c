/*
 * Bundles a list of wine styles with a long user id; the list is kept by reference.
 */
package app.holder;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;

import java.util.List;

public class WineStyleList {
   public final long userId;
   public final List<UserWineStyle> wineStyles;

   public WineStyleList(List<UserWineStyle> wineStyles, long userId) {
      this.wineStyles = wineStyles;
      this.userId = userId;
   }
}
