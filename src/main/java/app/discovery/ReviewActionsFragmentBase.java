/*
 * Gives a ReviewActionsFragment its Hilt dependencies. On the first attach it wraps the fragment's
 * context, then lazily creates a FragmentComponentManager and has its component, cast to
 * ReviewActionsFragmentInjector, inject the fragment. getContext and the layout inflater both hand
 * out wrapped contexts, so views and lookups resolve through this fragment's component. Injection
 * runs once per instance, and a re-attach must come from the same activity.
 */
package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.ReviewActionsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

/** Hilt base that wraps the fragment context and injects the fragment when it is attached. */
public abstract class ReviewActionsFragmentBase extends ReviewActionsFragment2 implements dagger.hilt.internal.GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  /**
   * Set together with the wrapper from the Hilt flag. When true, getContext keeps returning the
   * wrapper even after the fragment's own context has become null.
   */
  public boolean isParentContextPresent;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Guards inject so that repeated attach callbacks inject only once.
   */
  public boolean injected = false;

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context parentContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
      isParentContextPresent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((ReviewActionsFragmentInjector) generatedComponent()).inject(((ReviewActionsFragment) this));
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
    // Double-checked locking: the volatile field plus the lock ensure that concurrent first calls
    // create just one manager.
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
    // Passes when nothing has been wrapped yet or the wrapper's activity is this one. A different
    // activity means the instance was kept across hosts, and checkState fails.
    boolean isPresent = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
    dagger.hilt.internal.Preconditions.checkState(isPresent, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
