package com.soltator.usercorrections.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.usercorrections.fragments.WineryVintagesByTypeFragment;

import app.market.listeners.OnClickDispatcher;
import database.DaoProvider;
import hp.WineMatcher;
import soltator.web.app.R;

/**
 * Corrects the wine of one of the user's scans ("LOCAL_USER_VINTAGE_ID"): shows the wine it was
 * matched to; the user searches for the right wine (WineMatcher.openSearch, the pick is matched
 * in onActivityResult) or sends the scan to the experts (OnClickDispatcher 17 confirms first).
 * Below them, the winery's other wines (WineryVintagesByTypeFragment). Closes at once when the
 * user vintage is not stored.
 */
public class EditWineActivity extends BaseActivity {
    public UserVintage userVintage;
    public TextView wineName;
    private int othersContainerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long localId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        userVintage = localId != 0L ? DaoProvider.getUserVintageDao().load(localId) : null;
        if (userVintage == null) {
            finish();
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        wineName = new TextView(this);
        Vintage vintage = userVintage.getVintage_id() != null ? DaoProvider.getVintageDao().load(userVintage.getVintage_id()) : null;
        wineName.setText(vintage != null ? vintage.getName() : "");
        content.addView(wineName);
        Button search = new Button(this);
        search.setText(R.string.search_for_wine);
        search.setOnClickListener(v -> onButtonClicked());
        content.addView(search);
        Button experts = new Button(this);
        experts.setText(R.string.send_to_our_experts);
        experts.setOnClickListener(new OnClickDispatcher(this, 17));
        content.addView(experts);
        if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null) {
            // The winery's other wines, one of which may be the right one.
            android.widget.FrameLayout others = new android.widget.FrameLayout(this);
            int savedOthersId = savedInstanceState != null ? savedInstanceState.getInt("others_container_id", 0) : 0;
            others.setId(savedOthersId != 0 ? savedOthersId : android.view.View.generateViewId());
            othersContainerId = others.getId();
            content.addView(others, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            Bundle args = new Bundle();
            args.putLong("arg_winery_id", vintage.getLocal_wine().getWinery_id());
            args.putLong("arg_user_vintage_id", localId);
            WineryVintagesByTypeFragment fragment = new WineryVintagesByTypeFragment();
            fragment.setArguments(args);
            if (getSupportFragmentManager().findFragmentById(others.getId()) == null) {
                getSupportFragmentManager().beginTransaction().add(others.getId(), fragment).commit();
            }
        }
        setContentView(content);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (othersContainerId != 0) {
            outState.putInt("others_container_id", othersContainerId);
        }
    }

    /** The search button: the user looks for the right wine. */
    public void onButtonClicked() {
        WineMatcher.openSearch(this, userVintage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WineMatcher.SEARCH_REQUEST && resultCode == RESULT_OK && data != null && userVintage != null) {
            WineMatcher.matchWine(this, data.getBooleanExtra("light_wine", false), userVintage,
                    userVintage.getLabelScan(), data.getStringExtra("vintage_year"), data.getLongExtra("wine_id", 0L));
        }
    }
}
