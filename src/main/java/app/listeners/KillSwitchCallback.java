package app.listeners;

import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;

import app.holder.UpdateMessageEvent;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * Result of the kill-switch request. When the server says this app version must not be used any
 * more ("killed": true), its message is shown in the main screen's update dialog. The performance
 * trace is stopped either way.
 */
public class KillSwitchCallback implements ActivityHolder<JsonObject> {
    public final MainActivity activity;
    public final Trace trace;

    public KillSwitchCallback(MainActivity activity, Trace trace) {
        this.activity = activity;
        this.trace = trace;
    }

    @Override
    public void onResponse(Call<JsonObject> call, ApiResponse<JsonObject> response) {
        trace.stop();
        JsonObject body = response.body;
        if (!response.isSuccessful() || body == null || activity.isFinishing()) {
            return;
        }
        JsonElement killed = body.get("killed");
        if (killed == null || !killed.isJsonPrimitive() || !killed.getAsBoolean()) {
            return;
        }
        JsonElement message = body.get("message");
        String text = message != null && message.isJsonPrimitive() ? message.getAsString() : null;
        if (TextUtils.isEmpty(text)) {
            text = activity.getString(soltator.web.app.R.string.update_now);
        }
        EventBus.getDefault().post(new UpdateMessageEvent(text));
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        trace.stop();
    }
}
