/*
 * Sets the injected fields of the app's fragments from the singleton component and gives them the
 * view-model factory of their activity. Each method sets the fields of one fragment type; two of
 * them set nothing. The job manager and REST interface come from the singleton component, so
 * fragments share them with activities and services.
 */
package app.core;

import androidx.fragment.app.Fragment;

import com.soltator.fragments.BaseWineListFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.fragments.ScanningFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.marketsection.fragments.WineClubFAQTasteProfileFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The component of one fragment instance: injects the fragment's fields (once, from its Hilt base
 * class) and gives its view-model factory.
 */
public class FragmentComponentImpl extends ServiceComponentBase implements FragmentComponent {
    public final SingletonComponentImpl singleton;
    /**
     * Its view-model factory is also returned for fragments, so a fragment and its activity build
     * view models the same way.
     */
    public final ActivityComponentImpl activityComponent;
    public final Fragment fragment;

    public FragmentComponentImpl(SingletonComponentImpl singleton, ActivityComponentImpl activityComponent, Fragment fragment) {
        this.singleton = singleton;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public void injectBaseWineListFragment(BaseWineListFragment fragment) {
        // The job manager pull-to-refresh queues the sync of the user's wines with.
        fragment.dataLoader = singleton.jobManager();
    }

    @Override
    public void onFragmentReady(FindFriendsFragment fragment) {
        // The same REST interface that the activity component gives out as goRestInterface.
        fragment.goRestInterface = singleton.restInterface();
    }

    @Override
    public void onHomeFeedReady(HomeFeedFragment fragment) {
        fragment.preferences = singleton.preferences();
        fragment.soltatorApi = singleton.restInterface();
        // The tracker field receives the app's shared job manager, not a separate object.
        fragment.tracker = singleton.jobManager();
    }

    @Override
    public void onProfileReady(ProfileFragment fragment) {
        // The profile fragments read no injected field.
    }

    @Override
    public void injectQuantityPicker(QuantityPickerBottomSheetDialogFragment fragment) {
        // The quantity picker reads no injected field.
    }

    @Override
    public void inject(ReviewActionsFragment fragment) {
        fragment.api = singleton.restInterface();
    }

    @Override
    public void onScanningFragmentReady(ScanningFragment fragment) {
        // The scan callback is also the shared job manager.
        fragment.scanCallback = singleton.jobManager();
    }

    @Override
    public void onSearchReady(SearchAllSoltatorFragment fragment) {
        // Search gets the job manager, as searchRequestSender, and the REST interface.
        fragment.searchRequestSender = singleton.jobManager();
        fragment.restInterface = singleton.restInterface();
    }

    @Override
    public void inject(WineClubFAQTasteProfileFragment fragment) {
        fragment.api = singleton.restInterface();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the activity component, so fragments use the same KEYS set and view-model
        // builders as their activity.
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
