/*
 * Declares one callback, onProfileReady, that receives a ProfileFragment.
 */
package app.discovery;

import com.soltator.fragments.ProfileFragment;

public interface ProfileFragmentListener {
	void onProfileReady(ProfileFragment fragment);
}
