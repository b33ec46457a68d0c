/*
 * Shows a category picker as a sectioned list that slides in from the bottom and back out to it.
 * Its two sections, private places and wine-selling places, are filled from string arrays, and
 * item clicks go to a CategoryClickListener built with this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import app.listeners.CategoryClickListener;
import app.ui.CategoryAdapter;
import app.ui.FriendSectionAdapter;

import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity {

	public ListView listView;
	public FriendSectionAdapter categoryAdapter;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		android.transition.Slide slideTransitionIn = new android.transition.Slide(Gravity.BOTTOM);
		// The status-bar and navigation-bar backgrounds are excluded so they do not slide with the
		// content.
		slideTransitionIn.excludeTarget(android.R.id.statusBarBackground, true);
		slideTransitionIn.excludeTarget(android.R.id.navigationBarBackground, true);
		getWindow().setEnterTransition(slideTransitionIn);
		
		android.transition.Slide slideTransitionOut = new android.transition.Slide(Gravity.BOTTOM);
		slideTransitionOut.excludeTarget(android.R.id.statusBarBackground, true);
		slideTransitionOut.excludeTarget(android.R.id.navigationBarBackground, true);
		getWindow().setReturnTransition(slideTransitionOut);
		
		setContentView(R.layout.select_category);
		listView=(ListView)this.findViewById(R.id.listViewCategory);
        categoryAdapter=new FriendSectionAdapter(this);

        listView.setOnItemClickListener(new CategoryClickListener(SelectCategoryActivity.this));
		
    	categoryAdapter.addSection(getString(R.string.private_places_caps),
				new CategoryAdapter(this,
						this.getResources().
        		getStringArray(R.array.category_private_list)));

        
        categoryAdapter.addSection(getString(R.string.wine_sellings_places_caps),
    			new CategoryAdapter(this,
    					this.getResources().
            		getStringArray(R.array.category_public_list)));
        

        // Both sections are added before the adapter is attached, so the list first draws with its
        // full content.
        listView.setAdapter(categoryAdapter);

        categoryAdapter.notifyDataSetChanged();

		// getSupportActionBar() is used without a null check, so the theme or layout must supply
		// an action bar. The up button shows a close icon.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
		ViewUtils.setActionBarTypeface(this);


	}


	
	/**
	 * No JSON responses are handled here; the callback is empty.
	 */
	@Override
	public void onJsonResult(JSONObject response, boolean fail) {
		
	}
	
}
