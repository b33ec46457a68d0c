package orderhistory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;

import state.LoadingState;

/** The order history screen's first page of orders, the state of its request and its errors. */
public class OrderHistoryViewModel extends ViewModel {
    public final MutableLiveData<LoadingState> state = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<PurchaseOrder>> orders = new MutableLiveData<>();
    public final MutableLiveData<String> errors = new MutableLiveData<>();
}
