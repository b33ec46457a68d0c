package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.WineClub;

/** The wine club a club link (WineClubIntermediateActivity) leads to, once loaded (null: none). */
public class WineClubViewModel extends ViewModel {
    public final MutableLiveData<WineClub> wineClub = new MutableLiveData<>();
}
