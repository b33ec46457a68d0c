package merchandizing;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.List;

/** Picks the merchandizing campaign out of what a screen loaded. */
public final class MerchandizingUtils {

    private MerchandizingUtils() {
    }

    /** Told when the order history's results are ready to show. */
    public interface OrdersListener {
        void publishOrderHistory();
    }

    /** The first campaign among the loaded results, or null. */
    public static MerchandizingCampaign toMerchandizing(List<?> resultModels) {
        if (resultModels != null) {
            for (Object model : resultModels) {
                if (model instanceof MerchandizingCampaign) {
                    return (MerchandizingCampaign) model;
                }
            }
        }
        return null;
    }
}
