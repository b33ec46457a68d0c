/*
 * Shows a group title above a nested list of flavor keywords as a single row of the outer section
 * list. The constructor copies the keywords into KeywordAdapter, which onCreateViewHolder attaches
 * to the inner RecyclerView along with the title, so binding has nothing left to do. The inner
 * adapter shows rows up to visibleLimit and, while keywords remain hidden, turns the last slot
 * into a show-more row. ShowMoreClickListener raises visibleLimit, and KeywordClickListener reads
 * the keyword list, both through this adapter.
 */
package ui.binder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.KeywordListener;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import sections.BinderHost;
import sections.SectionAdapter;

import soltator.web.app.R;

/**
 * Binder showing a group of flavor keywords
 */
public class FlavorKeywordBinder extends SectionAdapter
{
    /**
     * One adapter instance per binder, so every view holder created for this binder shares the
     * same keyword list and limit.
     */
    public final KeywordAdapter keywordAdapter = new KeywordAdapter();
    public final String groupTitle;
    public final KeywordListener listener;
    public final Context context;

    // Constructor
    public FlavorKeywordBinder(BinderHost owner, Context context, String groupTitle, List<FlavorKeywordAndGroup> keywords, KeywordListener listener)
    {
        super(owner);
        this.context = context;
        this.groupTitle = groupTitle;
        this.listener = listener;
        synchronized (keywordAdapter)
        {
            keywordAdapter.keywords.clear();
            keywordAdapter.keywords.addAll(keywords);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        KeywordGroupViewHolder holder = new KeywordGroupViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword_binder, parent, false));

        holder.title.setText(groupTitle);
        holder.keywordList.setAdapter(keywordAdapter);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        KeywordGroupViewHolder keywordGroupViewHolder = (KeywordGroupViewHolder) viewHolder;
    }

    @Override
    public int getItemCount()
    {
        return 1;
    }

    public static class KeywordGroupViewHolder extends RecyclerView.ViewHolder
    {
        public final RecyclerView keywordList;
        public final TextView title;

        public KeywordGroupViewHolder(View itemView)
        {
            super(itemView);
            keywordList = itemView.findViewById(R.id.keywords);
            title = itemView.findViewById(R.id.group_title);
        }
    }

    public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder>
    {

        // Owning binder, reached by the click listeners
        public final FlavorKeywordBinder binder = FlavorKeywordBinder.this;
        public final List<FlavorKeywordAndGroup> keywords = new ArrayList<>();
        /**
         * Row budget that includes the show-more slot: with more keywords than this, five keywords
         * plus the show-more row appear at first.
         */
        public int visibleLimit = 6;

        @Override
        public int getItemCount()
        {
            // Returns the smaller of the keyword count and visibleLimit; e.g. 4 keywords with
            // limit 6 give 4 rows, and 10 keywords give 6.
            if (keywords.size() <= visibleLimit - 1)
            {
                return keywords.size();
            }
            else
            {
                return visibleLimit;
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // Check to inflate the show more button if
            // 1. Last item in list
            // 2. Additional items to show
            return !keywords.isEmpty() && (position != visibleLimit - 1 || visibleLimit == keywords.size()) ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(KeywordViewHolder holder, int position)
        {
            // Show-more rows are left unbound, since their layout needs no data.
            if (getItemViewType(position) == 0 && position < keywords.size())
            {
                FlavorKeywordAndGroup data = keywords.get(position);
                String keywordName = data.flavorKeyword.name;
                // Capitalises only the first letter, so the name must be non-empty.
                holder.title.setText(keywordName.substring(0, 1).toUpperCase() + keywordName.substring(1));
                holder.count.setText(String.valueOf(data.flavorKeyword.count));
                if (data.flavorGroup != null)
                {
                    // SRC_IN tints the icon with the group's colour while keeping its shape;
                    // without a group, the tint is not touched.
                    holder.icon.setColorFilter(ContextCompat.getColor(context, data.flavorGroup.getColorResourceId()), PorterDuff.Mode.SRC_IN);
                }
            }
        }

        @Override
        public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            KeywordViewHolder holder;
            // Type 1 gets the show-more layout and its click listener; any other type gets a
            // keyword row.
            if (viewType != 1)
            {
                holder = new KeywordViewHolder(LayoutInflater.from(context).inflate(R.layout.primary_keyword_item, parent, false));
                holder.itemView.setOnClickListener(new KeywordClickListener(this, holder));
            }
            else
            {
                holder = new KeywordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more, parent, false));
                holder.itemView.setOnClickListener(new ShowMoreClickListener(this, holder));
            }
            return holder;
        }

        public class KeywordViewHolder extends RecyclerView.ViewHolder
        {
            public final TextView title;
            public final TextView count;
            public final ImageView icon;

            public KeywordViewHolder(View itemView)
            {
                super(itemView);
                title = (TextView) itemView.findViewById(com.facebook.R.id.title);
                count = (TextView) itemView.findViewById(R.id.count);
                icon = (ImageView) itemView.findViewById(R.id.image_view);
            }
        }
    }
}
