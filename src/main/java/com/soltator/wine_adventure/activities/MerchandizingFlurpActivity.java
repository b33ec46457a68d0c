package com.soltator.wine_adventure.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.squareup.picasso.Picasso;

import app.clicklisteners.ActionClickListener;
import app.discovery.UiRunnable;
import app.listeners.AppBarOffsetListener;
import soltator.web.app.R;

/**
 * A merchandizing campaign shown as a flurp (a card over the screen): its image, headline,
 * sub-header and pitch, an action that opens the campaign's article, and a close button. The
 * campaign comes in the "merchandizing campaign" extra.
 */
public class MerchandizingFlurpActivity extends BaseActivity {
    public Binding binding;
    public MerchandizingCampaign campaign;
    /** Fades the header image as the card scrolls; attached once the card is laid out. */
    public AppBarLayout.OnOffsetChangedListener appBarListener;

    /** The views of activity_merchandizing_flurp. */
    public static final class Binding {
        public final View root;
        public final AppBarLayout appBar;
        public final ImageView headerImage;
        public final TextView headline;
        public final TextView subheader;
        public final TextView pitch;
        public final Button action;
        public final View close;

        Binding(View root) {
            this.root = root;
            appBar = root.findViewById(R.id.app_bar);
            headerImage = root.findViewById(R.id.header_image);
            headline = root.findViewById(R.id.headline);
            subheader = root.findViewById(R.id.subheader);
            pitch = root.findViewById(R.id.pitch);
            action = root.findViewById(R.id.action);
            close = root.findViewById(R.id.close);
        }

        public static Binding inflate(LayoutInflater inflater) {
            return new Binding(inflater.inflate(R.layout.activity_merchandizing_flurp, null, false));
        }

        public View getRoot() {
            return root;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        campaign = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        if (campaign == null) {
            finish();
            return;
        }
        binding.headline.setText(campaign.headline);
        if (!TextUtils.isEmpty(campaign.headlineColor)) {
            try {
                binding.headline.setTextColor(Color.parseColor(campaign.headlineColor));
            } catch (IllegalArgumentException ignored) {
                // Not a colour: the default text colour stays.
            }
        }
        binding.subheader.setText(campaign.subheader);
        binding.pitch.setText(campaign.pitch);
        binding.action.setText(campaign.actionButton);
        binding.action.setVisibility(TextUtils.isEmpty(campaign.actionButton) ? View.GONE : View.VISIBLE);
        if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
            Picasso.get().load(campaign.image.mobile).into(binding.headerImage);
        }
        binding.action.setOnClickListener(new ActionClickListener(this, 10));
        binding.close.setOnClickListener(new app.fragments.ActionClickListener(this, 2));
        appBarListener = new AppBarOffsetListener(binding.headerImage, 1);
        binding.getRoot().post(new UiRunnable(this, false, 1));
    }

    @Override
    public void onBackPressed() {
        // The card slides away, then the screen finishes with its transition.
        binding.getRoot().animate().translationY(binding.getRoot().getHeight()).setDuration(200).start();
        binding.getRoot().postDelayed(new UiRunnable(this, true, 1), 200);
    }
}
