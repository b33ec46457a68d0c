package base;

import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.network2.ApiProvider;

/** Base of the checkout screens' view models: the REST interface they call. */
public abstract class CheckoutViewModel extends ViewModel {
    public final SoltatorGoRestInterface api;

    public CheckoutViewModel() {
        this(ApiProvider.getInstance().getRestInterface());
    }

    public CheckoutViewModel(SoltatorGoRestInterface api) {
        this.api = api;
    }
}
