/*
 * Maps a merchandizing campaign to an int sort key from its location, so campaigns order first by
 * section block and then by index within that block.
 */
package app.market.adapters;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.function.ToIntFunction;

public final class CampaignPositionFunction implements ToIntFunction {
    public static final CampaignPositionFunction INSTANCE = new CampaignPositionFunction();

    @Override
    public int applyAsInt(Object campaign) {
        // Sort key: section first, then the index inside the section
        MerchandizingConfig.Location location = ((MerchandizingCampaign) campaign).config.location;
        // Each known section gets its own block of 10000. TOP with index 2 gives 10002, and
        // IN_SUPERCARDS with index 5 gives 30005. Blocks stay apart only while index stays below
        // 10000.
        if (MerchandizingConfig.Section.TOP.equals(location.getSection())) {
            return location.index + 10000;
        }
        if (MerchandizingConfig.Section.ABOVE_SUPERCARDS.equals(location.getSection())) {
            return location.index + 20000;
        }
        if (MerchandizingConfig.Section.IN_SUPERCARDS.equals(location.getSection())) {
            return location.index + 30000;
        }
        if (MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(location.getSection())) {
            return location.index + 40000;
        }
        // Any other section, including a null one, returns 0, which sorts ahead of every known
        // block in ascending order.
        return 0;
    }
}
