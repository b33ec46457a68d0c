/*
 * Shows the intro screen for one of the user's wine adventures. onCreate first finds the
 * UserAdventure, either passed whole in the intent or matched by id among the stored ones, and
 * closes the screen when none is usable. It then builds every view in code, with no layout
 * resource, and fills the texts, picture and button label from the adventure's first promotion.
 */
package adventures;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.squareup.picasso.Picasso;

import app.util2.ImageUrls;
import database.DaoProvider;
import market.clicks.ActionClickListener;
import soltator.web.app.R;

/**
 * The intro of a wine adventure ("user_adventure", or "ARG_ADVENTURE_ID" of one stored): its
 * promotion's picture, header and subheader, and the button that starts it (ActionClickListener
 * 13: the picture blurs and the adventure opens).
 */
public class AdventureIntroActivity extends BaseActivity {
    public UserAdventure userAdventure;
    public ImageView headerImage;
    public TextView headerText;
    public TextView subheaderText;
    public Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAdventure = (UserAdventure) getIntent().getSerializableExtra("user_adventure");
        if (userAdventure == null) {
            // With no adventure passed, the id extra is used. A missing extra gives 0, which
            // matches only a stored adventure whose id is 0.
            long adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
            for (UserAdventure stored : DaoProvider.getDaoSession().getUserAdventureDao().loadAll()) {
                // The id is a Long checked for null first, so == here unboxes it and compares
                // values, not references. The first match wins.
                if (stored.adventure != null && stored.adventure.id != null && stored.adventure.id == adventureId) {
                    userAdventure = stored;
                    break;
                }
            }
        }
        // Finishing before setContentView means no screen is ever built for a missing or
        // incomplete adventure. The code below dereferences userAdventure.adventure without
        // further checks.
        if (userAdventure == null || userAdventure.adventure == null || userAdventure.adventure.id == null) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        headerImage = new ImageView(this);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(headerImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        // 24 dp converted to pixels and truncated by the cast, e.g. 63 px at density 2.625.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        texts.setPadding(padding, padding, padding, padding);
        headerText = new TextView(this);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        subheaderText = new TextView(this);
        subheaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        startButton = new Button(this);
        texts.addView(headerText);
        texts.addView(subheaderText);
        texts.addView(startButton);
        root.addView(texts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        // Only the first promotion is shown. With none, both texts stay empty and the picture is
        // never loaded.
        Promotion promotion = userAdventure.adventure.promotions != null && !userAdventure.adventure.promotions.isEmpty()
                ? userAdventure.adventure.promotions.get(0) : null;
        if (promotion != null) {
            headerText.setText(promotion.header);
            subheaderText.setText(promotion.subheader);
            // A null or empty image path skips loading and leaves the picture blank.
            if (!TextUtils.isEmpty(promotion.backgroundImage)) {
                Picasso.get().load(ImageUrls.resolve(promotion.backgroundImage)).fit().centerCrop().into(headerImage);
            }
        }
        // The promotion's label is used when it is non-empty. Otherwise the adventure_start string
        // is used, which also covers the case of no promotion.
        startButton.setText(promotion != null && !TextUtils.isEmpty(promotion.action_button)
                ? promotion.action_button : getString(R.string.adventure_start));
        startButton.setOnClickListener(new ActionClickListener(this, 13));
    }
}
