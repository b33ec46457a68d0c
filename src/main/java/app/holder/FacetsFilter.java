/*
 * Carries either search facets or only a flag: the Facets constructor always sets hasFacets true,
 * and the boolean one leaves facets null.
 */
package app.holder;

import com.soltator.restmanager.vivinomodels.Facets;

public class FacetsFilter {
   public final Facets facets;
   public final boolean hasFacets;

   public FacetsFilter(Facets facets) {
      this.facets = facets;
      this.hasFacets = true;
   }

   public FacetsFilter(boolean hasFacets) {
      this.facets = null;
      this.hasFacets = hasFacets;
   }
}
