/*
 * Gives a fragment Hilt injection by hand: it lazily builds one FragmentComponentManager, wraps
 * the fragment's context so getContext() and inflated views see the component, and injects on
 * attach. Both onAttach overloads call initializeComponentContext() and then inject(), and
 * inject() pulls the component through generatedComponent(). Only a
 * WineClubFAQTasteProfileFragment subclass can be injected, because inject() casts this to that
 * type.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.marketsection.fragments.WineClubFAQTasteProfileFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

@SuppressWarnings("unused")
public abstract class HiltBaseFragment
        extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager {
    // Holds a reference to the component so that it is only created once.
    public volatile FragmentComponentManager componentManager;

    // Guards the one-time creation of the component manager across threads.
    public final Object componentLock;

    // Used to ensure injection happens once.
    public boolean injected = false;

    public ContextWrapper contextWrapper;

    public boolean disableGetContextFix;

    public HiltBaseFragment() {
        componentLock = new Object();
    }

    public HiltBaseFragment(
            @LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first check skip the lock
        // once set, and the second check inside the lock stops two threads from each creating a
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Runs only while contextWrapper is null, so the flag read alongside it is computed once per
     * fragment.
     */
    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // The flag is set before injecting, so a second attach never injects again; the casts fail
        // unless the component implements WineClubFaqInjector and this is a
        // WineClubFAQTasteProfileFragment.
        if (!injected) {
            injected = true;
            ((WineClubFaqInjector) generatedComponent()).inject((WineClubFAQTasteProfileFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // When the fragment is detached and the fix is on, returns null rather than a wrapper
        // around a stale context; with the fix disabled it falls through to the wrapper built
        // earlier.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Rejects reattaching to a different activity, which would leave injected objects tied to
        // the old one.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater too, so views this fragment inflates can reach its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
