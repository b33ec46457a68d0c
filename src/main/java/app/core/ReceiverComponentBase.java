package app.core;

import app.jobs.MainGcmJobServiceInjector;
import app.jobs.MainJobServiceInjector;

/**
 * Only groups the two job service injectors and GeneratedComponent.
 */
public abstract class ReceiverComponentBase implements MainGcmJobServiceInjector, MainJobServiceInjector, dagger.hilt.internal.GeneratedComponent {
}
