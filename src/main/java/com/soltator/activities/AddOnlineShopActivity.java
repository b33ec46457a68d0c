/*
 * Lets the user add an online shop by entering a name and a website address, then returns it to
 * the caller. Labels, clear buttons, text watchers and touch listeners are wired to the two fields
 * in onCreate. Saving can start from the menu's add item or from the editor action on the address
 * field, and both routes go through saveShop. A successful save stores the shop through PlaceStore
 * and returns its name, URL and location ID with RESULT_OK.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltator.views.ViewUtils;

import app.util2.FacebookPermissions;
import app.util2.PlaceStore;

import app.listeners.AddOnlineShopTextWatcher;
import app.listeners.AddOnlineShopTextWatcher2;
import app.listeners.AddOnlineShopTouchListener;
import app.listeners.AddShopTouchListener;

import org.json.JSONObject;

import soltator.web.app.R;

public class AddOnlineShopActivity extends BaseFragmentActivity implements View.OnClickListener,
        TextView.OnEditorActionListener {
    public TextView addressLabel;
    public ImageView addressClearButton;
    public EditText addressEdit;
    public MenuItem addMenuItem;
    public ImageView nameClearButton;
    public EditText nameEdit;
    public TextView nameLabel;

    /**
     * Clears old errors, then checks both fields and shows every error found at once, so one
     * attempt can mark both fields. The save happens only when both checks pass.
     */
    public final void saveShop() {
        this.nameEdit.setError(null);
        this.addressEdit.setError(null);
        String address = this.addressEdit.getText().toString();
        boolean valid = true;
        // The address must be non-empty and match Patterns.WEB_URL. For example, "shop example"
        // fails because of the space, and "" fails as empty.
        if (TextUtils.isEmpty(address) || (!TextUtils.isEmpty(address) && !Patterns.WEB_URL.matcher(address).matches())) {
            this.addressEdit.setError(getString(R.string.invalid_website));
            valid = false;
        }
        if (TextUtils.isEmpty(this.nameEdit.getText().toString())) {
            this.nameEdit.setError(getString(R.string.error_field_required));
            valid = false;
        }
        if (valid) {
            // The ID returned by PlaceStore is sent back to the caller as "location_id" together
            // with the entered texts.
            long locationId = PlaceStore.addOnlineShop(this, this.nameEdit.getText().toString(),
                    this.addressEdit.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("shop_name", this.nameEdit.getText().toString());
            intent.putExtra("shop_address_url", this.addressEdit.getText().toString());
            intent.putExtra("location_id", locationId);
            setResult(-1, intent);
            // Finishing after the transition lets any shared-element exit animation play before
            // the screen closes.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a label moves focus to its field, and tapping a clear icon empties its field.
        // Other IDs, including the edit fields' own clicks, do nothing here.
        int id = view.getId();
        if (id == R.id.imgNameClear) {
            this.nameEdit.setText("");
        } else if (id == R.id.imgUrlClear) {
            this.addressEdit.setText("");
        } else if (id == R.id.txtAddressUrl) {
            this.addressEdit.requestFocus();
            this.addressEdit.performClick();
        } else if (id == R.id.txtName) {
            this.nameEdit.requestFocus();
            this.nameEdit.performClick();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_online_shop);
        // 2 is SHOW_FORCED, so the soft keyboard is toggled open as the screen appears.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(2, 0);
        }
        this.nameLabel = (TextView) findViewById(R.id.txtName);
        this.addressLabel = (TextView) findViewById(R.id.txtAddressUrl);
        this.addressEdit = (EditText) findViewById(R.id.edtAddressUrl);
        this.nameEdit = (EditText) findViewById(R.id.edtName);
        this.nameClearButton = (ImageView) findViewById(R.id.imgNameClear);
        this.addressClearButton = (ImageView) findViewById(R.id.imgUrlClear);
        this.nameClearButton.setOnClickListener(this);
        this.addressClearButton.setOnClickListener(this);
        this.nameLabel.setOnClickListener(this);
        this.addressLabel.setOnClickListener(this);
        this.addressEdit.setOnClickListener(this);
        this.nameEdit.setOnClickListener(this);
        this.nameEdit.addTextChangedListener(new AddOnlineShopTextWatcher(this));
        this.addressEdit.addTextChangedListener(new AddOnlineShopTextWatcher2(this));
        this.nameEdit.setOnTouchListener(new AddOnlineShopTouchListener(this));
        this.addressEdit.setOnTouchListener(new AddShopTouchListener(this));
        this.nameEdit.setOnEditorActionListener(this);
        this.addressEdit.setOnEditorActionListener(this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_online_shop, menu);
        // The add item is kept in a field so other code holding this activity can reach it after
        // the menu is created.
        this.addMenuItem = menu.findItem(R.id.action_add);
        return true;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the address field's editor action tries to save; the name field's action does
        // nothing. Returning false lets the default editor handling run too.
        if (textView.getId() == R.id.edtAddressUrl) {
            saveShop();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.action_add) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The keyboard is hidden before validation, so any field errors show without the keyboard
        // covering them.
        FacebookPermissions.hideKeyboard(this);
        saveShop();
        return true;
    }

    @Override
    public void onJsonResult(JSONObject jSONObject, boolean z) {
    }
}
