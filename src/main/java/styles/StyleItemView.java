package styles;

import android.content.Context;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.market.listeners.OnClickDispatcher;

/**
 * A wine style shown in a list; a tap opens the style's page.
 */
public class StyleItemView {
    public final Context context;
    public final WineStyle wineStyle;

    public StyleItemView(Context context, WineStyle wineStyle) {
        this.context = context;
        this.wineStyle = wineStyle;
    }

    /** Makes the view open this style. */
    public void bind(View view) {
        view.setOnClickListener(new OnClickDispatcher(this, 13));
    }
}
