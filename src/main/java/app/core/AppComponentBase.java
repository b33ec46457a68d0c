/*
 * Abstract type with no body that gathers many injector, entry-point and callback interfaces with
 * Hilt's activity view-model factory entry point, fragment component builder entry point and
 * GeneratedComponent. Any concrete subclass must implement the abstract methods of all of them.
 * Adding or dropping an interface here therefore changes what that subclass has to supply, and
 * changes which of these types a reference to it can be cast to.
 */
package app.core;

import app.checkout.callbacks.LocationPickerInjector;
import app.clicklisteners.PreferenceProfileCallback;
import clicklisteners.ReviewsTask;
import app.listeners.ActivityAttachable;
import listeners.ActivityBindings;
import listeners.ActivityDependencies;
import listeners.ActivityEntryPoint;
import listeners.ActivityMembersInjector;
import app.listeners.CompareWinesCallback;
import app.listeners.DbHelper;
import app.listeners.Debouncer;
import app.listeners.MagicLinkVisitor;
import app.listeners.MarketBandSource;
import app.listeners.ShippingDestinationVisitor;
import app.listeners.TranslationVisitor;
import app.listeners.VintageDetailsCallback;
import listeners.ViewCompatHelper;
import pages.PageEntryPoint;
import screens.ScreenEntryPoint;
import screens.ScreenMembersInjector;
import views.ViewEntryPoint;

public abstract class AppComponentBase implements ActivityEntryPoint, ActivityAttachable, ViewCompatHelper, DbHelper, CompareWinesCallback, ActivityMembersInjector, MagicLinkVisitor, Debouncer, MarketBandSource, ActivityDependencies, ActivityBindings, ShippingDestinationVisitor, TranslationVisitor, VintageDetailsCallback, ScreenEntryPoint, ScreenMembersInjector, LocationPickerInjector, PreferenceProfileCallback, ReviewsTask, ViewEntryPoint, PageEntryPoint, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
