package app.signals;

import com.soltator.jsonModels.SignalType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network2.ApiProvider;
import signals.SignalTypesCallback;

/**
 * The app's one store of the taste signal types the backend offers, loaded after sign-in and by
 * the questionnaire; listeners (the main screen) hear when they change. "enabled" says whether the
 * taste-profile search is offered (turned off when the user skips the shop onboarding).
 */
public final class SignalTypesHolder {

    /** Told on the main thread when new signal types have been stored. */
    public interface Listener {
        void onUpdated();
    }

    public static final List<Listener> listeners = new ArrayList<>();
    private static SignalTypesHolder instance;

    public boolean enabled = true;
    public List<SignalType> signalTypes = Collections.emptyList();

    public static synchronized SignalTypesHolder getInstance() {
        if (instance == null) {
            instance = new SignalTypesHolder();
        }
        return instance;
    }

    /** Fetches the signal types from the backend; the answer is stored here. */
    public void load() {
        ApiProvider.getInstance().getApi().getSignalTypes().enqueue(new SignalTypesCallback(this));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Stores the types and tells the listeners. */
    public void setSignalTypes(List<SignalType> types) {
        signalTypes = types != null ? types : Collections.<SignalType>emptyList();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onUpdated();
        }
    }
}
