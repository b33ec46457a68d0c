package comparators;

import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

import app.util2.FeatureFlag;
import checkout.CarrierServiceHelper;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import app.util2.MentionHelper;

/**
 * Orderings the app sorts lists with: review flavours, mentions in a text, wines found on a
 * scanned menu, feature flags, carrier services, ice pack tiers.
 */
public final class KnownComparators {

    private KnownComparators() {
    }

    /** Most mentioned flavour keyword first, then by name. */
    public static final Comparator<FlavorKeywordAndGroup> BY_FLAVOR = new Comparator<FlavorKeywordAndGroup>() {
        @Override
        public int compare(FlavorKeywordAndGroup a, FlavorKeywordAndGroup b) {
            int byCount = Integer.compare(b.flavorKeyword.count, a.flavorKeyword.count);
            if (byCount != 0) {
                return byCount;
            }
            String nameA = a.flavorKeyword.name != null ? a.flavorKeyword.name : "";
            String nameB = b.flavorKeyword.name != null ? b.flavorKeyword.name : "";
            return nameA.compareToIgnoreCase(nameB);
        }
    };

    /** Longest mention text first, so a name is not replaced inside a longer name that contains it. */
    public static final Comparator<MentionHelper.Mention> MENTION_ORDER = new Comparator<MentionHelper.Mention>() {
        @Override
        public int compare(MentionHelper.Mention a, MentionHelper.Mention b) {
            int byLength = Integer.compare(b.text != null ? b.text.length() : 0, a.text != null ? a.text.length() : 0);
            return byLength != 0 ? byLength : Integer.compare(a.start, b.start);
        }
    };

    /** Reading order on the menu: top to bottom, then left to right; matches with no known area follow, by line. */
    @SuppressWarnings("rawtypes")
    public static final Comparator<MenuScanMatch> MENU_SCAN_MATCH_ORDER = new Comparator<MenuScanMatch>() {
        @Override
        public int compare(MenuScanMatch a, MenuScanMatch b) {
            if (a.rect != null && b.rect != null) {
                int byTop = Integer.compare(a.rect.top, b.rect.top);
                return byTop != 0 ? byTop : Integer.compare(a.rect.left, b.rect.left);
            }
            if ((a.rect != null) != (b.rect != null)) {
                return a.rect != null ? -1 : 1;
            }
            return Integer.compare(a.line, b.line);
        }
    };

    /** Feature flags by name. */
    public static final Comparator<FeatureFlag> FEATURE_FLAG_ORDER = new Comparator<FeatureFlag>() {
        @Override
        public int compare(FeatureFlag a, FeatureFlag b) {
            return a.name().compareTo(b.name());
        }
    };

    /** Carrier services by kind (standard, express, relay, other), then cheapest first. */
    public static final Comparator<CarrierService> CARRIER_SERVICE = new Comparator<CarrierService>() {
        @Override
        public int compare(CarrierService a, CarrierService b) {
            int byType = CarrierServiceHelper.serviceTypeOf(a).compareTo(CarrierServiceHelper.serviceTypeOf(b));
            if (byType != 0) {
                return byType;
            }
            if (a.priceIncludingTax == null || b.priceIncludingTax == null) {
                return a.priceIncludingTax == null ? (b.priceIncludingTax == null ? 0 : 1) : -1;
            }
            return a.priceIncludingTax.compareTo(b.priceIncludingTax);
        }
    };

    /** Ice pack price tiers from the fewest bottles up. */
    public static final Comparator<IcePacksBackend.Price> ICE_PACK_PRICE = new Comparator<IcePacksBackend.Price>() {
        @Override
        public int compare(IcePacksBackend.Price a, IcePacksBackend.Price b) {
            return Integer.compare(a.bottles_ceiling, b.bottles_ceiling);
        }
    };
}
