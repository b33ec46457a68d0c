package orders;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

/** The order history page's campaign and the title of the list it shows. */
public class OrderHistoryViewModel extends ViewModel {
    /** The campaign shown with the orders, or null. */
    public MerchandizingCampaign merchandizing;
    /** The name of the list shown. */
    public final MutableLiveData<String> titleData = new MutableLiveData<>();
}
