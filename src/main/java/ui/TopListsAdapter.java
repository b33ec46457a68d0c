package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * List adapter of the top lists page: a region header, the top list rows and, for signed-out
 * users, a sign-up prompt. Each item makes its own row view.
 */
public class TopListsAdapter extends ArrayAdapter<TopListsAdapter.Item> {

    /** A row of the top lists page. */
    public interface Item {
        /** Row kind, 0 .. VIEW_TYPE_COUNT - 1, so rows of one kind are recycled together. */
        int getViewType();

        View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
    }

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ROW = 1;
    public static final int VIEW_TYPE_PROMPT = 2;
    public static final int VIEW_TYPE_COUNT = 3;

    public final LayoutInflater inflater;

    public TopListsAdapter(Context context) {
        super(context, 0, new ArrayList<>());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getItem(position).getView(inflater, convertView, parent);
    }
}
