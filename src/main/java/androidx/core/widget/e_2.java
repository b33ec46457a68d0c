package androidx.core.widget;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.market.adapters.MerchandizingAdapter;
import app.market.adapters.ResultCallback;
import app.ui.lists.BaseBannerBand;
import bands.BandType;

/**
 * Small app actions passed around as Runnables (a shrinker merged them into this class); kind
 * chooses the action and target is what it acts on.
 */
public final class e_2 implements Runnable {
    /** Market adapters with a band load in progress: one band loads at a time, in order. */
    private static final Set<MerchandizingAdapter> LOADING =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // LaunchActivity.blurBackground: the window root gets a blur laid over it.
                com.soltator.activities.LaunchActivity activity = (com.soltator.activities.LaunchActivity) target;
                blur.ImageBlurHelper.BlurBuilder builder = new blur.ImageBlurHelper.BlurBuilder(activity);
                builder.options.radius = 10;
                builder.options.sampling = 2;
                builder.async = true;
                builder.animate = true;
                builder.onto(activity.blurTarget);
                return;
            }
            case 20:
                loadNextBand((MerchandizingAdapter) target);
                return;
            case 6:
                checkEmailThenSubmit((com.soltator.activities.CreateNewAccountActivity) target);
                return;
            default:
                throw new IllegalStateException("No action " + kind);
        }
    }

    /**
     * Sign-up with the e-mail check on (W4; off the UI thread): an error, a suggested correction
     * or a warning about the address is shown on the form (TaskRunnable2 2, CallbackTask 4,
     * dispatch.DispatchRunnable 1); an address without remarks, or a failed check, goes on to
     * creating the account.
     */
    private static void checkEmailThenSubmit(final com.soltator.activities.CreateNewAccountActivity activity) {
        com.soltator.restmanager.jsonModels.EmailValidityCheckModel model = null;
        try {
            http.ApiResponse<com.soltator.restmanager.jsonModels.EmailValidityCheckModel> response =
                    app.network2.ApiProvider.getInstance().getRestInterface().checkEmailValidity(activity.pendingEmail).execute();
            if (response.isSuccessful()) {
                model = response.body;
            }
        } catch (IOException e) {
            model = null;
        }
        if (model != null && model.error != null && !model.error.isEmpty()) {
            activity.runOnUiThread(new app.runtime.TaskRunnable2(activity, model, 2));
        } else if (model != null && model.suggestionModel != null && model.suggestionModel.message != null
                && !model.suggestionModel.message.isEmpty()) {
            activity.runOnUiThread(new app.dispatch.CallbackTask(activity, model, 4));
        } else if (model != null && model.warning != null && !model.warning.isEmpty()) {
            activity.runOnUiThread(new app.dispatch.DispatchRunnable((Object) activity, (Object) model, 1));
        } else {
            activity.submitAccountCreation();
        }
    }

    /**
     * Loads the market's next band (off the UI thread); its result adds its rows, or for a band
     * with nothing to show the next one is asked for.
     */
    private static void loadNextBand(final MerchandizingAdapter adapter) {
        final BandType type;
        synchronized (adapter) {
            if (adapter.remainingTypes.isEmpty() || LOADING.contains(adapter)) {
                return;
            }
            type = adapter.remainingTypes.remove(0);
            LOADING.add(adapter);
        }
        ResultCallback callback = new ResultCallback(adapter, type) {
            @Override
            public void onResult(Object... result) {
                // Marked done first: the result's rows can redraw the list, and so ask for the next band, before a later post runs.
                adapter.mainHandler.post(() -> LOADING.remove(adapter));
                super.onResult(result);
            }

            @Override
            public void onError() {
                adapter.mainHandler.post(() -> LOADING.remove(adapter));
                super.onError();
            }
        };
        BaseBannerBand band = (BaseBannerBand) adapter.bands.get(type);
        if (band == null) {
            callback.onError();
            return;
        }
        try {
            band.loadItems(callback);
        } catch (IOException | RuntimeException e) {
            callback.onError();
        }
    }
}
