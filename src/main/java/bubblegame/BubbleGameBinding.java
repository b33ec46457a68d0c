package bubblegame;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

/**
 * The views of the bubble game screen (fragment_bubble_game): the game, the retry button and the
 * score.
 */
public class BubbleGameBinding {
    public final ConstraintLayout root;
    public final BubblesGameTextureView game;
    public final KenBurnsButton retry;
    public final TextView score;
    /** Layout variant the binding was made for (the game screen has one, 2). */
    public final int variant;

    public BubbleGameBinding(ConstraintLayout root, BubblesGameTextureView game, KenBurnsButton retry, TextView score, int variant) {
        this.root = root;
        this.game = game;
        this.retry = retry;
        this.score = score;
        this.variant = variant;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
