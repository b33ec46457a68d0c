package app.market.band;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.ResultCallback;
import app.clicklisteners.ActionClickListener;
import app.listeners.ActionClickListener4;
import app.network2.ApiProvider;
import app.ui.lists.BaseBannerBand;
import bands.BandType;
import database.DaoProvider;
import http.ApiResponse;
import nq.MarketContext;

/**
 * The market band asking the user about a preference learned from their ratings, scans or
 * searches ("You might also like X"): yes sends the signal, no thanks flips to a thank-you face
 * that links to the taste profile.
 */
public class PreferenceSuggestionsBand extends BaseBannerBand<PreferenceSuggestionsBand.BandState, PreferenceSuggestionsBand.ViewHolder> {
    public static final int VIEW_TYPE = 0;

    public final FragmentActivity activity;

    public PreferenceSuggestionsBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.PREFERENCE_SUGGESTIONS;
    }

    @Override
    public String getBandName() {
        return "Preference suggestions";
    }

    /** Loads the user's preference profile and asks about the first preference learned, not declared. */
    @Override
    public void loadItems(ResultCallback callback) throws IOException {
        ApiResponse<WinePreferenceProfileBackend> response = ApiProvider.getInstance().getApi()
                .getWinePreferenceProfile(CoreApplication.getAppUserId()).execute();
        WinePreferenceProfileBackend profile = response.isSuccessful() ? response.body : null;
        if (profile == null || profile.interested == null) {
            callback.onError();
            return;
        }
        BandData data = new BandData();
        List<UserWinePreferenceBackend> inferred = new ArrayList<>();
        for (UserWinePreferenceBackend preference : profile.interested) {
            String name = nameOf(preference);
            if (name == null) {
                continue;
            }
            data.config.put(preference.objectId, name);
            if (TypeOf.INFERRED.equals(preference.typeOf) && signalOf(preference) != null) {
                inferred.add(preference);
            }
        }
        if (inferred.isEmpty()) {
            callback.onError();
            return;
        }
        data.groups = Collections.singletonList(inferred);
        UserWinePreferenceBackend first = inferred.get(0);
        callback.onResult(new BandState(signalOf(first), data.config.get(first.objectId), first, data));
    }

    /** The signal a yes sends: the user likes the style or the grape; null for other preferences. */
    private static SignalType.Name signalOf(UserWinePreferenceBackend preference) {
        if (ObjectTypeId.STYLE.equals(preference.objectTypeId)) {
            return SignalType.Name.UWP_STYLE_LIKE;
        } else if (ObjectTypeId.GRAPE.equals(preference.objectTypeId)) {
            return SignalType.Name.UWP_GRAPE_LIKE;
        }
        return null;
    }

    /** The stored name of the style, grape or region a preference is about, or null if unknown. */
    private static String nameOf(UserWinePreferenceBackend preference) {
        if (ObjectTypeId.STYLE.equals(preference.objectTypeId)) {
            WineStyle style = DaoProvider.getWineStyleDao().load(preference.objectId);
            return style != null ? style.getName() : null;
        } else if (ObjectTypeId.GRAPE.equals(preference.objectTypeId)) {
            Grape grape = DaoProvider.getGrapeDao().load(preference.objectId);
            return grape != null ? grape.getName() : null;
        } else if (ObjectTypeId.REGION.equals(preference.objectTypeId)) {
            Region region = DaoProvider.getRegionDao().load(preference.objectId);
            return region != null ? region.getName() : null;
        }
        return null;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.market_band_preference_suggestion, parent));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        BandState state = getItem(position);
        holder.question.setText(activity.getString(R.string.taste_profile_alternative_header_1, state.name));
        holder.flipper.setDisplayedChild(state.displayedChild);
        holder.positiveButton.setOnClickListener(new app.market.adapters.ActionClickListener(this, state, holder, 1));
        holder.unsureButton.setOnClickListener(new ActionClickListener4(this, state, holder, 4));
        holder.tasteProfileButton.setOnClickListener(new ActionClickListener(this, 6));
    }

    /** The user's learned preferences (one group) and the names of what they are about. */
    public static class BandData {
        public List<List<UserWinePreferenceBackend>> groups;
        public final Map<Long, String> config = new HashMap<>();
    }

    /**
     * The suggestion shown: the signal a yes sends (text), the name asked about, the preference,
     * and which face of the card shows.
     */
    public static class BandState {
        public final SignalType.Name text;
        public final String name;
        public final UserWinePreferenceBackend backend;
        public final BandData data;
        public int displayedChild;

        public BandState(SignalType.Name text, String name, UserWinePreferenceBackend backend, BandData data) {
            this.text = text;
            this.name = name;
            this.backend = backend;
            this.data = data;
        }
    }

    /** The card: question with yes / no thanks, then the thank-you face. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewFlipper flipper;
        final TextView question;
        final View positiveButton;
        final View unsureButton;
        final View tasteProfileButton;

        public ViewHolder(View itemView) {
            super(itemView);
            flipper = (ViewFlipper) itemView;
            question = itemView.findViewById(R.id.question);
            positiveButton = itemView.findViewById(R.id.positive_button);
            unsureButton = itemView.findViewById(R.id.unsure_button);
            tasteProfileButton = itemView.findViewById(R.id.taste_profile_button);
        }
    }
}
