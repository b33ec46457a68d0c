package logogame;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.KenBurnsButton;
import com.soltator.views.SoltatorLogoTextureView;

/**
 * The views of the logo game screen (fragment_soltator_logo_game): the game and the retry button.
 */
public class SoltatorLogoGameBinding {
    public final ConstraintLayout root;
    public final SoltatorLogoTextureView game;
    public final KenBurnsButton retry;

    public SoltatorLogoGameBinding(ConstraintLayout root, SoltatorLogoTextureView game, KenBurnsButton retry) {
        this.root = root;
        this.game = game;
        this.retry = retry;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
