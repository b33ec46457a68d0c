/*
 * Abstract type with no body that combines many fragment-level injector, listener and entry-point
 * interfaces with Hilt's fragment view-model factory entry point and GeneratedComponent. Any
 * concrete subclass must implement the abstract methods of all of them, so changing this list
 * changes what that subclass must supply.
 */
package app.core;

import components.ComponentEntryPoint;
import components.ComponentMembersInjector;

import app.discovery.BaseWineListFragmentComponent;
import app.discovery.FriendsFragmentCallback;
import app.discovery.HomeFeedListener;
import app.discovery.ProfileFragmentListener;
import app.discovery.QuantityPickerComponent;
import app.discovery.ReviewActionsFragmentInjector;
import app.discovery.ScanningFragmentListener;
import app.discovery.SearchFragmentListener;

import modules.ModuleEntryPoint;
import navigation.NavigationEntryPoint;
import operations.OperationEntryPoint;
import tabs.TabEntryPoint;
import tasks.TaskEntryPoint;
import views.ViewMembersInjector;
import app.fragments.WineClubFaqInjector;

public abstract class ServiceComponentBase implements ModuleEntryPoint, ComponentEntryPoint, ComponentMembersInjector, BaseWineListFragmentComponent, FriendsFragmentCallback, HomeFeedListener, ProfileFragmentListener, QuantityPickerComponent, ReviewActionsFragmentInjector, ScanningFragmentListener, SearchFragmentListener, TabEntryPoint, WineClubFaqInjector, NavigationEntryPoint, ViewMembersInjector, OperationEntryPoint, TaskEntryPoint, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
