package mn;

import app.util2.CustomTabLauncher;

/**
 * A screen that opens legal pages (terms, policies) in its Custom Tab.
 */
public interface TermsHost {
    CustomTabLauncher getTabLauncher();
}
