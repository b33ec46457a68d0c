/*
 * Lists what the signed-in user has marked as liked for the object type in the arguments, with
 * like-specific empty-state texts. loadItems chooses the user link table, the rated table and the
 * link's id column for each type and passes them to DbHelper.loadLiked. The list, the adapter and
 * the empty-state switching come from the base class.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.marketsection.R;

import helpers.DbHelper;

import java.util.List;

import database.DaoProvider;

import market.clicks.WineStyleInfo;

/**
 * Shows what the signed-in user likes for one object type, loaded with CoreApplication.getAppUserId()
 * rather than a passed user id.
 */
public class LikeFragment extends BaseUPPFragment {


    @Override
    public List<WineStyleInfo> loadItems(ObjectTypeId objectTypeId) {
        // STYLE and REGION have their own tables, while GRAPE and any other type fall through to
        // the grape tables. This mirrors DislikeFragment but calls loadLiked.
        switch (objectTypeId) {
            case STYLE:
                return DbHelper.loadLiked(DaoProvider.getUserWineStyleDao().getTablename(),
                        DaoProvider.getWineStyleDao().getTablename(), UserWineStyleDao.Properties.Style_id.columnName,
                        CoreApplication.getAppUserId(), ObjectTypeId.STYLE);
            case REGION:
                return DbHelper.loadLiked(DaoProvider.getUserRatedRegionDao().getTablename(),
                        DaoProvider.getRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName,
                        CoreApplication.getAppUserId(), ObjectTypeId.REGION);
            case GRAPE:
            default: {
                return DbHelper.loadLiked(DaoProvider.getUserRatedGrapeDao().getTablename(),
                        DaoProvider.getGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName,
                        CoreApplication.getAppUserId(), ObjectTypeId.GRAPE);
            }
        }
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call inflates the view and sets the empty-state visibility; only the texts are
        // changed here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView emptyHeadline = (TextView) view.findViewById(R.id.empty_headline);
        TextView emptyMessage = (TextView) view.findViewById(R.id.empty_message);

        ObjectTypeId objectTypeId = (ObjectTypeId) this.getArguments().getSerializable("object_type_id");
        // With no default branch, types other than these three keep the layout's texts.
        switch (objectTypeId) {
            case STYLE:
                emptyHeadline.setText(R.string.know_some_styles_you_like);
                emptyMessage.setText(R.string.add_styles_you_like);
                break;
            case REGION:
                emptyHeadline.setText(R.string.know_some_regions_you_like);
                emptyMessage.setText(R.string.add_regions_you_like);
                break;
            case GRAPE:
                emptyHeadline.setText(R.string.know_some_grapes_you_like);
                emptyMessage.setText(R.string.add_grapes_you_like);
                break;
        }
        return view;
    }

    @Override
    public boolean isLikeMode() {
        // The same value the base class would return for this class, stated explicitly; the base
        // copies it into adapter.likeMode.
        return true;
    }
}
