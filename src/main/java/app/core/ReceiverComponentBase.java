package app.core;

import app.jobs.MainGcmJobServiceInjector;
import app.jobs.MainJobServiceInjector;

/**
 * Only groups the two job service injectors and vq.a_2.
 */
public abstract class ReceiverComponentBase implements MainGcmJobServiceInjector, MainJobServiceInjector, vq.a_2 {
}
