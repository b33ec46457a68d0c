/*
 * Shows the app's About screen: build and server details, the signed-in account in a footer, and a
 * list of volunteer translators built at runtime. onCreate checks each required view, wires the
 * bindings, and builds the ghost-mode dialog that the options menu later opens. The options menu
 * is shown only to users whose stored roles include GHOST or ADMIN. A debug report first asks for
 * external storage write permission, and loadAboutData runs once that permission is held.
 * loadAboutData needs viewModel, so it must not be called before onCreate has run.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ScrollContentBinding;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.UserRole;
import com.soltator.viewModels.AboutViewModel;
import com.soltator.views.ViewUtils;

import androidx.core.content.ContextCompat;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;

import menu.MenuFooterBinding;

import app.util2.AppComponent;
import app.util2.FacebookPermissions;

import java.util.Objects;
import java.util.Set;

import listeners.GhostModeClickListener;
import listeners.TranslatorClickListener;

import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

import tasks.LoadAboutDataBlock;

import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

public class AboutActivity extends BaseFragmentActivity {
    public static final int NO_FLAGS = 0;
    /**
     * Built once at the end of onCreate and reused, so repeated menu taps show the same dialog
     * rather than making new ones.
     */
    public AlertDialog ghostModeDialog;
    public ScrollContentBinding binding;
    public AboutViewModel viewModel;
    /**
     * Starts false, so the first loadAboutData call adds the reportResult observer and later calls
     * skip that step.
     */
    private boolean reportObserverAdded;

    /**
     * The first call registers the observer on reportResult with this activity as lifecycle owner,
     * so it stops receiving results once the activity is destroyed. Each call then starts
     * LoadAboutDataBlock on the background dispatcher.
     */
    public final void loadAboutData() {
        if (!this.reportObserverAdded) {
            this.reportObserverAdded = true;
            this.viewModel.reportResult.observe(this, new com.stripe.android.stripe3ds2.views.c_2(this, 3));
        }
        AboutViewModel aboutViewModel = this.viewModel;
        // Throws NullPointerException if loadAboutData runs before onCreate has assigned
        // viewModel.
        Objects.requireNonNull(aboutViewModel);
        CoroutineLauncher.launch(aboutViewModel, CoroutineDispatchers.background, 0,
                new LoadAboutDataBlock(aboutViewModel, null), 2, null);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the returned view is the layout root itself; it is later
        // cast to ScrollView and becomes the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // Each required view is looked up by ID, and a missing one fails fast with a
        // NullPointerException naming its resource. A layout without any of these IDs therefore
        // crashes here rather than later.
        TextView branch = (TextView) ViewBindings.findChildViewById(view, R.id.branch);
        if (branch == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.branch)));
        }
        LinearLayout debugInfo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.debug_info);
        if (debugInfo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.debug_info)));
        }
        TextView firebaseDatabase = (TextView) ViewBindings.findChildViewById(view, R.id.firebase_database);
        if (firebaseDatabase == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.firebase_database)));
        }
        View footerView = ViewBindings.findChildViewById(view, R.id.menu_footer);
        if (footerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.menu_footer)));
        }
        // Views inside the footer are reported against the footer's own resources
        LinearLayout footerLoggedIn = (LinearLayout) ViewBindings.findChildViewById(footerView,
                R.id.footer_logged_in);
        if (footerLoggedIn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(footerView.getResources().getResourceName(R.id.footer_logged_in)));
        }
        TextView footerMembership = (TextView) ViewBindings.findChildViewById(footerView,
                R.id.footer_membership);
        if (footerMembership == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(footerView.getResources().getResourceName(R.id.footer_membership)));
        }
        TextView footerUserName = (TextView) ViewBindings.findChildViewById(footerView, R.id.footer_user_name);
        if (footerUserName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(footerView.getResources().getResourceName(R.id.footer_user_name)));
        }
        TextView footerVersion = (TextView) ViewBindings.findChildViewById(footerView, R.id.footer_version);
        if (footerVersion == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(footerView.getResources().getResourceName(R.id.footer_version)));
        }
        LinearLayout membershipContainer = (LinearLayout) ViewBindings.findChildViewById(footerView,
                R.id.membership_container);
        if (membershipContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(footerView.getResources().getResourceName(R.id.membership_container)));
        }
        // The footer root is cast to LinearLayout, so the menu_footer view in the layout must be a
        // LinearLayout or this throws ClassCastException.
        MenuFooterBinding menuFooter = new MenuFooterBinding((LinearLayout) footerView, footerLoggedIn,
                footerMembership, footerUserName, footerVersion, membershipContainer);
        TextView revision = (TextView) ViewBindings.findChildViewById(view, R.id.revision);
        if (revision == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.revision)));
        }
        TextView sendLogTxt = (TextView) ViewBindings.findChildViewById(view, R.id.sendLogTxt);
        if (sendLogTxt == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.sendLogTxt)));
        }
        TextView server = (TextView) ViewBindings.findChildViewById(view, R.id.server);
        if (server == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.server)));
        }
        LinearLayout translatorPlaceholder = (LinearLayout) ViewBindings.findChildViewById(view,
                R.id.translator_placeholder);
        if (translatorPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.translator_placeholder)));
        }
        TextView txtVersion = (TextView) ViewBindings.findChildViewById(view, R.id.txtVersion);
        if (txtVersion == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtVersion)));
        }
        // The inflated root must be a ScrollView for this cast to succeed.
        ScrollView root = (ScrollView) view;
        this.binding = new ScrollContentBinding(root, branch, debugInfo, firebaseDatabase, menuFooter, revision,
                sendLogTxt, server, translatorPlaceholder, txtVersion);
        setContentView(root);
        // R.string.version must hold a format placeholder for the version text to appear in the
        // title view.
        this.binding.title.setText(String.format(getResources().getString(R.string.version),
                "2022.16.1 - API: 9.0.0"));
        ((TextView) this.binding.contentBinding.footerVersion).setText("2022.16.1");
        ((LinearLayout) this.binding.contentBinding.membershipContainer).setVisibility(8);
        // Footer visibility in the lines below uses 8 for GONE and 0 for VISIBLE.
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        String accountName = null;
        // If "profile_modified" is false, accountName stays null and the footer hides. Otherwise
        // the stored email is used, falling back to "user_name" when the email is empty. For
        // example, email "" and user_name "ana" gives "ana".
        if (preferences.getBoolean("profile_modified", true)) {
            String string = preferences.getString("prefs_email", null);
            accountName = TextUtils.isEmpty(string) ? preferences.getString("user_name", null) : string;
        }
        // An account name that is null or empty hides the logged-in footer; any other value is
        // shown.
        if (TextUtils.isEmpty(accountName)) {
            ((LinearLayout) this.binding.contentBinding.footerLoggedIn).setVisibility(8);
        } else {
            ((TextView) this.binding.contentBinding.footerUserName).setText(accountName);
            ((LinearLayout) this.binding.contentBinding.footerLoggedIn).setVisibility(0);
        }
        // The names and the IDs are paired by position: each name's row gets the whole ID array
        // plus its own index. The loop runs over the names, so every index it hands out is below
        // the names array length.
        String[] stringArray = getResources().getStringArray(R.array.volunteer_translator_names);
        int[] intArray = getResources().getIntArray(R.array.volunteer_translator_ids);
        // Clears the placeholder first, so rebuilding the screen never leaves earlier rows or
        // layout children behind.
        this.binding.layout.removeAllViews();
        // -2 is WRAP_CONTENT. This single params object, with a top margin of 10 pixels, is shared
        // by every translator row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, 10, 0, 0);
        for (int index = 0; index < stringArray.length; index++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            textView.setText(stringArray[index]);
            textView.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
            // Without a unit, setTextSize treats 11 as scaled pixels (sp).
            textView.setTextSize(11.0f);
            textView.setOnClickListener(new TranslatorClickListener(this, intArray, index));
            this.binding.layout.addView(textView);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        // Fails with NullPointerException if the AppComponent singleton has not been set up before
        // this screen opens.
        Objects.requireNonNull(AppComponent.getInstance());
        // Scoped to this activity, so the same AboutViewModel instance is returned across
        // configuration changes.
        this.viewModel = new ViewModelProvider(this).get(AboutViewModel.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ghost_mode);
        View dialogView = View.inflate(this, R.layout.dialog_input, null);
        EditText editText = (EditText) dialogView.findViewById(R.id.input);
        builder.setView(dialogView);
        // The OK handler gets the dialog's EditText, so it can read what the user typed when OK is
        // pressed.
        builder.setPositiveButton(android.R.string.ok, new GhostModeClickListener(this, editText));
        builder.create();
        this.ghostModeDialog = builder.create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is always inflated, but its return value decides whether it is displayed. For
        // example, roles {"ADMIN"} gives true; a null set or {"USER"} gives false and no menu.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        Set<String> stringSet = CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null);
        return stringSet != null
                && (stringSet.contains(UserRole.Role.GHOST.name()) || stringSet.contains(UserRole.Role.ADMIN.name()));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the back key. Its press is consumed here so the key-up handler below does
        // the closing.
        return i == 4 || super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // On release of the back key, closes the screen with the slide-in-from-left / out-to-right
        // transition instead of the default one.
        if (i == 4) {
            finish();
            String tag = FacebookPermissions.TAG;
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            // The showing check keeps a second tap from calling show on a dialog that is already
            // open.
            if (itemId == R.id.action_ghost && !this.ghostModeDialog.isShowing()) {
                this.ghostModeDialog.show();
            }
        } else {
            finish();
            String tag = FacebookPermissions.TAG;
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        }
        // Reports every item as handled, including ones that are neither home nor action_ghost, so
        // none of them reach the superclass.
        return true;
    }

    @Override
    public void onJsonResult(JSONObject jSONObject, boolean z) {
    }

    @Override
    public void onRequestPermissionsResult(int permReq, String[] permissions, int[] result) {
        super.onRequestPermissionsResult(permReq, permissions, result);
        // Request code 1 matches the request in submitDebugReport. An empty result array (a
        // cancelled request) or a denial (any value other than 0, PERMISSION_GRANTED) leaves the
        // report unsent.
        if (permReq == 1 && result.length > 0 && result[0] == 0) {
            loadAboutData();
        }
    }

    public void submitDebugReport(View view) {
        // Any result other than 0 (PERMISSION_GRANTED) asks for permission first, and the report
        // then continues in onRequestPermissionsResult. Otherwise it runs at once.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            loadAboutData();
        }
    }

}
