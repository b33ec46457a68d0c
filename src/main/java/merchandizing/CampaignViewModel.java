package merchandizing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import app.listeners2.CallbackAdapter;
import state.LoadingState;

/**
 * Holds a merchandizing campaign loaded by its id (MerchandizingRepository), with its loading
 * state; CallbackAdapter delivers the loaded campaign.
 */
public class CampaignViewModel extends ViewModel {
    public final MutableLiveData<LoadingState> loadState = new MutableLiveData<>();
    public final MutableLiveData<MerchandizingCampaign> campaign = new MutableLiveData<>();
    /** Whether a load has finished (the campaign may still be null: not found). */
    public boolean loaded;

    /** Loads the campaign with this id (null country/language: the user's). */
    public void load(String campaignId) {
        loaded = false;
        loadState.setValue(LoadingState.RUNNING);
        MerchandizingRepository.getInstance().loadMerchandizing(null, null, new MerchandizingConfig(campaignId), true,
                new CallbackAdapter(this, 0));
    }

    /** Called once the campaign (or null) has been posted. */
    public void onLoaded() {
        loaded = true;
    }
}
