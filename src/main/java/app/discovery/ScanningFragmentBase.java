/*
 * Gives a ScanningFragment its Hilt dependencies. On the first attach it wraps the fragment's
 * context, then lazily creates a FragmentComponentManager and passes the fragment to
 * onScanningFragmentReady on its component, which is cast to ScanningFragmentListener. getContext
 * and the layout inflater both hand out wrapped contexts, so inflated views see this fragment's
 * component. That hand-off runs once per instance, and a re-attach must come from the same
 * activity.
 */
package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.ScanningFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

/** Hilt base that wraps the fragment context and injects the fragment when it is attached. */
public abstract class ScanningFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  /**
   * Taken from the Hilt flag when the wrapper is built. When true, getContext still returns the
   * wrapper after the fragment's own context has become null.
   */
  public boolean isParentContextPresent;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context parentContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
      isParentContextPresent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Both onAttach overloads call this, so the flag makes the second call return without notifying
   * the component again.
   */
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((ScanningFragmentListener) generatedComponent()).onScanningFragmentReady(((ScanningFragment) this));
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !isParentContextPresent) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the default factory, so injected view models can be created
    // and all others fall back to the default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater parentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field and the lock together ensure that racing first calls build a single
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

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes when no wrapper exists yet or the wrapper's activity matches the new one. Otherwise
    // the fragment was retained across activities, and checkState fails.
    boolean isPresent = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
    dagger.hilt.internal.Preconditions.checkState(isPresent, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
