/*
 * Empty abstract type joining Hilt's view-model factories entry point with GeneratedComponent.
 */
package app.core;

public abstract class FragmentComponentBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
