package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCategoryActivity;

/**
 * Returns the tapped place category to the screen that asked for it ("category" extra) and closes
 * the category list. Section headers are not clickable.
 */
public class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final SelectCategoryActivity activity;

    public CategoryClickListener(SelectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("category", item.toString());
        activity.setResult(Activity.RESULT_OK, result);
        activity.supportFinishAfterTransition();
    }
}
