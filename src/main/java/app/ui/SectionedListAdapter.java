/*
 * Joins several list adapters into one list, each section preceded by a header row. addSection
 * appends a name, a count and an adapter in step. Each position method walks the sections in
 * insertion order, subtracting each section's size (its item count plus one header) until the
 * position falls inside one. The inner header adapter draws the header views from the stored
 * labels and counts.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import soltator.web.app.R;

public class SectionedListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

   public static final String TAG = BaseSoltatorFragment.class.getSimpleName();

   /**
    * LinkedHashMap keeps insertion order, so the n-th key lines up with the n-th header label. A
    * repeated name replaces the earlier adapter in place, while another label and count are still
    * appended.
    */
   public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();

   public ArrayList<String> sectionCounts = new ArrayList<String>();

   public final SectionHeaderAdapter headerAdapter;

   public final SectionHeaderAdapter countAdapter;

   public LayoutInflater inflater;

   public Context context;

   public String sourceActivity = "";

   /**
    * Layout inflated for each non-empty header; it must contain txtListSeparator and txtCount.
    */
   public int separatorLayoutId = R.layout.list_seperator;

   public SectionedListAdapter(AppCompatActivity activity) {
      headerAdapter = new SectionHeaderAdapter();
      countAdapter = new SectionHeaderAdapter();
      context = activity.getBaseContext();
      inflater = activity.getLayoutInflater();
      Map<String, String> test = new HashMap<String, String>();
   }

   public void addSection(String SectionName, String Count, Adapter adapter) {
      headerAdapter.
         labels.add(SectionName);

      headerAdapter.notifyDataSetChanged();
      countAdapter.labels.add(Count);
      countAdapter.notifyDataSetChanged();

      this.sectionCounts.add(Count);

      sections.put(SectionName, adapter);
   }

   @Override
   public Object getItem(int position) {
      // For example, with section A holding 2 items and B holding 3: position 0 is A's header, 1
      // and 2 are A's items, 3 is B's header, and 4 to 6 are B's items. A header position returns
      // the section name only when that name is not blank.
      for (Object section : this.sections.keySet()) {
         Adapter adapter = sections.get(section);
         int size = adapter.getCount() + 1;
         // check if position inside this section
         if (position == 0)
            if (section != null && (section + "").trim().length() > 0)
               return section;

         if (position < size)
            return adapter.getItem(position - 1);
         // otherwise jump into next section
         position -= size;
      }
      // Positions past the last section return null.
      return null;
   }

   @Override
   public Filter getFilter() {
      return null;
   }

   @Override
   public int getCount() {
      int total = 0;
      for (Adapter adapter : sections.values())
         total += adapter.getCount() + 1;
      return total;
   }

   @Override
   public int getViewTypeCount() {
      // Starts at 1 to reserve type 0 for headers.
      int total = 1;
      for (Adapter adapter : sections.values())
         total += adapter.getViewTypeCount();
      return total;
   }

   @Override
   public int getItemViewType(int position) {

      try {
         // Item types are offset past the header type and past every earlier section's types. If A
         // has 2 types and B has 1, A's items get type 1 or 2 and B's items get type 3.
         int type = 1;
         for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0)
               return 0;
            if (position < size)
               return type + adapter.getItemViewType(position - 1);

            position -= size;
            type += adapter.getViewTypeCount();
         }
      } catch (Exception ex) {
         Log.e(TAG, "Exception: ", ex);
      }
      // Reached for a position past the end, or after an exception has been logged.
      return -1;
   }

   @Override
   public boolean isEnabled(int position) {
      // Headers are not clickable. An unknown position returns -1 here, which counts as enabled.
      return (getItemViewType(position) != 0);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      try {
         int sectionnum = 0;
         for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // sectionnum counts the sections walked so far, which picks the matching header label.
            if (position == 0)
               return headerAdapter.getView(sectionnum, convertView, parent);
            if (position < size)
               return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
         }

      } catch (Exception ex) {
         Log.e(TAG, "Exception: ", ex);
      }


      // A position past the end returns the recycled view exactly as it was given, which may be
      // null.
      return convertView;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public int getPositionForSection(int sectionIndex) {
      return 0;
   }

   @Override
   public int getSectionForPosition(int position) {
      return 0;
   }

   @Override
   public Object[] getSections() {
      return new Object[0];
   }

   public class SectionHeaderAdapter extends BaseAdapter {

      public ArrayList<String> labels = new ArrayList<String>();

      @Override
      public int getCount() {
         return labels.size();
      }

      @Override
      public Object getItem(int position) {

         if (labels.isEmpty()) {
            return new Object();
         }

         // Clamps a position past the end to the last label.
         while (position >= labels.size()) {
            position--;
         }
         return labels.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {

         if (labels.isEmpty()) {
            return convertView;
         }

         View view;
         // An empty label produces a bare, empty view instead of a header.
         if ("".equals(getItem(position).toString())) {
            view = new View(context);
         } else {
            view = inflater.inflate(separatorLayoutId, null);
            TextView sectionTitle = view.findViewById(R.id.txtListSeparator);
            TextView sectionCount = view.findViewById(R.id.txtCount);

            String sectionTitleVal = getItem(position).toString();
            // Applies only when the source is RankActivity and the title contains an apostrophe.
            // The first word is then wrapped in a left-to-right mark and a right-to-left mark
            // ahead of the rest. A title with no space makes substring throw, which is logged and
            // leaves the title unchanged.
            if (sectionTitleVal.indexOf("\'") > -1 && !TextUtils.isEmpty(sourceActivity) && "RankActivity".equalsIgnoreCase(sourceActivity)) {
               try {
                  sectionTitleVal = "\u200E" + sectionTitleVal.substring(0, sectionTitleVal.indexOf(" ")) + "\u200F" + " " + sectionTitleVal.substring(sectionTitleVal.indexOf(" ") + 1);
               } catch (Exception ex) {
                  Log.e(TAG, "Exception: ", ex);
               }
            }

            sectionTitle.setText(sectionTitleVal);

            // Counts are indexed the same way as labels, since addSection appends both in step.
            if (sectionCounts != null && sectionCounts.size() > 0)
               sectionCount.setText(sectionCounts.get(position).toString());
         }

         return view;
      }
   }

}
