package app.market.band;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of full-width mixed case cards picked for one object (a style, region or grape):
 * the list scrolls round (adapter positions map onto the cards by positionMapper), and taps are
 * tracked with the object. The band showing it creates and binds the card rows.
 */
public abstract class FullBleedCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Adapter rows shown for a round carousel: many times the cards, starting in the middle. */
    public static final int LOOP_ROWS = 10000;

    /** A mixed case card. */
    public static class MixedCaseItem {
        public final MixedCase mixedCase;

        public MixedCaseItem(MixedCase mixedCase) {
            this.mixedCase = mixedCase;
        }
    }

    /** The object the cards were picked for. */
    public static class TargetObject {
        public final ObjectTypeId objectTypeId;
        public final long objectId;

        public TargetObject(ObjectTypeId objectTypeId, long objectId) {
            this.objectTypeId = objectTypeId;
            this.objectId = objectId;
        }
    }

    /** Maps adapter positions of the round carousel onto card indexes. */
    public class PositionMapper {
        public int toItemPosition(int adapterPosition) {
            int count = items.size();
            if (count == 0 || adapterPosition < 0) {
                return 0;
            }
            return adapterPosition % count;
        }
    }

    public final FragmentActivity activity;
    public final TargetObject targetObject;
    public final List<MixedCaseItem> items = new ArrayList<>();
    public final PositionMapper positionMapper = new PositionMapper();

    public FullBleedCardAdapter(FragmentActivity activity, TargetObject targetObject, List<MixedCase> mixedCases) {
        this.activity = activity;
        this.targetObject = targetObject;
        for (MixedCase mixedCase : mixedCases) {
            items.add(new MixedCaseItem(mixedCase));
        }
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size() > 1 ? LOOP_ROWS : items.size();
    }

    /** The tracked name of the object's type. */
    public String getObjectTypeName(ObjectTypeId type) {
        switch (type) {
            case STYLE:
                return "Wine style";
            case REGION:
                return "Region";
            default:
                return "Grape";
        }
    }

    /** The tracked key of the object's id. */
    public String getObjectIdKey(ObjectTypeId type) {
        switch (type) {
            case STYLE:
                return "wine_style_id";
            case REGION:
                return "region_id";
            default:
                return "grape_id";
        }
    }
}
