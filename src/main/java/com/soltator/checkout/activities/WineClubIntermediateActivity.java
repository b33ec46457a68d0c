/*
 * Resolves a wine club id, either from a deep link path or from the wine_club_id extra, and then
 * loads that club through WineClubViewModel behind a loading layout. A link's id is copied into
 * the extra, so both routes meet in one branch. Any mismatch, unparsable id or missing extra sends
 * the user to the main screen instead.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.stripe.android.paymentsheet.k_2;
import com.soltator.activities.BaseActivity;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherProvider;

import databinding.IntermediateLoadingBinding;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.AppComponent;

import viewmodels.PolicyViolation;
import io.WineClubViewModel;

public class WineClubIntermediateActivity extends BaseActivity
{
    public WineClubViewModel wineClubViewModel;
    
    public long wineClubId;
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        this.setContentView((ConstraintLayout)IntermediateLoadingBinding.inflate(this.getLayoutInflater()).root);
        final Uri data = this.getIntent().getData();
        if (data != null) {
            // matches needs the whole path: "/wine_club/123/signup/prices" yields 123, while
            // "/wine_club/abc/signup/prices" matches but fails Long.parseLong and goes to the main
            // screen.
            final Matcher matcher = Pattern.compile("\\/wine_club\\/(.*)\\/signup\\/prices").matcher(data.getPath());
            if (!matcher.matches()) {
                this.openMainActivity();
                return;
            }
            else {
                try {
                    // Storing the parsed id as an extra lets the check below treat links and plain
                    // extras the same way.
                    this.getIntent().putExtra("wine_club_id", Long.parseLong(matcher.group(1)));
                }
                catch (Exception ignored) {
                    this.openMainActivity();
                    return;
                }
            }
        }
        if (this.getIntent() != null && this.getIntent().hasExtra("wine_club_id")) {
            if (this.getIntent().hasExtra("wine_club_id")) {
                this.wineClubId = this.getIntent().getLongExtra("wine_club_id", 0L);
            }
            // Throws a NullPointerException when no AppComponent instance exists, before the view
            // model is requested.
            Objects.requireNonNull(AppComponent.getInstance());
            this.wineClubViewModel = new ViewModelProvider(this).get(WineClubViewModel.class);
            final WineClubViewModel wineClubViewModel = this.wineClubViewModel;
            final long wineClubId = this.wineClubId;
            Objects.requireNonNull(wineClubViewModel);
            // The view model starts loading the club with this id from the "wine_club_id" extra
            // when it is created; the observer below reacts when it publishes it.
            CoroutineLauncher.launch(wineClubViewModel, DispatcherProvider.defaultDispatcher, 0, new PolicyViolation(wineClubViewModel, wineClubId, null), 2, null);
            // Observing with the activity as lifecycle owner stops updates once the screen is
            // destroyed.
            wineClubViewModel.club.observe(this, new k_2(this, 15));
        }
        else {
            this.openMainActivity();
        }
    }

    /**
     * Finishing after the launch keeps this loading screen off the back stack.
     */
    public final void openMainActivity() {
        final Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        this.startActivity(intent);
        this.supportFinishAfterTransition();
    }
}
