package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import java.util.Arrays;

import app.market.adapters.WineClubFAQPagerAdapter;
import wineclub.WineClubFAQ;

/**
 * Hosts the wine club's FAQ pager (one page per entry), opened at the page that the caller picks.
 */
public class WineClubFAQActivity extends BaseActivity {

    /** Opens the club's FAQ at the entry with the given ordinal. */
    public static void open(Activity activity, long wineClubId, int page) {
        Intent intent = new Intent(activity, WineClubFAQActivity.class);
        intent.putExtra("wine_club_id", wineClubId);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_faq);
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new WineClubFAQPagerAdapter(this,
                getIntent().getLongExtra("wine_club_id", 0), Arrays.asList(WineClubFAQ.values())));
        viewPager.setCurrentItem(getIntent().getIntExtra("page", 0), false);
    }
}
