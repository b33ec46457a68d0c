package com.soltator.activities;

import org.greenrobot.eventbus.EventBus;

import app.listeners.InjectableBaseActivity;

/**
 * Base of the screens that talk over the app's event bus (the default EventBus): events such as
 * RefreshRequestedEvent are posted on {@link #eventBus}.
 */
public abstract class BaseEventActivity extends InjectableBaseActivity {
    public final EventBus eventBus = EventBus.getDefault();
}
