/*
 * Builds a search screen in code. A text field feeds onQueryChanged, which refills parallel id and
 * name lists from the DAO of the chosen object type, matched with a LIKE pattern and sorted by
 * name. Tapping a row passes its id to select, which inserts a UserWinePreference marked DECLARED
 * for the app user and the group, then returns RESULT_OK and closes. Missing extras default to
 * styles and the interested group.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;
import helpers.SearchInput;
import soltator.web.app.R;

/**
 * Picks a wine style, region or grape (extra "object_type") by name and stores it as a declared
 * preference of the group given in "wine_preference_group" (interested / not interested).
 */
public class UserPreferenceStyleSearchActivity extends AppCompatActivity implements SearchInput.QueryListener {
    public ObjectTypeId objectType;
    public WinePreferenceGroup group;
    /**
     * ids and names are parallel: row i of the list shows names[i] and picks ids[i]. The adapter
     * wraps names itself, so refilling the list and notifying is enough to redraw it.
     */
    public final List<Long> ids = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which falls back to STYLE.
        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        if (objectType == null) {
            objectType = ObjectTypeId.STYLE;
        }
        group = (WinePreferenceGroup) getIntent().getSerializableExtra("wine_preference_group");
        if (group == null) {
            group = WinePreferenceGroup.INTERESTED;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText searchField = new EditText(this);
        searchField.setHint(R.string.k8_search_hint);
        searchField.setSingleLine(true);
        content.addView(searchField);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        // The position indexes ids, and it matches the row because both lists are filled together.
        listView.setOnItemClickListener((parent, view, position, id) -> select(ids.get(position)));
        // Height 0 with weight 1 lets the list take all the room left under the field.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        // Registers this screen as the field's query listener.
        new SearchInput(searchField, this);
        // Fills the list once, before anything is typed.
        onQueryChanged("");
    }

    /** Lists the objects of the type whose name contains the query (all for an empty one). */
    @Override
    public void onQueryChanged(String query) {
        // The trimmed query is wrapped in % for a contains match: " mer " becomes "%mer%".
        String pattern = "%" + query.trim() + "%";
        ids.clear();
        names.clear();
        // REGION and GRAPE have their own queries; STYLE and any other type fall through to the
        // wine styles.
        switch (objectType) {
            case REGION:
                for (Region region : DaoProvider.getRegionDao().queryBuilder()
                        .where(RegionDao.Properties.Name.like(pattern)).orderAsc(RegionDao.Properties.Name).list()) {
                    ids.add(region.getId());
                    names.add(region.getName());
                }
                break;
            case GRAPE:
                for (Grape grape : DaoProvider.getGrapeDao().queryBuilder()
                        .where(GrapeDao.Properties.Name.like(pattern)).orderAsc(GrapeDao.Properties.Name).list()) {
                    ids.add(grape.getId());
                    names.add(grape.getName());
                }
                break;
            default:
                for (WineStyle style : DaoProvider.getWineStyleDao().queryBuilder()
                        .where(WineStyleDao.Properties.Name.like(pattern)).orderAsc(WineStyleDao.Properties.Name).list()) {
                    ids.add(style.getId());
                    names.add(style.getName());
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /** Stores the picked object as the user's declared preference and closes the screen. */
    public void select(long objectId) {
        // Each pick inserts a new row with a null id, the app user, the object, its type, DECLARED
        // and the group from the intent.
        DaoProvider.getUserWinePreferenceDao().insert(new UserWinePreference(null, CoreApplication.getAppUserId(),
                objectId, objectType, TypeOf.DECLARED, group));
        setResult(RESULT_OK);
        finish();
    }
}
