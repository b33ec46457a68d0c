package checkout;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;

import app.util2.CustomTabLauncher;
import mn.TermsHost;
import app.listeners.DismissListener;

import xl.LegalClickListener;

public class LegalTermsHelper {

    public static void setupLegalSection(
            ViewGroup root,
            String country,
            CartBackend cart,
            final TermsHost host
    ) {
        final ViewGroup legalParent = (ViewGroup) root.findViewById(R.id.legal_container);
        final SpannableTextView legalTextView = (SpannableTextView) root.findViewById(R.id.legal_text);
        final SpannableTextView iAgree = (SpannableTextView) root.findViewById(R.id.i_agree);
        // Built once up front and used by whichever branch needs the general terms link.
        final LegalClickListener legalClickListener = new LegalClickListener(host, cart, country, 1);

        // The country check ignores case; a null country takes the else branch.
        if ("fr".equalsIgnoreCase(country)) {

            legalParent.setVisibility(View.VISIBLE);
            iAgree.setVisibility(View.GONE);

            if (cart != null &&
                    cart.merchant != null &&
                    !android.text.TextUtils.isEmpty(cart.merchant.tos_url)) {
                legalTextView.resetMultiOnTextClickedListener();
                // Two click targets are registered, merchant terms of sale first and shipping
                // terms second, before the text that carries them is set.
                legalTextView.addMultiOnTextClickedListener(new TermsOfSaleClickListener(host, cart));
                legalTextView.addMultiOnTextClickedListener(new ShippingTermsClickListener(host, cart, country));
                legalTextView.setText(R.string.checkout_legal_merchant_and_soltator_terms);

            } else {
                legalTextView.setText(R.string.checkout_legal_soltator_terms);
                legalTextView.setClickable(true);
                legalTextView.setOnClickListener(legalClickListener);

            }
        } else {
            iAgree.setOnClickListener(legalClickListener);
        }
    }

    public static void openTermsOfSale(TermsHost host, String termsOfSale) {
        final CustomTabLauncher tabLauncher;
        (tabLauncher = host.getTabLauncher()).setUrl(termsOfSale, (String) null, (String) null, (String) null, (String) null, (String) null);
        tabLauncher.launch();
    }

    /**
     * Passes straight to onSuccess when the consent container is hidden or its switch is on.
     * Otherwise it shows an alert whose OK only dismisses, so the flow stops until the user turns
     * the switch on.
     */
    public static void checkAgreed(ViewGroup root, final CheckSuccessCallback callback) {
        final SwitchCompat agree = (SwitchCompat) root.findViewById(R.id.legal_switch);

        if (root.findViewById(R.id.legal_container).getVisibility() != View.VISIBLE ||
                agree.isChecked()) {
            callback.onSuccess();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(root.getContext());
            builder.setTitle(R.string.settings_legal_terms_of_sale);
            builder.setMessage(R.string.legal_error_message);
            builder.setPositiveButton(android.R.string.ok, DismissListener.INSTANCE);
            builder.show();
        }
    }

    public interface CheckSuccessCallback {
        void onSuccess();
    }
}
