/*
 * Declares the injection method that the Hilt wine list base fragment calls on its generated
 * component.
 */
package app.discovery;

import com.soltator.fragments.BaseWineListFragment;

public interface BaseWineListFragmentComponent {
    void injectBaseWineListFragment(BaseWineListFragment fragment);
}
