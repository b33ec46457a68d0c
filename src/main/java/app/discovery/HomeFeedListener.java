/*
 * Callback interface that receives a HomeFeedFragment through onHomeFeedReady.
 */
package app.discovery;

import com.soltator.fragments.HomeFeedFragment;

public interface HomeFeedListener {

	void onHomeFeedReady(HomeFeedFragment fragment);
}
