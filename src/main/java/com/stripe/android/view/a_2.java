package com.stripe.android.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target and its argument picks the action.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public a_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 10: {
                // ProfileAdapter "Join" on the wine club entry: the club's presentation and sign-up.
                app.discovery.ProfileAdapter adapter = (app.discovery.ProfileAdapter) target;
                com.soltator.jsonModels.WineClub club = (com.soltator.jsonModels.WineClub) argument;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Wine club",
                        "Club ID", club != null ? club.id : 0L, "Member", false, "Action", "Join");
                Intent intent = new Intent(adapter.fragment.getActivity(),
                        com.soltator.marketsection.activities.WineClubMainActivity.class);
                if (club != null) {
                    intent.putExtra("wine_club_id", club.id);
                    intent.putExtra("wine_club", club);
                }
                app.discovery.ProfileAdapter.launchIntent(adapter, intent);
                return;
            }
            case 15: {
                // CommentAdapter "report": the reasons sheet for this comment, which sends the report.
                app.feed.CommentAdapter adapter = (app.feed.CommentAdapter) target;
                Intent intent = new Intent(adapter.activity, com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour.class);
                intent.putExtra("UGC_REPORT_OBJECT_TYPE", com.soltator.databasemanager.othermodels.UGCReportObjectType.COMMENT);
                intent.putExtra("UGC_REPORT_OBJECT_ID", ((com.soltator.restmanager.jsonModels.CommentBasic) argument).id);
                adapter.activity.startActivity(intent);
                return;
            }
            case 19: {
                // UgcReportTypeAdapter row: the chosen reason goes to the report screen, which sends it.
                app.ui.lists.UgcReportTypeAdapter adapter = (app.ui.lists.UgcReportTypeAdapter) target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) argument;
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || adapter.reportTypes == null || adapter.listener == null) {
                    return;
                }
                int index = adapter.adapter.getItemIndex(position);
                if (index >= 0 && index < adapter.reportTypes.size()) {
                    adapter.listener.onReasonSelected(adapter.reportTypes.get(index));
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
