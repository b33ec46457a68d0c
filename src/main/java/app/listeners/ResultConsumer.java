/*
 * A Consumer for one of three uses chosen by mode: modes 0 and 1 both start the given Intent from
 * the splash activity, and any other mode copies one query parameter of the target Intent's data
 * URI into the shared analytics properties.
 */
package app.listeners;

import android.content.Intent;

import com.soltator.activities.SplashActivity;

import java.util.Map;
import java.util.function.Consumer;

import analytics.Analytics;

public final class ResultConsumer implements Consumer {
  public final int mode;
  public final Object target;

  @Override
  public final void accept(Object value) {
    switch (this.mode) {
      case 0:
        ((SplashActivity) this.target).startActivity((Intent) value);
        return;
      case 1:
        ((SplashActivity) this.target).startActivity((Intent) value);
        return;
      default:
        Intent intent = (Intent) this.target;
        String parameterName = (String) value;
        // Only names starting with "utm" are copied: "utm_source" is stored under its own name,
        // while "ref" is ignored.
        if (parameterName.startsWith("utm")) {
          Map<String, String> utmParameters = Analytics.commonProperties;
          String parameterValue = intent.getData().getQueryParameter(parameterName);
          utmParameters.put(parameterName, parameterValue);
        }
    }
  }
  public ResultConsumer(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }
}
