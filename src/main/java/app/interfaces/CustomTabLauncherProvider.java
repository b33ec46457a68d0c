package app.interfaces;

import app.util2.CustomTabLauncher;

/**
 * A screen that opens web pages in a Custom Tab hands out its (lazily made) launcher.
 */
public interface CustomTabLauncherProvider {
    CustomTabLauncher getCustomTabLauncher();
}
