/*
 * Turns a two-letter US state code into its full name from string resources, else returns the
 * input unchanged.
 */
package app.util2;

import android.content.res.Resources;
import android.text.TextUtils;

import com.soltator.views.R;

import java.util.Arrays;
import java.util.List;

public class StateNames {
    public static String getStateName(Resources res, String stateCode) {
        if (TextUtils.isEmpty(stateCode) || stateCode.length() != 2) {
            return stateCode;
        } else {
            List<String> stateNames = Arrays.asList(res.getStringArray(R.array.us_states));
            List<String> stateCodes = Arrays.asList(res.getStringArray(R.array.us_state_codes));
            // Matching is exact and case-sensitive, and the name at the same index is returned, so
            // both arrays must list states in the same order.
            int index = stateCodes.indexOf(stateCode);
            return index != -1 ? stateNames.get(index) : stateCode;
        }
    }
}
