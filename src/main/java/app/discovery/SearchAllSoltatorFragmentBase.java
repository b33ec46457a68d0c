/*
 * Gives a SearchAllSoltatorFragment its Hilt dependencies. On the first attach it wraps the
 * fragment's context, then lazily creates a FragmentComponentManager and passes the fragment to
 * onSearchReady on its component, which is cast to SearchFragmentListener. getContext and the
 * layout inflater hand out wrapped contexts, so inflated views see this fragment's component. The
 * hand-off happens once per instance, and a re-attach must come from the same activity.
 */
package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.SearchAllSoltatorFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

/** Hilt base that wraps the fragment context and injects the fragment when it is attached. */
public abstract class SearchAllSoltatorFragmentBase extends SearchAllSoltatorFragment2 implements dagger.hilt.internal.GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  /**
   * Read from the Hilt flag when the wrapper is built. When true, getContext keeps returning the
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
   * The injected flag makes this idempotent, because both attach overloads call it.
   */
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((SearchFragmentListener) generatedComponent()).onSearchReady(((SearchAllSoltatorFragment) this));
  }

  @Override
  public Context getContext() {
    // Returning null here, before touching the wrapper, keeps a detached fragment from reporting a
    // context unless the flag says otherwise.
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
    // Wrapping the inflater's context means views inflated by this fragment resolve dependencies
    // through its component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on a volatile field: only one manager is created even if threads race
    // on the first call.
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
    // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be this
    // activity, or checkState fails for a fragment retained across hosts.
    boolean isPresent = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
    dagger.hilt.internal.Preconditions.checkState(isPresent, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
