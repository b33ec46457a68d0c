package cart;

import android.content.Intent;

import com.soltator.CoreApplication;

import async.PendingTask;
import login.LoginRequest;

/** Once the support sign-in is done, opens the support page of the configuration (a cart's). */
public class CartLoader implements PendingTask.Listener<LoginRequest> {
    public final CartNavigator.Configuration configuration;

    public CartLoader(CartNavigator.Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onComplete(LoginRequest request) {
        Intent intent = new Intent(Intent.ACTION_VIEW, configuration.toUri());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CoreApplication.instance.startActivity(intent);
    }
}
