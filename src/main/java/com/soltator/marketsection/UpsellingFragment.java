/*
 * Shows a single cart inside a bottom sheet, built as a list of sections that are passed one by
 * one to addSection from LazyLoadingListFragment. The sections are the cart summary, an optional
 * ice pack band, action, item and footer presenters, and, for eligible carts with upsell enabled,
 * wine recommendation bands. onCreate loads the cart from ActionCallbacks by the id in the
 * arguments, and the screen closes if no cart is found. The fragment itself is the
 * CartActionsListener2 passed to CartActions, so progress and returned carts come back into
 * updateCart, which pushes the new cart into each presenter. onResume and IntHolderI events
 * re-read the cart by id and rebind the same presenters, while bottom sheet state changes decide
 * whether the toolbar is shown and when the screen finishes.
 */
package com.soltator.marketsection;

import static analytics.Analytics.AnalyticsEvent.CART_UPSELL_BAND;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import checkout.IcePackController;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.ShipTo;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.ViewUtils;

import app.holder.CartPriceHolder;
import app.holder.IntHolderI;
import app.holder.SignalTypeHolder;

import bands.BandViews;
import mixedcase.MixedCaseMapper;
import helpers.SignalDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import market.clicks.StatusBarTinter;
import market.clicks.UpsellingScrollListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.CartAdapter;

import app.ui.lists.PolicyViolation;

import app.util2.CartActions;
import app.util2.ActionCallbacks;
import app.util2.ScreenSource;

import upsell.CartBandOne;
import upsell.CartBandTwo;
import upsell.CartFooterBand;
import upsell.CartFooterPresenter;
import upsell.CartItemsPresenter;
import upsell.CartNoticeBand;
import upsell.CartPromoBand;
import upsell.CartSavingsBand;
import upsell.CartShippingBand;
import cart.upsell.CartInfoBand;
import upsell.CartTipsBand;
import cart.upsell.CartUpsellingBand;
import cart.upsell.IcePackBand;
import upsell.OfferMerchantBand;
import cart.upsell.SuperCardBand;
import cart.upsell.TopMatchSuperCard;
import cart.upsell.TopPicksBand;
import cart.upsell.TopRatedRedSuperCard;
import cart.upsell.UpsellingCartAdapter;
import upsell.WineStyleBand;

public class UpsellingFragment extends LazyLoadingListFragment implements CartActions.CartActionsListener2, CartUpsellingBand.CartActionListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Wine ids that bands record through the shared tracker built in loadSections, kept across
     * calls so later bands can leave them out.
     */
    public final List<Long> pendingWineIds = new ArrayList<>();
    public UpsellingCartAdapter itemsAdapter;
    public CartInfoBand cartSummaryPresenter;
    public CartItemsPresenter itemsPresenter;
    public CartFooterPresenter footerPresenter;
    public CartUpsellingBand cartActionsPresenter;
    public IcePackBand icePackPresenter;
    public CartUpsellingBand.CartViewHolder actionButtonHolder;
    public AppCompatActivity activity;
    public Toolbar toolbar;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Starts at 0, which matches neither the collapsed nor the expanded state, so the first
     * collapse or expand always runs its toolbar change.
     */
    public int lastBottomSheetState;
    public View progressContainer;
    public CartBackend cart;
    public ShipTo shipTo;
    public boolean offerMerchant;
    /**
     * Starts at 64 and is replaced in onCreateView by the theme's action bar size in pixels when
     * that attribute resolves.
     */
    public int toolbarHeight = 64;
    public View actionView;

    @Override
    public void showProgress() {
        // Shows nothing until onCreate has set activity.
        if (activity != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (activity != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    /** Checkout starts from the cart check screen (OrderSummaryIntermediateActivity). */
    @Override
    public void onCheckoutClick() {
        checkout.CheckoutHelper.addToCart(activity, cart.id, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_upselling;
    }

    /**
     * Returns four types (0 to 3) when the cart supports an ice pack and three otherwise, which is
     * the same condition loadSections uses to add IcePackBand.
     */
    @Override
    public List<Integer> getStaticSectionTypes() {
        if (cart.supportsIcePack()) {
            return Arrays.asList(0, 1, 2, 3);
        }

        return Arrays.asList(0, 1, 2);
    }

    @Override
    public synchronized void loadSections() {
        // With no cart there is nothing to show, so the activity finishes instead of building any
        // sections.
        if (cart == null) {
            activity.supportFinishAfterTransition();
        } else {
            addSection(itemsAdapter = new UpsellingCartAdapter(adapter, activity, cart));
            CartAdapter actionListener = new CartAdapter(activity, getParentFragmentManager(), this, cart, ScreenSource.CART_UPSELLING, null, null);
            addSection(cartSummaryPresenter = new CartInfoBand(adapter, activity, cart, shipTo, ScreenSource.CART_UPSELLING, actionListener));

            if (cart.supportsIcePack()) {
                IcePackBand presenter = new IcePackBand(adapter);
                icePackPresenter = presenter;
                // A request for ice pack info opens IcePackInfoActivity with request code 1006,
                // and onActivityResult handles the answer. Ticking or unticking the option sends
                // the acceptance with this fragment as the listener.
                presenter.controller = new IcePackController(activity, cart.id, new CartActions.CartActionsCallback() {
                    @Override
                    public void onIcePackInfoRequested() {
                        Intent intent = new Intent(activity, IcePackInfoActivity.class);
                        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                        startActivityForResult(intent, 1006);
                    }

                    @Override
                    public void onIcePackSelected(boolean checked) {
                        CartActions.acceptIcePack(activity, UpsellingFragment.this, cart, checked);
                    }
                });
                addSection(presenter);
            }

            addSection(cartActionsPresenter = new CartUpsellingBand(activity, adapter, cart, this));
            addSection(itemsPresenter = new CartItemsPresenter(adapter, activity, cart));
            addSection(footerPresenter = new CartFooterPresenter(adapter, activity, cart));

            // Upselling bands
            if (!(ActionCallbacks.isEligible(cart) && CartActions.isUpsellEnabled(cart))) {
                // Returning here also skips the CartFooterBand that is added at the end.
                return;
            }

            // Tracks wines already shown or in the cart so bands can leave them out
            SuperCardBand.ShownWinesTracker shownWinesTracker = new SuperCardBand.ShownWinesTracker() {
                @Override
                public void recordWine(long wineId) {
                    pendingWineIds.add(wineId);
                }

                // With no cart items, this returns the live pendingWineIds list itself. Otherwise
                // it builds a new list with the pending ids first and then the wine id of each
                // item that has a vintage and a wine. For example, pending [11] and cart wines [3,
                // 4] give [11, 3, 4]. Duplicates are kept.
                @Override
                public List<Long> getWineIds() {
                    if (cart == null || cart.items == null || cart.items.isEmpty()) {
                        return pendingWineIds;
                    }

                    List<Long> ids = new ArrayList<>(cart.items.size() + pendingWineIds.size());
                    ids.addAll(pendingWineIds);

                    for (CartItemBackend item : cart.items) {
                        if (item == null || item.vintage == null || item.vintage.wine == null) {
                            continue;
                        }

                        ids.add(item.vintage.wine.getId());
                    }

                    return ids;
                }
            };

            // All three super card bands share one tracker, so the wines each one records are
            // visible to the others.
            addSection(new TopMatchSuperCard(shownWinesTracker, adapter, activity, getChildFragmentManager(), cart.merchant_id, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING));
            addSection(new WineStyleBand(shownWinesTracker, adapter, activity, getChildFragmentManager(), cart.merchant_id, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING, cart.getWineStyleIds()));
            addSection(new TopRatedRedSuperCard(shownWinesTracker, adapter, activity, getChildFragmentManager(), cart.merchant_id, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING));
            // Offer merchant or default bands
            if (offerMerchant) {
                addSection(new OfferMerchantBand(adapter, activity, cart.merchant_id));
            } else {
                // Each of the eight default bands receives the cart through setCart before it is
                // added. TopPicksBand also gets the merchant's name, or null when the cart has no
                // merchant.
                PolicyViolation<BandViews.BandViewHolder> b;
                Merchant merchant = cart.merchant;

                b = new TopPicksBand(adapter, activity, getFragmentManager(), cart.merchant_id,
                                     merchant != null ? merchant.getName() : null, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);

                b = new CartPromoBand(adapter, activity, getFragmentManager(), cart.merchant_id, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);

                b = new CartSavingsBand(adapter, activity, getFragmentManager(), cart.merchant_id, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);

                b = new CartTipsBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);

                b = new CartBandOne(adapter, activity, getFragmentManager(), cart.merchant_id, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);

                b = new CartBandTwo(adapter, activity, getFragmentManager(), cart.merchant_id, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);

                b = new CartNoticeBand(adapter, activity, getFragmentManager(), cart.merchant_id, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);

                b = new CartShippingBand(adapter, activity, getFragmentManager(), cart.merchant_id, CART_UPSELL_BAND, ScreenSource.CART_UPSELLING);
                b.setCart(cart);
                addSection(b);
            }

            addSection(new CartFooterBand(adapter, activity, cart));
        }
    }

    /**
     * The toolbar fades out at once. Removing its elevation and making the status bar transparent
     * are posted, so they run on a later pass of the toolbar's message queue. The action view is
     * hidden straight away. This runs at the end of onCreateView and whenever the sheet reaches
     * the collapsed state.
     */
    public final void hideToolbar() {
        toolbar.animate().alpha(0).start();
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                androidx.core.view.ViewCompat.setElevation(toolbar, 0f);

                int color = androidx.core.content.ContextCompat.getColor(activity, android.R.color.transparent);
                activity.getWindow().setStatusBarColor(color);
            }
        });

        actionView.setAlpha(0);
        actionView.setVisibility(View.GONE);
    }

    @Override
    public void updateCart(CartBackend cartBackend) {
        ActionCallbacks.saveCart(cartBackend);

        if (activity == null) {
            return;
        }

        // Update fields
        cart = cartBackend;

        // Update presenters
        ActionCallbacks.saveCart(cart);
        cartSummaryPresenter.updateCart(cart);
        cartActionsPresenter.updateCart(cart);

        if (icePackPresenter != null) {
            icePackPresenter.updateCart(cartBackend);
        }

        CartUpsellingBand.bindAction(actionButtonHolder, this, cart);
        MixedCaseMapper.bind(cartBackend, footerPresenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result whose ice pack flag is true triggers acceptance. A cancelled or
        // declined result leaves the ice pack choice as it was.
        if (requestCode == 1006 && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            if (data.hasExtra("ARG_ICE_PACK_ACCEPTED") && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                CartActions.acceptIcePack(activity, this, cart, true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. ARG_SHOPPING_CART_ID falls back to 0 when
        // it is missing. The host must be an AppCompatActivity, or this cast throws.
        cart = ActionCallbacks.getCart(getArguments().getLong("ARG_SHOPPING_CART_ID"));
        offerMerchant = getArguments().getBoolean("ARG_OFFER_MERCHANT");
        activity = (AppCompatActivity) getActivity();
        shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");
        super.onCreate(savedInstanceState);
        // Needed so the home button press reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        progressContainer = root.findViewById(R.id.progressBarContainer);

        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        actionView = root.findViewById(R.id.upselling_action);
        // The scroll listener is attached before the cart check, so it is registered even when the
        // screen is about to finish.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new UpsellingScrollListener(this, layoutManager));

        actionButtonHolder = new CartUpsellingBand.CartViewHolder(actionView);
        // Returning early leaves toolbar and bottomSheetBehavior unset for this instance.
        if (cart == null) {
            activity.supportFinishAfterTransition();
            return root;
        }
        CartUpsellingBand.bindAction(actionButtonHolder, this, cart);

        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        Merchant merchant = cart.merchant;

        if (merchant != null && !TextUtils.isEmpty(merchant.getName())) {
            toolbar.setTitle(cart.merchant.getName());
        }

        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ViewUtils.setActionBarTypeface(activity, toolbar);

        bottomSheetBehavior = BottomSheetBehavior.from(root.findViewById(R.id.bottom_sheet));

        // The peek height is 90% of the display height, for example 2000 px gives 1800 px. If
        // reading the metrics throws, the value stays 0 and the behaviour's own peek height is
        // kept.
        int screenHeight = 0;

        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            screenHeight = (int) (dm.heightPixels * 0.9);
        } catch (Exception ignore) {
        }

        if (screenHeight > 0) {
            bottomSheetBehavior.setPeekHeight(screenHeight);
        }

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hiding the sheet closes the screen. Dragging and settling leave
                // lastBottomSheetState unchanged, so going from collapsed to dragging and back to
                // collapsed does not hide the toolbar again.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.supportFinishAfterTransition();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (lastBottomSheetState != newState) {
                        hideToolbar();
                    }

                    lastBottomSheetState = newState;
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (lastBottomSheetState != newState) {
                        // Fades the toolbar back in and posts StatusBarTinter, which has this
                        // fragment passed to it, to run after the current pass.
                        toolbar.animate().alpha(1).start();
                        toolbar.post(new StatusBarTinter(UpsellingFragment.this));
                    }

                    lastBottomSheetState = newState;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // The toolbar starts hidden, to match a sheet that has not yet been expanded.
        hideToolbar();

        return root;
    }

    @Override
    public boolean shouldLoadSectionsEagerly() {
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(SignalTypeHolder event) {
        // The sticky event is removed before it is handled, so it is delivered once and not again
        // on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        SignalDispatcher.dispatch(event, adapter, recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolderI event) {
        // If the cart can no longer be found by its id, the current views are left as they are.
        // Otherwise every presenter is rebound to the fresh cart object.
        CartBackend freshCart = cart != null ? ActionCallbacks.getCart(cart.id) : null;
        if (freshCart == null) {
            return;
        }
        cart = freshCart;
        itemsAdapter.cartBackend = cart;
        itemsAdapter.adapter.notifyDataSetChanged();
        cartSummaryPresenter.updateCart(cart);
        itemsPresenter.cartBackend = cart;
        cartActionsPresenter.updateCart(cart);

        if (icePackPresenter != null) {
            icePackPresenter.updateCart(cart);
        }

        CartUpsellingBand.showTotalSavings(cart, activity, actionButtonHolder.savingsView);
        itemsPresenter.adapter.notifyDataSetChanged();
        CartUpsellingBand.bindAction(actionButtonHolder, this, cart);
        MixedCaseMapper.bind(cart, footerPresenter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // In UpsellingActivity, until leaving has been confirmed, the home button shows a
            // warning instead of closing. Either way the press counts as handled.
            if ((activity instanceof UpsellingActivity) && !UpsellingActivity.leaveConfirmed) {
                ((UpsellingActivity) activity).showLeaveWarning();
            } else {
                activity.supportFinishAfterTransition();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        CartBackend freshCart = cart != null ? ActionCallbacks.getCart(cart.id) : null;
        if (freshCart == null) {
            return;
        }
        cart = freshCart;
        // A cart with a non-positive id or no item list still replaces the field, but the
        // presenters keep their old binding.
        if (cart.id <= 0 || cart.items == null) {
            return;
        }

        itemsAdapter.cartBackend = cart;
        itemsAdapter.adapter.notifyDataSetChanged();
        cartSummaryPresenter.updateCart(cart);
        cartActionsPresenter.updateCart(cart);
        itemsPresenter.cartBackend = cart;
        CartUpsellingBand.showTotalSavings(cart, activity, actionButtonHolder.savingsView);
        itemsPresenter.adapter.notifyDataSetChanged();
        CartUpsellingBand.bindAction(actionButtonHolder, this, cart);

        if (icePackPresenter != null) {
            icePackPresenter.updateCart(cart);
        }

        MixedCaseMapper.bind(cart, footerPresenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartPriceHolder priceHolder) {
        // Sends the item change for this fragment's own cart without checking that the item
        // belongs to it. Progress and the returned cart come back through this fragment's listener
        // methods.
        CartActions.updateItem(getActivity(), this, cart.id, priceHolder.cartItem, priceHolder.price, priceHolder.quantity);
    }
}
