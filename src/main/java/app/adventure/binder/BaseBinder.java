package app.adventure.binder;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.ScreenSource;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * Base of the wine adventure chapter binders: one section of the chapter list, holding the items
 * (bands) it shows, with the context, fragment manager and screen source its rows need.
 */
public abstract class BaseBinder extends SectionAdapter {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final ScreenSource source;
    public final List<Object> items = new ArrayList<>();

    public BaseBinder(BinderHost host, Context context, FragmentManager fragmentManager, ScreenSource source) {
        super(host);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.source = source;
    }

    /** Appends an item (a chapter band) to this section. */
    public void addItem(Object item) {
        items.add(item);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
