/*
 * Abstract type with no body that unites ApplicationInjector, several receiver and broadcast
 * injector and entry-point interfaces, and Hilt's fragment context fix, activity-retained and
 * service component builder entry points with GeneratedComponent. Through ApplicationInjector,
 * concrete subclasses must provide injectApplication.
 */
package app.core;

import broadcasts.BroadcastEntryPoint;
import broadcasts.BroadcastInjector;

import receivers.ReceiverAccessor;
import receivers.ReceiverBindings;
import receivers.ReceiverDependencies;
import receivers.ReceiverEntryPoint;
import receivers.ReceiverInjector;
import receivers.ReceiverMembersInjector;
import receivers.ReceiverProvider;
import receivers.ReceiverSupplier;

public abstract class ViewComponentBase implements ApplicationInjector, ReceiverEntryPoint, ReceiverInjector, ReceiverMembersInjector, ReceiverDependencies, ReceiverBindings, ReceiverProvider, ReceiverSupplier, ReceiverAccessor, BroadcastEntryPoint,
        BroadcastInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
