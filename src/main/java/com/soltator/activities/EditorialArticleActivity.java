/*
 * Shows an editorial article as a scrolling list whose first row is the headline block and whose
 * remaining rows are the parsed content items. onCreate reads the campaign from the intent and
 * closes when it is absent. It then loads the header picture and builds the rows. Last, it wires
 * the app bar offset to ToolbarImageFadeListener and, only when the campaign has a config, the
 * list scroll to EditorialScrollTracker. The activity exposes its binding, adapter, layout manager
 * and two tracking flags as public fields for those helpers to use.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners.EditorialScrollController;
import app.listeners.EditorialScrollTracker;
import app.listeners.ToolbarImageFadeListener;
import app.util2.ChapterContentHelper;
import soltator.web.app.R;

/**
 * An editorial article of the market page ("merchandizing campaign"): its picture, headline and
 * content (text and the wines, lists and explorations it embeds), with the title fading into the
 * toolbar as the picture scrolls away. Scrolling one screen and reaching the end are tracked once.
 */
public class EditorialArticleActivity extends BaseActivity {
    /**
     * Read from the "merchandizing campaign" extra; it is never null after onCreate has returned
     * normally.
     */
    public MerchandizingCampaign campaign;
    public Binding binding;
    public ArticleAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Both flags start false and are public so the scroll tracking can mark each event;
     * AtomicBoolean allows checking and setting in one step.
     */
    public final AtomicBoolean pageScrolledTracked = new AtomicBoolean(false);
    public final AtomicBoolean bottomReachedTracked = new AtomicBoolean(false);
    public EditorialScrollController scrollController;

    /** The article's views. */
    public static class Binding {
        public final View toolbar;
        public final View headerImage;
        public final RecyclerView recyclerView;
        public final AppBarLayout appBar;

        public Binding(EditorialArticleActivity activity) {
            toolbar = activity.findViewById(R.id.editorial_toolbar);
            headerImage = activity.findViewById(R.id.editorial_header_image);
            recyclerView = (RecyclerView) activity.findViewById(R.id.editorial_recycler_view);
            appBar = (AppBarLayout) activity.findViewById(R.id.editorial_app_bar);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorial_article);
        binding = new Binding(this);
        // The layout's toolbar view must be an androidx Toolbar, or this cast throws
        // ClassCastException.
        setSupportActionBar((Toolbar) binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        campaign = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        if (campaign == null) {
            // Without a campaign nothing can be shown, so the screen closes; the return keeps the
            // rest of onCreate from using the null value.
            finish();
            return;
        }
        setTitle(campaign.headline);
        // The picture loads only when a mobile URL exists; fit() sizes it to the view and
        // centerCrop fills the view without distortion.
        if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
            Picasso.get().load(campaign.image.mobile).fit().centerCrop().into((ImageView) binding.headerImage);
        }
        List<Object> rows = new ArrayList<>();
        // The headline row sits at position 0, so content items start at position 1.
        rows.add(campaign);
        if (!TextUtils.isEmpty(campaign.content)) {
            // Empty or absent content leaves the headline as the only row.
            rows.addAll(ChapterContentHelper.parseChapterContent(campaign.content));
        }
        adapter = new ArticleAdapter(rows);
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        scrollController = new EditorialScrollController(this);
        binding.appBar.addOnOffsetChangedListener(new ToolbarImageFadeListener(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Without a config, scrolling is not tracked at all.
        if (campaign.config != null) {
            binding.recyclerView.addOnScrollListener(new EditorialScrollTracker(this, metrics, campaign));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }

    /** The article's rows: its headline first, then its content items. */
    public static class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Object> rows;

        public ArticleAdapter(List<Object> rows) {
            this.rows = rows;
        }

        /** The position of the first content item of a kind, or null when the article has none. */
        public Integer getPositionForType(Adventure.ItemType itemType) {
            for (int i = 0; i < rows.size(); i++) {
                Object row = rows.get(i);
                if (row instanceof ChapterContentItemBase && ((ChapterContentItemBase) row).type == itemType) {
                    return i;
                }
            }
            return null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the platform two-line layout, with text1 and text2. The ViewHolder is
            // an anonymous subclass because RecyclerView.ViewHolder is abstract.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
            TextView text = (TextView) holder.itemView.findViewById(android.R.id.text2);
            Object row = rows.get(position);
            // Both texts are cleared first because holders are recycled; rows of a kind not
            // handled below therefore show blank.
            title.setText(null);
            text.setText(null);
            if (row instanceof MerchandizingCampaign) {
                MerchandizingCampaign campaign = (MerchandizingCampaign) row;
                title.setText(campaign.headline);
                // The subheader is preferred; the pitch shows when the subheader is null or empty.
                text.setText(!TextUtils.isEmpty(campaign.subheader) ? campaign.subheader : campaign.pitch);
            } else if (row instanceof Default) {
                // Default rows fill only the second line, rendered from markdown; the title stays
                // empty.
                ChapterContentHelper.setMarkdownText(text, ((Default) row).text);
            } else if (row instanceof OneVintage) {
                OneVintage oneVintage = (OneVintage) row;
                // A OneVintage without a vintage gets a blank title.
                title.setText(oneVintage.vintage != null ? oneVintage.vintage.getName() : null);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
