/*
 * Static text helpers for the views: they highlight filter matches in text, format prices,
 * addresses, ratings and dates, and turn a past date into a relative phrase. The highlight helpers
 * join the filters into one case-insensitive pattern and match it against an accent-stripped copy
 * of the text. The relative-time helper getTime walks back through widening time windows and hands
 * each window to getLogManagerReviewsDaysPassed, Android DateUtils or plain date formats. While it
 * runs, it swaps the system Resources locale and restores the earlier locale through clearLocale
 * before each return.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import format.DateStyle;

import colors.ThemeColors;

import androidx.core.content.res.ResourcesCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import text.BaseTextUtils;

import localehelper.LocaleHolder;

public class TextUtils extends BaseTextUtils {

    private static final String TAG = TextUtils.class.getSimpleName();
    private static final String DEFAULT_MONTH_FORMAT = "MMMM";
    /**
     * Currency codes whose formatted prices keep their decimal part in
     * avgPriceFormatterWithZeroes, even when the decimals are 00.
     */
    private static final Set<String> CURRENCY_CODES_WITH_DECIMALS = new HashSet<>();

    static {
        CURRENCY_CODES_WITH_DECIMALS.add("USD");
        CURRENCY_CODES_WITH_DECIMALS.add("AUD");
        CURRENCY_CODES_WITH_DECIMALS.add("NZD");
        CURRENCY_CODES_WITH_DECIMALS.add("GBP");
        CURRENCY_CODES_WITH_DECIMALS.add("CHF");
        CURRENCY_CODES_WITH_DECIMALS.add("EUR");
    }

    public static SpannableStringBuilder addFilterBolding(Context context, String text, String[] filters, boolean isSemibold) {
        return addFilterBolding(context, text, filters, isSemibold, 0);
    }

    /**
     * A colorResourceId of 0 selects the medium font instead of a colour. In semibold mode nothing
     * is spanned; tags are written into the text, and the result is rebuilt from that tagged,
     * accent-stripped text rather than from the original.
     */
    public static SpannableStringBuilder addFilterBolding(Context context, String text, String[] filters, boolean isSemibold, int colorResourceId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Removing accents from input text
        String textWithoutDiacritics = Normalizer.normalize(text, Normalizer.Form.NFD);
        // NFD splits accented letters into a base letter plus combining marks, and removing the
        // marks lets "Café" match the filter "cafe".
        textWithoutDiacritics = textWithoutDiacritics.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        if (filters != null && filters.length > 0) {
            StringBuilder regionExpr = new StringBuilder();
            for (String filter : filters) {
                regionExpr.append(Pattern.quote(filter));
                regionExpr.append("|");
            }
            // Drops the trailing "|". For example, the filters {"a.b", "c"} give \Qa.b\E|\Qc\E, so
            // the dot is matched literally.
            regionExpr.setLength(regionExpr.length() - 1);
            Pattern regionExprPattern = Pattern.compile(regionExpr.toString(), Pattern.CASE_INSENSITIVE);

            Matcher matcher = regionExprPattern.matcher(textWithoutDiacritics);
            int offset = 0;
            // The matcher keeps scanning the string it was created on, so match positions refer to
            // the untagged text even after textWithoutDiacritics is reassigned below.
            while (matcher.find()) {
                if (isSemibold) {
                    textWithoutDiacritics = textWithoutDiacritics.substring(0, matcher.start() + offset) + "<semibold>" + textWithoutDiacritics.substring(matcher.start() + offset, matcher.end() + offset) + "</semibold>" + textWithoutDiacritics.substring(matcher.end() + offset, textWithoutDiacritics.length());
                    // Each inserted pair of tags adds 10 + 11 = 21 characters, so after k matches
                    // the positions in the tagged text are shifted by 21 * k.
                    offset = offset + 21;
                } else {
                    try {
                        if (colorResourceId == 0) {
                            // Bold the font
                            Typeface typeface = ResourcesCompat.getFont(context, R.font.graphik_medium);
                            SpannableTextView.CustomTypefaceSpan boldSpan = new SpannableTextView.CustomTypefaceSpan(typeface);
                            builder.setSpan(boldSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // Change font attributes
                            Object lock = ThemeColors.lock;
                            int color = ThemeColors.Compat.resolve(context, colorResourceId);
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);
                            // Apply span to the selected text
                            builder.setSpan(foregroundSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception | Error e) {
                        Log.e(TAG, "Exception/Error", e);
                    }
                }
            }
        }

        if (isSemibold) {
            String text2 = SpannableTextView.findAndFixTags(textWithoutDiacritics);
            builder = new SpannableStringBuilder(text2);
        }
        return builder;
    }

    /**
     * Colours every case-insensitive match ruby, or light ruby when isLight. Each filter is quoted
     * in the pattern, so it is matched literally.
     */
    public static SpannableStringBuilder addFilterColor(Context context, String text, String[] filters, boolean isLight) {
        // Matching runs on the accent-stripped copy, but the spans go on a builder of the original
        // text. With null or empty filters the original text is returned unspanned.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Removing accents from input text
        String textWithoutDiacritics = Normalizer.normalize(text, Normalizer.Form.NFD);
        textWithoutDiacritics = textWithoutDiacritics.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        if (filters != null && filters.length > 0) {
            StringBuilder regionExpr = new StringBuilder();
            for (String filter : filters) {
                regionExpr.append(Pattern.quote(filter));
                regionExpr.append("|");
            }
            regionExpr.setLength(regionExpr.length() - 1);
            Pattern regionExprPattern = Pattern.compile(regionExpr.toString(), Pattern.CASE_INSENSITIVE);

            Matcher matcher = regionExprPattern.matcher(textWithoutDiacritics);
            while (matcher.find()) {

                // Change font attributes
                int colorResourceId = isLight ? R.color.ruby_light : R.color.ruby;
                Object lock = ThemeColors.lock;
                int color = ThemeColors.Compat.resolve(context, colorResourceId);
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);

                // Apply span to the selected text
                builder.setSpan(foregroundSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static String avgPriceFormatter(double avgPrice, Currency currency, Locale locale) {
        return avgPriceFormatter(avgPrice, currency, locale, false);
    }

    /**
     * Returns "" for negative prices, and for zero unless alwaysShow is true. Removing the
     * separator followed by 00 drops whole-number decimals: in a US locale, 12.0 in USD gives
     * "$12" while 12.5 stays "$12.50".
     */
    public static String avgPriceFormatter(double avgPrice, Currency currency, Locale locale, boolean alwaysShow) {
        String avgformatted = "";
        if (avgPrice > 0 || (avgPrice == 0 && alwaysShow)) {
            try {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
                if (currency != null) {
                    numberFormat.setCurrency(currency);
                }
                DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) numberFormat).getDecimalFormatSymbols();
                char separatorSymbol = decimalFormatSymbols.getDecimalSeparator();
                avgformatted = numberFormat.format(avgPrice).replace(separatorSymbol + "00", "");
            } catch (Exception e) {
                return String.valueOf(avgPrice);
            }
        }
        return avgformatted;
    }

    public static String avgPriceFormatterWithZeroes(double avgPrice, Currency currency, Locale locale) {
        String avgformatted = "";

        // Unlike avgPriceFormatter, zero is always formatted here and only negative prices give
        // "".
        if (avgPrice >= 0) {
            try {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
                if (currency != null) {
                    numberFormat.setCurrency(currency);
                }
                DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) numberFormat).getDecimalFormatSymbols();
                char separatorSymbol = decimalFormatSymbols.getDecimalSeparator();
                // Currencies in CURRENCY_CODES_WITH_DECIMALS keep a trailing 00, so 5.0 EUR stays
                // with its two decimals. Any other currency, or a null currency, has the separator
                // plus 00 removed as in avgPriceFormatter.
                if (currency != null && currency.getCurrencyCode() != null && CURRENCY_CODES_WITH_DECIMALS.contains(currency.getCurrencyCode())) {
                    avgformatted = numberFormat.format(avgPrice);
                } else {
                    avgformatted = numberFormat.format(avgPrice).replace(separatorSymbol + "00", "");
                }

            } catch (Exception e) {
                return String.valueOf(avgPrice);
            }
        }
        return avgformatted;
    }

    /**
     * Writes the given locale into the system Resources configuration; getTime uses it to put back
     * the locale it saved before switching.
     */
    private static void clearLocale(Locale locale) {
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.locale = locale;
        Resources.getSystem().updateConfiguration(config, null);
    }

    public static String formatDate(Date date) {
        // getBestDateTimePattern reorders the month, day and year skeleton to suit
        // CoreApplication.locale, so the same skeleton yields a different field order in different
        // locales.
        SimpleDateFormat df = new SimpleDateFormat(DateFormat.getBestDateTimePattern(CoreApplication.locale, "MMMM dd, yyyy"), CoreApplication.locale);
        return df.format(date);
    }

    public static String getFormattedAddress(Address address) {
        String result = "";

        if (address != null) {
            // Output lines are the name, then the VAT number and VAT code when present, the
            // street, street2 when present and the city, with the upper-cased state and the zip
            // sharing the last line.
            result = address.name
                    + "\n"
                    + (android.text.TextUtils.isEmpty(address.vat_number) ? "" : address.vat_number
                    + "\n")
                    + (android.text.TextUtils.isEmpty(address.vat_code) ? "" : address.vat_code
                    + "\n") + address.street + "\n"
                    + (android.text.TextUtils.isEmpty(address.street2) ? "" : address.street2 + "\n")
                    + address.city + "\n"
                    + (android.text.TextUtils.isEmpty(address.state) ? "" : address.state.toUpperCase() + " ")
                    + (android.text.TextUtils.isEmpty(address.zip) ? "" : address.zip);
        }

        return result;
    }

    public static Spanned getFormattedText(String stringValue) {
        Spanned formattedStringValue = Html.fromHtml(stringValue, Html.FROM_HTML_MODE_LEGACY);

        return formattedStringValue;
    }

    public static String getFullTime(Date fullTime, String month_format, Locale locale) {

        // now is moved back one year and compared with the given date, which is held in the
        // Calendar named today. Dates from the last year, and future dates, omit the year; older
        // dates include it.
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.setTime(fullTime);
        now.add(Calendar.YEAR, -1);
        if (now.before(today)) {
            SimpleDateFormat df = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, month_format + " dd"), locale);
            return df.format(fullTime);
        } else {
            SimpleDateFormat df = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, month_format + " dd, yyyy"), locale);
            return df.format(fullTime);
        }
    }

    /**
     * The configuration is copied and applied through a new context, so the caller's context keeps
     * its own locale.
     */
    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(requestedLocale);
        return context.createConfigurationContext(config).getText(resourceId).toString();
    }

    public static String getLogManagerReviewsDaysPassed(Context context, java.util.Date oldDate) {
        if (oldDate == null) {
            return "";
        }
        Calendar currentDate = Calendar.getInstance();
        Calendar dateFrom = Calendar.getInstance();
        dateFrom.setTime(oldDate);

        //Get msec from each, and subtract.
        long diff = currentDate.getTimeInMillis() - dateFrom.getTimeInMillis();
        // A future date goes to getTime, which returns the just-now text because the date is later
        // than ten minutes before now.
        if (diff < 0) { // the old date is in the future

            return getTime(oldDate, CoreApplication.locale, context);
        }

        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
        long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
        long monthsInDifference;
        // On API 26 and above, calendar months are counted with java.time. Older versions divide
        // days by 30.4167, about 365 / 12, so 45 days gives 1 month.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            monthsInDifference = monthsBetween(dateFrom.getTime(), currentDate.getTime());
        } else {
            monthsInDifference = (long) (diffDays / 30.4167);
        }
        long yearsInDifference = monthsInDifference / 12L;
        // The windows nest from small to large: under 60 minutes uses minutes, under 24 hours uses
        // hours, under 30 days uses days, under 12 months uses months, and anything longer uses
        // years. Each branch takes the plural string only when its count is above 1.
        if (diffMinutes >= 60) {
            if (diffHours >= 24) {
                if (diffDays >= 30) {
                    if (monthsInDifference >= 12) {
                        if (yearsInDifference > 1) {
                            return context.getString(R.string.x_years_ago, yearsInDifference);
                        } else {
                            return context.getString(R.string.x_year_ago, yearsInDifference);
                        }
                    } else {
                        if (monthsInDifference > 1) {
                            return context.getString(R.string.x_months_ago, monthsInDifference);
                        } else {
                            return context.getString(R.string.x_month_ago, monthsInDifference);
                        }
                    }
                } else {
                    if (diffDays > 1) {
                        return context.getString(R.string.x_days_ago, diffDays);
                    } else {
                        return context.getString(R.string.x_day_ago, diffDays);
                    }
                }
            } else {
                if (diffHours > 1) {
                    return context.getString(R.string.x_hours_ago, diffHours);
                } else {
                    return context.getString(R.string.x_hour_ago, diffHours);
                }
            }
        } else {
            if (diffMinutes > 1) {
                return context.getString(R.string.x_minutes_ago, diffMinutes);

            } else if (diffMinutes == 0) {
                return context.getString(R.string.just_now);
            } else {
                return context.getString(R.string.x_minute_ago, diffMinutes);
            }
        }
    }

    public static String getRatingString(Review review) {
        if (review != null) {
            return getRatingString(review.getRating());
        }
        return null;
    }

    public static String getRatingString(float rating) {
        // One decimal in the app locale, so 3.75f gives "3.8" in English and "3,8" in German.
        return String.format(LocaleHolder.getInstance().getLocale(), "%.1f", rating);
    }

    public static String getRatingString(ReviewBackend review) {
        if (review != null) {
            return getRatingString(review.getRating());
        }
        return null;
    }

    private static String getRelativeDateTimeString(Context context, long time, long minResolution, long transitionResolution, int flags) {
        long now = System.currentTimeMillis();

        long span = Math.abs(now - time);
        // The window is clamped between one day and one week. Inside it a relative span at
        // minResolution is returned; outside it DateUtils gives a date string for the given
        // context.
        long duration = (transitionResolution > DateUtils.WEEK_IN_MILLIS) ? DateUtils.WEEK_IN_MILLIS
                : (transitionResolution < DateUtils.DAY_IN_MILLIS) ? DateUtils.DAY_IN_MILLIS
                : transitionResolution;

        if (span < duration)
            return DateUtils.getRelativeTimeSpanString(time, now,
                    minResolution, flags).toString();

        return DateUtils.getRelativeTimeSpanString(context, time, false)
                .toString();
    }

    public static String getTime(Date lastComment, Locale locale, Context context) {
        return getTime(lastComment, DEFAULT_MONTH_FORMAT, locale, context);
    }

    public static String getTime(Date lastComment, String month_format, Locale locale, Context context) {
        /* The locale used for the following formatting */
        Locale review_locale_temp = null;
        /* Locale to fall back on if the other cannot use "EEEE" */
        Locale usLocale = Locale.US;
        /* Check that the locale can format the date using the EEEE pattern */
        try {
            // Formatting a full weekday name tests the locale; if it throws, the US locale is used
            // for the weekday text below.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", locale);
            String date = simpleDateFormat.format(lastComment);
            /* If we get here we are good */
            review_locale_temp = locale;
        } catch (Exception e) {
            /* fall back to the US locale */
            review_locale_temp = usLocale;
        }

        final Locale review_locale = review_locale_temp;
        // The current system locale is saved here, and every return path below restores it through
        // clearLocale.
        Locale old_locale = Resources.getSystem().getConfiguration().locale;
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.locale = review_locale;
        Resources.getSystem().updateConfiguration(config, null);

        Calendar currentDate = Calendar.getInstance();
        Calendar dateFrom = Calendar.getInstance();
        dateFrom.setTime(lastComment);

        // currentDate steps back cumulatively: 10 minutes, then 1 h 10 min, 25 h 10 min, 3 days 1
        // h 10 min, 8 days 1 h 10 min, 31 days 1 h 10 min and 366 days 1 h 10 min before now. The
        // first cutoff that still precedes the date picks its branch, and any future date lands in
        // the first branch.
        currentDate.add(Calendar.MINUTE, -10); // ten minutes have passed
        //If the lastComment date is before the 10 minutes pass value.
        if (currentDate.before(dateFrom)) {

            String sText = context.getString(R.string.just_now);
            clearLocale(old_locale);
            return sText;
        } else {
            currentDate.add(Calendar.HOUR_OF_DAY, -1); // one hour has passed
            //the lastComment is from last hour
            if (currentDate.before(dateFrom)) {
                // Between 10 minutes and 1 h 10 min old, so the text is in minutes or hours ago.
                String sText = getLogManagerReviewsDaysPassed(context, lastComment);
                clearLocale(old_locale);
                return sText;
            } else {
                currentDate.add(Calendar.HOUR_OF_DAY, -24); // 24 Hours have passed
                // if this is from the past 24 hours
                if (currentDate.before(dateFrom)) {
                    // Up to 25 h 10 min old, so DateUtils gives a relative phrase with hour
                    // resolution.
                    String sText = DateUtils.getRelativeTimeSpanString(lastComment.getTime(),
                            new Date().getTime(),
                            DateUtils.HOUR_IN_MILLIS)
                            .toString();

                    clearLocale(old_locale);
                    return sText;
                } else {
                    currentDate.add(Calendar.DATE, -2); // 2 days passed
                    if (currentDate.before(dateFrom)) {
                        // Passing a week as the transition keeps these dates, at most about three
                        // days old, inside the relative-span window at day resolution.
                        String relativeText = getRelativeDateTimeString(context, lastComment.getTime(),
                                DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, -1);

                        clearLocale(old_locale);
                        return relativeText;
                    } else {
                        currentDate.add(Calendar.DATE, -5); // 7 DAYS have passed
                        if (currentDate.before(dateFrom)) {
                            /* Check if the day count is equal to 7 */
                            long msDiff = Calendar.getInstance().getTimeInMillis() - lastComment.getTime();
                            long daysDiff = TimeUnit.MILLISECONDS.toDays(Math.abs(msDiff));
                            // A date exactly seven whole days old reads as one week ago; other
                            // dates in this window show their weekday name in review_locale.
                            if (daysDiff == 7) {
                                String weekText = context.getResources().getQuantityString(R.plurals.weeks_ago, 1, 1);
                                clearLocale(old_locale);
                                return weekText;
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", review_locale);
                            String weekDay = dateFormat.format(lastComment);
                            clearLocale(old_locale);
                            return weekDay; // DAY OF THE WEEK

                        } else {
                            currentDate.add(Calendar.DATE, -23); // 30 days have passed
                            if (currentDate.before(dateFrom)) {
                                int weeks = getWeeksBasedOnCurrentDate(dateFrom);
                                // Between about 8 and 31 days old the whole-week count is 1 to 4,
                                // and 4 reads as one month ago; for example, 20 days gives 2
                                // weeks.
                                if (weeks == 4) {
                                    String monthText = context.getString(R.string.x_month_ago, 1);
                                    clearLocale(old_locale);
                                    return monthText;
                                } else {
                                    String weekCount = context.getResources().getQuantityString(R.plurals.weeks_ago, weeks, weeks);
                                    clearLocale(old_locale);
                                    return weekCount;
                                }
                            } else {
                                // Both branches give the same result, so any date older than 31
                                // days 1 h 10 min is described by getLogManagerReviewsDaysPassed
                                // in months or years.
                                currentDate.add(Calendar.DATE, -335); // 365 days have passed
                                if (currentDate.before(dateFrom)) {
                                    String sText = getLogManagerReviewsDaysPassed(context, lastComment);
                                    clearLocale(old_locale);
                                    return sText;
                                } else {
                                    String sText = getLogManagerReviewsDaysPassed(context, lastComment);
                                    clearLocale(old_locale);
                                    return sText;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "" for a null date; SHORT gives the relative text and every other style gives the
     * full month-and-day form.
     */
    public static String getTime(Date lastComment, Locale locale, Context context, DateStyle style) {
        if (lastComment == null) {
            return "";
        }

        if (style == DateStyle.SHORT) {
            return getTime(lastComment, locale, context);
        }

        return getFullTime(lastComment, "MMMM", locale);
    }

    private static int getWeeksBasedOnCurrentDate(Calendar dateFrom) {
        Calendar currentDate = Calendar.getInstance();

        //Get msec from each, and subtract.
        long msDiff = Math.abs(dateFrom.getTimeInMillis() - currentDate.getTimeInMillis());

        // Whole weeks, rounded down: 604,800,000 ms per week, which still fits in an int, so 20
        // days gives 2.
        long weeks = msDiff / (7 * 24 * 60 * 60 * 1000); //msec/weeks
        return (int) weeks;
    }

    /**
     * Counts complete calendar months between local dates in the system zone, so Jan 31 to Feb 28
     * gives 0 and Jan 15 to Mar 15 gives 2. It relies on java.time, which
     * getLogManagerReviewsDaysPassed only calls on API 26 and above.
     */
    public static long monthsBetween(java.util.Date first, Date second) {
        LocalDate d1 = first.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate d2 = second.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return ChronoUnit.MONTHS.between(d1, d2);
    }
}
