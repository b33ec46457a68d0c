package app.listeners;

import android.content.Context;

public class ContextCallbackAdapter2 implements d.b_2 {
    public final InjectableActivity owner;

    public ContextCallbackAdapter2(InjectableActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a(Context context) {
        this.owner.inject();
    }
}
