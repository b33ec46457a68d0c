/*
 * Decides whether a CMS widget from ContentRepository should appear on a wine page, and posts the
 * answer to target: the widget as Loaded when its section and buyable condition fit the page,
 * otherwise Empty. The buyable test uses only the merchantPrices fixed at construction, so the
 * prices must be known before the callback is made.
 */
package app.screens;

import android.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.util.ArrayList;

import app.util2.ContentRepository;
import app.util2.Resource;

/**
 * Posts the CMS card shown on a wine page when its buyable condition fits the wine (buyable when
 * a merchant sells it here), else Empty.
 */
public class ContentWidgetsCallback implements ContentRepository.WidgetListener {
    public final VintageDetailsViewModel viewModel;
    public final String screenSource;
    public final String section;
    public final String page;
    /**
     * The wine counts as buyable when first (the merchant) is non-null; the price list in second
     * is not consulted.
     */
    public final Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrices;
    public final MutableLiveData<Resource<ContentWidget>> target;

    public ContentWidgetsCallback(VintageDetailsViewModel viewModel, String screenSource, String section, String page,
                                  Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrices,
                                  MutableLiveData<Resource<ContentWidget>> target) {
        this.viewModel = viewModel;
        this.screenSource = screenSource;
        this.section = section;
        this.page = page;
        this.merchantPrices = merchantPrices;
        this.target = target;
    }

    @Override
    public void onWidget(ContentWidget widget) {
        boolean buyable = merchantPrices != null && merchantPrices.first != null;
        ContentWidget.WineBuyableWinePage wanted = widget.getWineBuyAble();
        // A null section accepts a widget from any section. A widget with another buyable value,
        // or none, passes both buyable checks. For example, a buyable widget on a wine with no
        // merchant goes to onEmpty.
        if ((section != null && !section.equals(widget.section))
                || (wanted == ContentWidget.WineBuyableWinePage.buyable && !buyable)
                || (wanted == ContentWidget.WineBuyableWinePage.non_buyable && buyable)) {
            onEmpty();
            return;
        }
        // Asks the view model to prefetch the widget's image before the widget is posted.
        viewModel.prefetchImage(widget);
        target.postValue(new Resource.Loaded<>(widget));
    }

    @Override
    public void onEmpty() {
        // postValue lets onEmpty and onWidget run off the main thread; the Empty carries no data
        // and no message.
        target.postValue(new Resource.Empty<>(null, null));
    }
}
