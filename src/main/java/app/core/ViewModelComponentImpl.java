/*
 * Gives Hilt's view-model factory constructors for five view models. Each one gets shared app
 * objects from the singleton component and, where needed, the SavedStateHandle of the screen that
 * asks. The Builder takes the handle, build() pairs it with the singleton, and getHiltViewModelMap
 * returns one provider per class name. A view model is created only when its provider's get()
 * runs. The names in KEYS match the map keys, so every class the factory routes here has a
 * provider.
 */
package app.core;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.viewModels.MainViewModel;
import com.soltator.viewModels.RankViewModel;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.viewModels.SettingsViewModel;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * The component of one view model: builds the view models whose constructors take app objects,
 * with the SavedStateHandle of the screen that asks for them.
 */
public class ViewModelComponentImpl extends FragmentComponentBase implements ViewModelComponent {
    /** The view models this component builds; the others are built by the default factory. */
    public static final Set<String> KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            MainViewModel.class.getName(), RankViewModel.class.getName(), ReviewViewModel.class.getName(),
            SettingsViewModel.class.getName(), VintageDetailsViewModel.class.getName())));

    public final SingletonComponentImpl singleton;
    /**
     * Shared by the view models this component builds that need it; MainViewModel and
     * SettingsViewModel are built without it.
     */
    public final SavedStateHandle savedStateHandle;

    public ViewModelComponentImpl(SingletonComponentImpl singleton, SavedStateHandle savedStateHandle) {
        this.singleton = singleton;
        this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Each call builds a new map, and every get() creates a new view model; nothing here
        // caches them.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        map.put(MainViewModel.class.getName(), new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new MainViewModel(singleton.restInterface(), singleton.preferences(), singleton.photoMode());
            }
        });
        map.put(RankViewModel.class.getName(), new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new RankViewModel(savedStateHandle, singleton.restInterface());
            }
        });
        map.put(ReviewViewModel.class.getName(), new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                // The job manager is set in a field after construction, so that field is still
                // null while the ReviewViewModel constructor runs.
                ReviewViewModel viewModel = new ReviewViewModel(savedStateHandle);
                viewModel.dispatcher = singleton.jobManager();
                return viewModel;
            }
        });
        map.put(SettingsViewModel.class.getName(), new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new SettingsViewModel(singleton.restInterface());
            }
        });
        map.put(VintageDetailsViewModel.class.getName(), new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                // Receives the handle plus the same three objects MainViewModel gets: REST
                // interface, preferences and photo mode.
                return new VintageDetailsViewModel(savedStateHandle, singleton.restInterface(), singleton.preferences(),
                        singleton.photoMode());
            }
        });
        return map;
    }

    /** Builds a view-model component around the handle that the view-model factory gives. */
    public static class Builder implements ViewModelComponentBuilder {
        private final SingletonComponentImpl singleton;
        /**
         * Null until savedStateHandle() is called; build() passes whatever value is there, so the
         * handle must be set first.
         */
        private SavedStateHandle savedStateHandle;

        public Builder(SingletonComponentImpl singleton) {
            this.singleton = singleton;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Creates a new component on each build, holding the handle most recently given to
            // this builder.
            return new ViewModelComponentImpl(singleton, savedStateHandle);
        }
    }
}
