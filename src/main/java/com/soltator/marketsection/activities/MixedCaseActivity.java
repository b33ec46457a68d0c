/*
 * Renders a mixed case passed serialized in the intent, and starts its purchase. onCreate rejects
 * an empty case and wires the header image and scroll to the base class. It then writes one text
 * line per wine with its quantity, and formats the total in the currency of the first priced line.
 * Both buy buttons go through selectPaymentMethod, which shows progress and hands the cart work to
 * AddToCartTask on a new thread.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.TextUtils;

import analytics.Analytics;
import app.clicklisteners.AddToCartTask;
import app.util2.VintageHelper;
import checkout.CheckoutNavigator;
import mixedcase.MixedCaseBinder;
import payment.PaymentMethod;

/**
 * A mixed case of wines ("mixed_case") from one shop: its bottles, lines and total, and buying it
 * all at once: every line goes into the shop's cart (AddToCartTask), then checkout opens.
 * "mixed_case_source" names the screen it came from; "promo_code" labels the cart lines.
 */
public class MixedCaseActivity extends BaseMixedCaseActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_VALUE = 0;

    public MixedCase pageData;
    public String source;
    /** Label of the cart lines: the promotion the case came with, else fallbackCode. */
    public String promoCode;
    public String fallbackCode = "Mixed case";

    public View progressBar;
    public ContentLoadingProgressBar progress;
    public View loadingView;
    /** The Google Pay button, shown where Google Pay works. */
    public View secondaryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixed_case);
        pageData = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        source = getIntent().getStringExtra("mixed_case_source");
        promoCode = getIntent().getStringExtra("promo_code");
        // A case with no contents closes right away. This also guarantees there is a first entry
        // for the header image below.
        if (pageData == null || pageData.contents == null || pageData.contents.isEmpty()) {
            finish();
            return;
        }
        parallaxView = findViewById(R.id.mixed_case_header);
        progress = findViewById(R.id.mixed_case_progress);
        // progressBar and progress refer to the same view, one typed as a plain View and the other
        // as the progress bar.
        progressBar = progress;
        loadingView = findViewById(R.id.mixed_case_loading);
        secondaryView = findViewById(R.id.mixed_case_google_pay);
        NestedScrollView scroll = findViewById(R.id.mixed_case_scroll);
        // Only the new vertical offset y is forwarded to onContentScrolled. The horizontal and old
        // offsets are dropped.
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> onContentScrolled(y));

        MixedContent first = pageData.contents.get(0);
        // Only the first entry supplies the header picture. If that entry has no bottle image, no
        // header image is loaded, even when later entries have one.
        if (first.item != null && first.item.vintage != null && VintageHelper.getBottleUri(first.item.vintage) != null) {
            loadHeaderImage(VintageHelper.getBottleUri(first.item.vintage).toString());
        }
        ((MixedCaseBottlesView) findViewById(R.id.mixed_case_bottles)).setBottles(MixedCaseBinder.toBottles(pageData));
        LinearLayout lines = findViewById(R.id.mixed_case_lines);
        java.util.Currency currency = null;
        for (MixedContent content : pageData.contents) {
            // Entries without an item or vintage add no line and can't supply the currency.
            if (content.item == null || content.item.vintage == null) {
                continue;
            }
            TextView line = new TextView(this);
            // The result is trimmed so a blank name or year leaves no stray space at either end.
            String name = (VintageHelper.getWineName(content.item.vintage) + " " + VintageHelper.getVintageYear(content.item.vintage)).trim();
            line.setText(getString(R.string.mixed_case_line, content.quantity, name));
            // These are 8 raw pixels, not dp.
            line.setPadding(0, 8, 0, 8);
            lines.addView(line);
            // The first line that has a price decides the currency. If no line has one, the total
            // is formatted with a null currency.
            if (currency == null && content.item.price != null) {
                currency = content.item.price.currency;
            }
        }
        ((TextView) findViewById(R.id.mixed_case_total)).setText(getString(R.string.mixed_case_total,
                TextUtils.avgPriceFormatterWithZeroes(pageData.totalPrice, currency, CoreApplication.locale)));
        // The free-shipping note shows only when the case qualifies, and is removed from layout
        // otherwise.
        findViewById(R.id.mixed_case_shipping).setVisibility(pageData.qualifyFreeShipping ? View.VISIBLE : View.GONE);
        // The main button pays by credit card, with the Google Pay flag false.
        findViewById(R.id.mixed_case_add).setOnClickListener(v -> selectPaymentMethod(PaymentMethod.CREDIT_CARD, false));
        secondaryView.setVisibility(CheckoutNavigator.isSupported() ? View.VISIBLE : View.GONE);
        secondaryView.setOnClickListener(v -> selectPaymentMethod(PaymentMethod.GOOGLE_PAY, true));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Mixed case page", "Action", "Show",
                "Source", source);
    }

    /** Puts the case in the shop's cart (off the UI thread) and then opens checkout. */
    public void selectPaymentMethod(PaymentMethod method, boolean googlePay) {
        progress.show();
        // The flag is true when either argument says Google Pay. AddToCartTask receives this
        // activity, that flag and null. Progress is shown before the thread starts and is not
        // hidden here.
        new Thread(new AddToCartTask(this, googlePay || method == PaymentMethod.GOOGLE_PAY, null)).start();
    }
}
