package app.core;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

public abstract class InjectedApplication extends BaseApplication implements vq.b_2 {

    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});


    @Override
    public void onCreate() {
        ((ApplicationInjector) w()).injectApplication((MyApplication) this);
        // Injection runs before super.onCreate(), and the cast requires the instance to be
        // MyApplication.
        super.onCreate();
    }

    @Override
    public final Object w() {
        return componentManager.w();
    }
}
