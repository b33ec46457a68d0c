package clicks;

import androidx.fragment.app.Fragment;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import merchandizing.MerchandizingRepository;

/**
 * A fragment that shows a merchandizing campaign through its renderer.
 */
public abstract class ClicksFragment extends Fragment {
    public static final int REQUEST_CODE = 0;

    /** Draws a campaign into the fragment's views. */
    public interface Renderer {
        void render(MerchandizingCampaign campaign);
    }

    public Renderer renderer;
}
