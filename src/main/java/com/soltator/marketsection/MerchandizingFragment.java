package com.soltator.marketsection;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

import com.soltator.CoreApplication;
import com.soltator.marketsection.fragments.OnboardingMessagesFragment;

import app.holder.FeedPositionEvent;
import app.market.adapters.MerchandizingAdapter;
import bands.BandType;
import helpers.ValueMapHelper;
import soltator.web.app.R;

/**
 * The market page of the main screen ("For you"): the list of market bands that
 * MerchandizingAdapter fills band by band. A band passed as "top_shop_item" is shown first.
 */
public class MerchandizingFragment extends Fragment {

    /** A shop band asked to be shown at the top of the market (e.g. from a link). */
    public static class TopShopItem implements Serializable {
        public final BandType bandType;

        public TopShopItem(BandType bandType) {
            this.bandType = bandType;
        }
    }

    public MerchandizingAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchandizing, container, false);
        recyclerView = view.findViewById(R.id.market_list);
        refreshLayout = view.findViewById(R.id.market_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The row the user last touched: the cart result puts the merchant's band right below it.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView list, @NonNull MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View child = list.findChildViewUnder(event.getX(), event.getY());
                    int position = child != null ? list.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
                    if (position != RecyclerView.NO_POSITION) {
                        EventBus.getDefault().post(new FeedPositionEvent(position));
                    }
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(() -> {
            reloadMarket();
            refreshLayout.setRefreshing(false);
        });

        TopShopItem topShopItem = getArguments() != null
                ? (TopShopItem) getArguments().getSerializable("top_shop_item") : null;
        adapter = new MerchandizingAdapter(requireActivity(), topShopItem != null ? topShopItem.bandType : null);
        recyclerView.setAdapter(adapter);
        loadBands();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showOnboarding();
    }

    /** The shop onboarding shows above the bands until the questionnaire is done, unless skipped for now. */
    public void showOnboarding() {
        SharedPreferences prefs = CoreApplication.instance.getPreferences();
        boolean show = ValueMapHelper.shouldShowQuestionnaire() && (!prefs.getBoolean("hide onboarding campaign", false)
                || prefs.getLong("hide onboarding campaign until", 0L) < System.currentTimeMillis());
        getView().findViewById(R.id.onboarding_messages_fragment_container_view).setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && getChildFragmentManager().findFragmentById(R.id.onboarding_messages_fragment_container_view) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.onboarding_messages_fragment_container_view, new OnboardingMessagesFragment()).commit();
        }
    }

    /**
     * Starts loading the bands of the current adapter, first to last; each band is added when
     * its data arrives.
     */
    public void loadBands() {
        adapter.onSuccess();
    }

    /**
     * Builds the market again from scratch, e.g. after the user joined the wine club.
     */
    public void reloadMarket() {
        if (getActivity() == null || recyclerView == null) {
            return;
        }
        adapter = new MerchandizingAdapter(getActivity(), adapter != null ? adapter.firstBandType : null);
        recyclerView.setAdapter(adapter);
        loadBands();
    }
}
