/*
 * Adds Hilt injection to the find friends fragment. Attaching wraps the base context, builds the
 * component manager on first use and injects the fragment once through FriendsFragmentCallback.
 * getContext, the view model factory and the layout inflater then hand out Hilt-aware versions,
 * and repeated attach calls reuse the wrapper and skip injection.
 */
package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.FindFriendsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class HiltFindFriendsFragmentBase extends FindFriendsFragment2 implements dagger.hilt.internal.GeneratedComponentManager {

    public ContextWrapper contextWrapper;

    public boolean contextReady;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context superCtx = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superCtx, this);
            // True only when Hilt's flag reports the getContext fix as disabled; getContext then
            // keeps returning the wrapper once the base context is gone.
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // The base context is null before attach and after detach, so null is returned here.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * volatile is what lets the unlocked null check in generatedComponent() see a fully constructed manager.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();

    // Creates the component manager once, using double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }

        // inject casts this result, so it must implement FriendsFragmentCallback.
        return component.generatedComponent();
    }

    public boolean injected = false;

    public void inject() {
        if (!injected) {
            // Set before injecting, so a second onAttach during the same attach does not inject
            // again.
            injected = true;
            ((FriendsFragmentCallback) generatedComponent()).onFragmentReady((FindFriendsFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        // androidx's Fragment.onAttach(Context) calls onAttach(Activity) when an activity hosts
        // the fragment, so the overload below can run first, leaving these two calls with nothing
        // to do.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = contextWrapper;
        // Fails if an existing wrapper belongs to a different activity than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a context tied to this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
