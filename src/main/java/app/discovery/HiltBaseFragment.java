/*
 * Makes a quantity-picker fragment take part in Hilt injection by wrapping its context and layout
 * inflater with a fragment component wrapper. Both onAttach overloads run the same order: attach
 * first, then build the wrapper once, then inject once. The component manager is created lazily
 * under a lock the first time generatedComponent is asked for. Its view model factory also goes
 * through Hilt's default fragment factory.
 */
package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.QuantityPickerFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseFragment extends QuantityPickerFragment implements GeneratedComponentManager {

    /**
     * Built once, from the context the fragment is first attached to, and reused from then on;
     * getContext returns this wrapper instead of the plain context.
     */
    public ContextWrapper contextWrapper;

    /** True if the fragment instance has been injected inside of this layer of subclass. */
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null only before attachment, or after detachment while the fix flag read in
        // attachContextWrapper was false; otherwise the cached wrapper keeps being returned even
        // once super.getContext() is null.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        attachContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectOnce() {
        // The flag is set before the inject call, so the second onAttach overload, which Android
        // may also call, does not inject the same instance again.
        if (!injected) {
            injected = true;
            ((QuantityPickerComponent) generatedComponent()).injectQuantityPicker((QuantityPickerBottomSheetDialogFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater lets views inflated for this fragment reach the fragment's
        // component through their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void attachContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
            // Read only while the wrapper is first built, so a later change to the flag has no
            // effect on this instance.
            hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * read it without the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean hiltContextAvailable;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test skips the lock once the manager exists, and
        // the locked test stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet or the wrapper still belongs to the same activity; a
        // fragment kept across a new activity fails with the state error below.
        boolean b = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(
                b,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        attachContextWrapper();
        injectOnce();
    }
}
