package signals;

import com.soltator.jsonModels.SignalType;

import java.util.List;

import app.signals.SignalTypesHolder;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Stores the signal types that the backend answered in the holder; failures keep what it had.
 */
public class SignalTypesCallback implements ActivityHolder<List<SignalType>> {
    public final SignalTypesHolder holder;

    public SignalTypesCallback(SignalTypesHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<List<SignalType>> call, ApiResponse<List<SignalType>> response) {
        if (response.isSuccessful() && response.body != null) {
            holder.setSignalTypes(response.body);
        }
    }

    @Override
    public void onFailure(Call<List<SignalType>> call, Throwable throwable) {
    }
}
