package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import app.ui.ActionClickListener;
import database.DaoProvider;

/**
 * The vintages of a wine, one row each (name and year); tapping a row opens the cellar for it
 * (MyCellarActivity, request code 6000), with the user's own vintage when there is one.
 */
public class VintageAdapter extends RecyclerView.Adapter<VintageAdapter.ViewHolder> {
    /** Result code the cellar screen answers with when a wine was added. */
    public static final int WINE_ADDED_CODE = 6001;

    public final FragmentActivity activity;
    public final List<Vintage> vintages = new ArrayList<>();

    public VintageAdapter(FragmentActivity activity, List<Vintage> vintages) {
        this.activity = activity;
        if (vintages != null) {
            this.vintages.addAll(vintages);
        }
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Vintage vintage = vintages.get(position);
        holder.name.setText(vintage.getName());
        holder.year.setText(vintage.getYear());
        holder.itemView.setOnClickListener(new ActionClickListener(this, vintage, findUserVintage(vintage), 1));
    }

    /** The signed-in user's own entry for the vintage, or null. */
    public UserVintage findUserVintage(Vintage vintage) {
        if (vintage.getId() == null) {
            return null;
        }
        List<UserVintage> list = DaoProvider.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), new WhereCondition[]{UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId())})
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** A vintage row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView year;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            year = itemView.findViewById(android.R.id.text2);
        }
    }
}
