/*
 * Models a content widget read from JSON, made of a list of name/value meta entries and a list of
 * items that each carry text or an image. The meta entries control display: the conditionCheck
 * methods compare a stored value against remote config or a PhotoMode lookup, and other methods
 * read the display count, the sources and the buyable filter.
 * mapContentWidgetToMerchandizingCampaign turns a widget with items into a MerchandizingCampaign,
 * first filling its id, type, slug, section and priority, then calling setItems to copy item
 * values into campaign fields.
 */
package com.soltator.restmanager.vivinomodels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.EngagementCardRepository;
import app.util2.PhotoMode;

public class ContentWidget implements Serializable {

	@SerializedName("id")
	public long id;
	@SerializedName("title")
	public String title;
	@SerializedName("slug")
	public String slug;
	@SerializedName("page")
	public String page;
	@SerializedName("section")
	public String section;
	@SerializedName("type")
	public CampaignType type;
	@SerializedName("priority")
	public int priority;
	@SerializedName("meta")
	public List<Meta> metaList;
	@SerializedName("items")
	public List<Item> items;

	public static final String PAGE_PARAM_FOR_YOU = "for_you";
	public static final String PAGE_PARAM_APP_LAUNCH = "app_launch";
	public static final String PAGE_PARAM_POST_RATE = "post_rate";
	public static final String PAGE_PARAM_WINE_PAGE = "winepage";
	/**
	 * Fallback used by getDisplayCount when the display_count meta entry is missing or is not an
	 * integer.
	 */
	public static final int DEFAULT_DISPLAY_COUNT = 3;

	public enum CampaignType {
		bazooka, article, editorial_card_take_under, editorial_card_take_over
	}

	/**
	 * Reads the firebase_tweak_key and firebase_tweak_value entries; if a name repeats, the last
	 * entry wins. When both are present, the widget passes only if the repository string for that
	 * key equals the value. For example, key "x" with value "on" fails when the repository returns
	 * "off". A null meta list or a missing entry passes.
	 */
	public boolean conditionCheck() {
		if (metaList!=null) {
			Object firebase_tweak_key = null;
			Object firebase_tweak_value = null;
			for ( ContentWidget.Meta metaItem : metaList) {
				if (Meta.Name.firebase_tweak_key.name().equals(metaItem.name)) {
					firebase_tweak_key = metaItem.value;
				}
				else if (Meta.Name.firebase_tweak_value.name().equals(metaItem.name)) {
					firebase_tweak_value = metaItem.value;
				}
			}
			if (firebase_tweak_key != null && firebase_tweak_value != null && !firebase_tweak_value.toString().equals(EngagementCardRepository.getInstance().getString(firebase_tweak_key.toString()))) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Same rule as the other conditionCheck, but the caller chooses the meta names and PhotoMode
	 * supplies the value. keyName and valueName must be non-null because equals is called on them.
	 */
	public boolean conditionCheck(String keyName, String valueName, PhotoMode photoMode) {
		if (metaList!=null) {
			String key = null;
			String keyValue = null;
			for ( ContentWidget.Meta metaItem : metaList) {
				if (keyName.equals(metaItem.name)) {
					key = metaItem.value;
				}
				else if (valueName.equals(metaItem.name)) {
					keyValue = metaItem.value;
				}
			}
			photoMode.getValue(key);
			if (key != null && keyValue != null && !keyValue.equals(photoMode.getValue(key))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Collects every non-empty source value in list order, keeping duplicates. Returns an empty
	 * list when there are none.
	 */
	public List<String> getCombinedSource(){
		List<String> sources = new ArrayList<>();
		if(metaList!=null){
			for (Meta metaItem : metaList ) {
				if(Meta.Name.source.name().equals(metaItem.name) && !TextUtils.isEmpty(metaItem.value)){
					sources.add(metaItem.value);
				}
			}
		}
		return sources;
	}

	public int getDisplayCount(){
		try {
			// getMetaValueFor returns null when the entry is absent, and parseInt(null) throws
			// NumberFormatException. So "5" gives 5, while a missing entry or "abc" gives 3.
			return Integer.parseInt(getMetaValueFor(Meta.Name.display_count));
		}catch (NumberFormatException e){
			return DEFAULT_DISPLAY_COUNT;
		}
	}

	/**
	 * Returns the first item image with a non-empty location, whatever its media type.
	 */
	public String getImageUrl(){
		if(items!=null && !items.isEmpty()){
			for (ContentWidget.Item item: items
					) {
				if(item.image!=null && !TextUtils.isEmpty(item.image.location)){
					return item.image.location;
				}
			}
		}

		return null;
	}

	/**
	 * Entries with an empty value are skipped, so a later entry with the same name can still be
	 * returned.
	 */
	public String getMetaValueFor(Meta.Name key) {
		if(metaList!=null){
			for (Meta metaItem : metaList ) {
				if(key.name().equals(metaItem.name) && !TextUtils.isEmpty(metaItem.value)){
					return metaItem.value;
				}
			}
		}
		return null;
	}

	public enum WineBuyableWinePage {
		buyable, non_buyable, All
	}

	/**
	 * The first buyable_winepage entry whose value is "buyable" or "non_buyable" decides the
	 * result. Other values are skipped, and All is returned when nothing matches.
	 */
	public WineBuyableWinePage getWineBuyAble() {
		if (metaList!=null) {
			for (ContentWidget.Meta metaItem : metaList) {
				if (Meta.Name.buyable_winepage.name().equals(metaItem.name) && WineBuyableWinePage.buyable.name().equals(metaItem.value)) {
					return WineBuyableWinePage.buyable;
				}
				if (Meta.Name.buyable_winepage.name().equals(metaItem.name) && WineBuyableWinePage.non_buyable.name().equals(metaItem.value)) {
					return WineBuyableWinePage.non_buyable;
				}
			}
		}
		return WineBuyableWinePage.All;
	}

	public static class Meta implements Serializable {
		@SerializedName("name")
		public String name;
		@SerializedName("value")
		public String value;

		/**
		 * Constant names are compared through name() with the raw JSON meta names, so they must
		 * match the JSON spelling exactly.
		 */
		public enum Name {
			display_count, buyable_winepage, experiment_key, experiment_value, source, firebase_tweak_key, firebase_tweak_value
		}
	}

	public static class Item implements Serializable {
		@SerializedName("value")
		public String value;
		@SerializedName("type")
		public String type;
		@SerializedName("name")
		public Name name;
		@SerializedName("image")
		public Image image;

		public enum Media {
			mobile, desktop
		}

		public enum Name {
			headline_color, url, background_image, action_button, pitch, content,
			headline, colors, body, image,
			 cta_link, cta_copy
		}

		public static class Image implements Serializable {
			@SerializedName("media")
			public Media media;
			@SerializedName("location")
			public String location;
		}
	}

	/**
	 * Returns null when items is null or empty. type must be non-null because type.name() is
	 * called. priority becomes the location index.
	 */
	public MerchandizingCampaign mapContentWidgetToMerchandizingCampaign(){
		if(items!=null && !items.isEmpty()){

			MerchandizingCampaign merchandizingCampaign= new MerchandizingCampaign();

			merchandizingCampaign.cmsContentId=id;

			merchandizingCampaign.setType(type.name());

			MerchandizingConfig merchandizingConfig=new MerchandizingConfig();
			merchandizingCampaign.config=merchandizingConfig;
			// The config is attached to the campaign before its fields are set through the
			// campaign.
			merchandizingCampaign.config.campaignId=slug;

			merchandizingCampaign.config.location=new MerchandizingConfig.Location();

			merchandizingCampaign.config.location.setSection(section);

			merchandizingCampaign.config.location.index=priority;

			setItems(merchandizingCampaign);

			return merchandizingCampaign;
		}
		return null;

	}

	/**
	 * Each item fills at most one field, and a later item with the same name overwrites an earlier
	 * one. Text names are tested before the image branch, so a headline item that also has an
	 * image still sets headline. Image items count only with mobile media and a non-empty
	 * location. items must be non-null, which the mapper checks before calling this.
	 */
	public void setItems(MerchandizingCampaign merchandizingCampaign){
		for (ContentWidget.Item item : items) {
			if (ContentWidget.Item.Name.headline_color.equals(item.name)) {
				merchandizingCampaign.headlineColor = item.value;
			} else if (ContentWidget.Item.Name.headline.equals(item.name)) {
				merchandizingCampaign.headline = item.value;
			} else if (ContentWidget.Item.Name.url.equals(item.name)) {
				merchandizingCampaign.deeplink = item.value;
			} else if (item.image != null && ContentWidget.Item.Media.mobile.equals(item.image.media) && !TextUtils.isEmpty(item.image.location)) {
				if (ContentWidget.Item.Name.background_image.equals(item.name)) {
					merchandizingCampaign.cardBackgroundImage = item.image.location;
				} else if (ContentWidget.Item.Name.image.equals(item.name)) {
					// A fresh Image is created for each matching image item, so only the last one
					// is kept.
					merchandizingCampaign.image = new MerchandizingCampaign.Image();
					merchandizingCampaign.image.mobile = item.image.location;
				}
			} else if (ContentWidget.Item.Name.action_button.equals(item.name)) {
				merchandizingCampaign.actionButton = item.value;
			} else if (ContentWidget.Item.Name.pitch.equals(item.name)) {
				merchandizingCampaign.pitch = item.value;
			} else if (ContentWidget.Item.Name.content.equals(item.name)) {
				merchandizingCampaign.content = item.value;
			}

		}

	}

}
