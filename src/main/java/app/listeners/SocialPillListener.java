package app.listeners;

import app.ui.SocialPillAdapter;

/**
 * Told which social network's friends to list (null: none) when its pill is tapped.
 */
public interface SocialPillListener {
    void setSource(SocialPillAdapter.SocialNetwork2 source);
}
