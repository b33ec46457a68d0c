/*
 * Injects the fields of the app's activities and provides two factories: one for view models and
 * one for fragment components tied to this activity. Every injected object comes from the
 * singleton component. The inject methods share a chain: injectLaunchActivity sets the preferences
 * and REST interface, injectBaseFragmentActivity adds goRestInterface on top of that, and fields
 * of particular subclasses are set last. This component holds references to the singleton
 * component, the retained component that built it, and the activity.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.LaunchActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity;

import app.listeners.AllWinesStylesActivityInjector;
import app.listeners.BaseActivityInjector;
import app.listeners.OverrideTweaksActivity;
import app.listeners.VintageDetailsActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

/**
 * The component of one activity instance: injects the activity's fields (once, from its Hilt base
 * class), gives the view-model factory and builds the components of its fragments.
 */
public class ActivityComponentImpl extends AppComponentBase implements ActivityComponent, BaseActivityInjector,
        AllWinesStylesActivityInjector, VintageDetailsActivityInjector, app.clicklisteners.RegionBrowserCallback {
    /**
     * Source of every injected object and of the application passed to the view-model factory.
     */
    public final SingletonComponentImpl singleton;
    public final ActivityRetainedComponentImpl retained;
    public final Activity activity;

    public ActivityComponentImpl(SingletonComponentImpl singleton, ActivityRetainedComponentImpl retained, Activity activity) {
        this.singleton = singleton;
        this.retained = retained;
        this.activity = activity;
    }

    /** The fields that every screen inherits from LaunchActivity. */
    private void injectLaunchActivity(LaunchActivity activity) {
        // Both values come from the singleton, so all screens share one preferences object and
        // whatever REST interface ApiProvider holds at injection time.
        activity.preferences = singleton.preferences();
        activity.apiService = singleton.restInterface();
    }

    /**
     * Also injects the screens that extend BaseActivity without a Hilt base class of their own
     * (SplashActivity, OverrideTweaksActivity).
     */
    @Override
    public void injectBaseActivity(BaseActivity activity) {
        // Base fields are set first, then subclass fields. The instanceof chain handles two
        // subclasses; a BaseActivity of any other type gets only the LaunchActivity fields.
        injectLaunchActivity(activity);
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).restInterface = singleton.restInterface();
        } else if (activity instanceof OverrideTweaksActivity) {
            ((OverrideTweaksActivity) activity).tweakStore = singleton.inputTypeResolver();
        }
    }

    /** The fields of BaseFragmentActivity and those it inherits. */
    private void injectBaseFragmentActivity(BaseFragmentActivity activity) {
        // These screens get the LaunchActivity fields plus goRestInterface, which is the same REST
        // interface as apiService.
        injectLaunchActivity(activity);
        activity.goRestInterface = singleton.restInterface();
    }

    @Override
    public void inject(BaseFragmentActivity activity) {
        injectBaseFragmentActivity(activity);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        // MainActivity gets the BaseFragmentActivity fields and the REST interface a third time,
        // as apiInterface.
        injectBaseFragmentActivity(activity);
        activity.apiInterface = singleton.restInterface();
    }

    @Override
    public void inject(AllWinesStylesActivity activity) {
        // AllWinesStylesActivity has no fields of its own beyond those of BaseFragmentActivity.
        injectBaseFragmentActivity(activity);
    }

    @Override
    public void injectNotificationsActivity(NotificationsActivity activity) {
        // Screens that extend LaunchActivity directly receive only its two fields.
        injectLaunchActivity(activity);
    }

    @Override
    public void inject(VintageDetailsActivity activity) {
        injectLaunchActivity(activity);
    }

    /**
     * A second entry point for the vintage details screen that sets the same fields as
     * inject(VintageDetailsActivity); calling both just assigns them twice.
     */
    @Override
    public void onVintageDetailsReady(VintageDetailsActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public void attachTo(AverageRatingActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public void onCompareWines(CompareWinesActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public void visitMagicLink(MagicLinkActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public void visitShippingDestination(SelectShippingDestinationActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public void visitTranslation(TranslationActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public void inject(LocationPickerActivity activity) {
        // The picker (a plain AppCompatActivity below its Hilt base) has no injected fields.
    }

    @Override
    public void onPreferenceProfileDetail(PreferenceProfileDetailBaseActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public void onRegionBrowser(com.soltator.marketsection.activities.RegionBrowserActivity activity) {
        injectLaunchActivity(activity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The factory sends a view model here only if its class name is in KEYS. Each one is built
        // through a fresh ViewModelComponentImpl.Builder, which receives the SavedStateHandle
        // later.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                singleton.application, ViewModelComponentImpl.KEYS, new ViewModelComponentImpl.Builder(singleton));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each build() creates a new fragment component. fragment() must be called first, or the
        // component holds a null fragment.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                // Passing this activity component lets the fragment component return the same
                // view-model factory as its activity.
                return new FragmentComponentImpl(singleton, ActivityComponentImpl.this, fragment);
            }
        };
    }
}
