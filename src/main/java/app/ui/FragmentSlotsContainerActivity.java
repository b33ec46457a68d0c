/*
 * Shows three TriedFragment instances stacked vertically on one screen, one each for the STYLE,
 * REGION and GRAPE object types in that order, all for the same user id. createIntent puts the
 * user id into the intent. onCreate reads the id back and builds one container per type. On a
 * fresh start only, it adds a fragment to each container, passing the type and the user id as
 * arguments. The up button closes the screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.marketsection.fragments.TriedFragment;

/**
 * A user's whole taste profile ("show all" on the profile's taste card): one slot each for the
 * styles, regions and grapes they tried (a TriedFragment per slot), stacked on one screen.
 */
public class FragmentSlotsContainerActivity extends BaseActivity {
    /**
     * SLOTS and SLOT_IDS are parallel arrays: index i pairs a type with its container id, so both
     * must keep the same length and order.
     */
    private static final ObjectTypeId[] SLOTS = {ObjectTypeId.STYLE, ObjectTypeId.REGION, ObjectTypeId.GRAPE};
    private static final int[] SLOT_IDS = {soltator.web.app.R.id.taste_slot_styles,
            soltator.web.app.R.id.taste_slot_regions, soltator.web.app.R.id.taste_slot_grapes};

    public static Intent createIntent(User user) {
        Context context = CoreApplication.appContext;
        Intent intent = new Intent(context, FragmentSlotsContainerActivity.class);
        // Falls back to the app user's id when no user, or a user without an id, is given.
        intent.putExtra("arg_user_id", user != null && user.getId() != null ? user.getId() : CoreApplication.getAppUserId());
        // The intent is built from the application context rather than an activity, and starting
        // an activity from such a context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        long userId = getIntent().getLongExtra("arg_user_id", CoreApplication.getAppUserId());
        LinearLayout slots = new LinearLayout(this);
        slots.setOrientation(LinearLayout.VERTICAL);
        setContentView(slots);
        for (int i = 0; i < SLOTS.length; i++) {
            ObjectTypeId type = SLOTS[i];
            FrameLayout slot = new FrameLayout(this);
            // Fixed resource ids let the fragment manager put restored fragments back into the
            // same containers after the activity is recreated.
            slot.setId(SLOT_IDS[i]);
            // Zero height with weight 1 splits the screen height evenly, so each slot gets a
            // third.
            slots.addView(slot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            // After recreation the fragment manager restores the fragments by itself, so adding
            // them again would stack duplicates in each slot.
            if (savedInstanceState == null) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("object_type_id", type);
                arguments.putLong("arg_user_id", userId);
                TriedFragment fragment = new TriedFragment();
                fragment.setArguments(arguments);
                // The tag is the type's enum name, for example "REGION".
                getSupportFragmentManager().beginTransaction().add(slot.getId(), fragment, type.name()).commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
