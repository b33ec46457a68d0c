/*
 * Expands the keyword list behind a show-more row by raising the adapter's visibleLimit and
 * notifying RecyclerView of the changed and inserted rows.
 */
package ui.binder;

import android.view.View;

public class ShowMoreClickListener implements View.OnClickListener
{

    public final FlavorKeywordBinder.KeywordAdapter adapter;
    public final FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder viewHolder;

    public ShowMoreClickListener(FlavorKeywordBinder.KeywordAdapter keywordAdapter, FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder viewHolder)
    {
        this.adapter = keywordAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v)
    {
        // Acts only when the clicked row sits at the show-more slot.
        if (viewHolder.getAdapterPosition() == adapter.visibleLimit - 1)
        {
            // Reveal up to six more keywords per click
            int remainingSize = adapter.keywords.size() - adapter.visibleLimit;
            // Example with 20 keywords: at limit 6 there are 14 left, so the limit becomes 12, row
            // 5 turns into a keyword and rows 6 to 11 are inserted; the next click gives 18.
            if (remainingSize >= 6)
            {
                adapter.visibleLimit += 6;
                adapter.binder.keywordAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                adapter.binder.keywordAdapter.notifyItemRangeInserted(viewHolder.getAdapterPosition() + 1, 6);
            }
            else
            {
                adapter.visibleLimit += remainingSize;
                adapter.binder.keywordAdapter.notifyItemRangeInserted(viewHolder.getAdapterPosition() + 1, remainingSize);
            }
            // All keywords are shown now - refresh the former show-more row
            if (adapter.visibleLimit == adapter.keywords.size())
            {
                // The third click in the example adds the last 2 rows and reaches 20, so row 17
                // rebinds as a keyword.
                adapter.binder.keywordAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }
        }
    }
}
