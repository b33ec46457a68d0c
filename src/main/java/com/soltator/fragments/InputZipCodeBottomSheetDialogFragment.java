/*
 * Bottom sheet that asks for a zip code and fills in its input rules from the server's address
 * format for one country. onCreate reads the country code, source, pill flag, optional cart id and
 * quantity-picker model from the arguments and records a show event. setupDialog inflates the
 * sheet, requests the address format for countryCode and, from the "zip" field it returns, sets
 * the length limit, input type, mask formatting and the OK button listener. submitZip shows the
 * progress container and sends the entered value as the "zip" address field, passing the result to
 * ZipCodeUpdateCallback. Dismissing the sheet finishes the hosting activity.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.views.R;

import java.util.ArrayList;

import app.util2.ActionCallbacks;

import payment.CartActionListener;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import app.ui.ActionClickListener2;

import mask.MaskFormattingWatcher;

import notation.EmptyNotations;

import app.network2.ApiProvider;

import analytics.Analytics;

public class InputZipCodeBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public TextInputLayout zipLayout;

    public View progressContainer;

    public AddressFormat addressFormat;

    public String countryCode;

    public Long shoppingCartId;

    public boolean fromPill;

    public QuantityPickerFragment.QuantityPickerArgs model;

    public CartActionListener payHelper;

    public String source;

    /**
     * Static, so it takes the fragment as a parameter. It does nothing when the activity is gone
     * or finishing. It reads progressContainer, which setupDialog assigns, so it must only run
     * after the dialog has been set up.
     */
    public static void submitZip(InputZipCodeBottomSheetDialogFragment fragment, String zipCode) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.progressContainer.setVisibility(View.VISIBLE);
            String fieldName = "zip";
            ActionCallbacks.updateAddressField(fragment.getActivity(), fieldName, zipCode, fragment.countryCode, new ZipCodeUpdateCallback(fragment, zipCode));
        }
    }

    /**
     * The host context must implement CartActionListener. Otherwise the ClassCastException is
     * rethrown with a message before super.onAttach runs, so attaching fails.
     */
    @Override
    public void onAttach(Context context) {
        try {
            payHelper = (CartActionListener) context;
        } catch (ClassCastException e11) {
            throw new ClassCastException("activity must implement IGPayHelper");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.InputZipBottomSheetDialogTransparentBackground);
        // Without arguments every field keeps its default: countryCode and source are null,
        // fromPill is false, and shoppingCartId and model are null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("arg_model")) {
                model = (QuantityPickerFragment.QuantityPickerArgs) getArguments().getSerializable("arg_model");
            }
            countryCode = args.getString("countryCode", null);
            source = args.getString("source", null);
            fromPill = args.getBoolean("ARG_FROM_PILL", false);
            // The id is set only when the key exists, so a missing cart stays null rather than
            // becoming the 0 that getLong returns for an absent key.
            if (args.containsKey("ARG_SHOPPING_CART_ID")) {
                shoppingCartId = Long.valueOf(args.getLong("ARG_SHOPPING_CART_ID"));
            }
        }
        // The event is sent on every creation, even when source is null.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ZIP_CODE_REQUEST_SHOW, "Source", source);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Any dismissal, including swiping the sheet away, ends the host activity as well as the
        // sheet.
        if (getActivity() != null) {
            getActivity().finish();
        }
        super.onDismiss(dialogInterface);
    }
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated without a parent and then installed as the dialog's whole content; the views
        // below are looked up in it.
        View contentView = View.inflate(getContext(), R.layout.input_zip_code_bottom_sheet_dialog_fragment, null);
        dialog.setContentView(contentView);
        progressContainer = contentView.findViewById(R.id.progress_bar_container);
        zipLayout = contentView.findViewById(R.id.zip_til);
        zipLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(zipLayout.getContext(), R.color.ruby_bold)));
        // The field is configured only after a successful response with a masked "zip" field. On
        // failure the input stays unformatted and OK checks the text only for being empty. On a non-success
        // response or no mask, the input stays unformatted and no OK listener is set here.
        ApiProvider.getInstance().getService().getAddressFormat(countryCode).enqueue(new ActivityHolder<AddressFormat>() {
            @Override
            public void onFailure(Call<AddressFormat> call, Throwable th2) {
                contentView.findViewById(R.id.ok).setOnClickListener(new ActionClickListener2(InputZipCodeBottomSheetDialogFragment.this, new Field(), 8));
            }

            @Override
            public void onResponse(Call<AddressFormat> call, ApiResponse<AddressFormat> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    // The body is stored on the fragment even when it has no usable zip field.
                    addressFormat = apiResponse.body;
                    AddressFormat addressFormat2 = addressFormat;
                    if (addressFormat2 != null && addressFormat2.fields != null && addressFormat.fields.containsKey("zip")) {
                        Field field = addressFormat.fields.get("zip");
                        if (field != null && !TextUtils.isEmpty(field.mask)) {
                            // A null max_length leaves the input with no length filter.
                            if (field.max_length != null) {
                                zipLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.max_length.intValue())});
                            }
                            // Each "X" in the server mask is replaced by one slot token. For
                            // example, mask "XXXXX" on a NUMERICAL field becomes
                            // "[0][0][0][0][0]"; on other field types it becomes
                            // "[_][_][_][_][_]".
                            String mask = "[_]";
                            if (Field.Type.PHONE.equals(field.type) || Field.Type.NUMERICAL.equals(field.type)) {
                                // 3 is InputType.TYPE_CLASS_PHONE, which brings up the phone
                                // keypad for phone and numerical fields.
                                zipLayout.getEditText().setInputType(3);
                                mask = "[0]";
                            }
                            String mask2 = field.mask.replaceAll("X", mask);
                            ArrayList list = new ArrayList<>(java.util.Collections.singletonList(mask2));
                            EditText editText = zipLayout.getEditText();
                            Object emptyValue = null;
                            EmptyNotations formatSymbols = EmptyNotations.INSTANCE;
                            // The same watcher is registered both as text watcher and as focus
                            // listener, so formatting is applied while typing and on focus
                            // changes.
                            MaskFormattingWatcher formattingTextWatcher = new MaskFormattingWatcher(mask2, list, formatSymbols, 1, true, false, editText, null, emptyValue, false, 512);
                            editText.addTextChangedListener(formattingTextWatcher);
                            editText.setOnFocusChangeListener(formattingTextWatcher);
                            // On success the OK listener gets the real zip field, so submission
                            // can use its rules.
                            contentView.findViewById(R.id.ok).setOnClickListener(new ActionClickListener2(InputZipCodeBottomSheetDialogFragment.this, field, 8));
                        }
                    }
                }
            }
        });
    }
}
