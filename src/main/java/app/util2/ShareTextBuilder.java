/*
 * Builds the text a user shares about a wine rating from the rating, an optional tasting note, the
 * winery or location, and whether the wine is matched. buildShareText uses the newer string
 * formats and adds no link. buildWineShareText adds a link to the user's review or to the wine,
 * and falls back to shorter formats when the text is over 140 characters. Both use the same rating
 * tiers: exactly 1, 1.5 to 3.5, 4.0 to 5.0, and exactly 0. Any other value, such as 0.5 or 3.7,
 * matches no tier, and the rating part becomes an empty string.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import soltator.web.app.R;

public class ShareTextBuilder {

    public String buildShareText(
            Context context,
            MatchStatus matchStatus,
            String wineName,
            String wineryName,
            float userRating,
            String userName,
            String countryLocation,
            String userNote) {
        Resources resources = context.getResources();
        // The pattern "0.#" with English symbols prints at most one decimal with a dot in every
        // locale. For example, 4.0 becomes "4", 3.5 stays "3.5", and 2.25 rounds half-even to
        // "2.2".
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

        if (!TextUtils.isEmpty(wineryName)) {
            // The variable now holds the wine name and the winery together. For example, "Reserva"
            // and "Bodega" give "Reserva", the from string, then "@Bodega". With no winery, the
            // wine name is dropped entirely.
            wineryName = wineName + " " + resources.getString(R.string.from) + " @" + wineryName;
        } else {
            wineryName = "";
        }

        if (!TextUtils.isEmpty(countryLocation)) {
            // An empty location becomes "", so later checks can test for emptiness alone.
            countryLocation = resources.getString(R.string.from) + " " + countryLocation;
        } else {
            countryLocation = "";
        }

        // build user note with signature.
        String signature = "";
        // userNote must not be null, because trim would throw a NullPointerException.
        userNote = userNote.trim();
        if (!TextUtils.isEmpty(userNote)) {
            // The four identical checks strip up to four trailing periods. For example, "Great..."
            // becomes "Great", and five periods leave one. Each check tests the length again
            // because a note made only of periods can become empty.
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            Log.e("tasting note", userNote);

            // Without a winery, the location (if any) fills the middle slot of format 1_new. With
            // a winery, the same format takes the winery text instead, so the location is not
            // shown.
            if (TextUtils.isEmpty(wineryName)) {
                String ratingText = ratingText(context, userRating, decimalFormat);
                if (!TextUtils.isEmpty(countryLocation)) {
                    signature = context.getString(R.string.wine_sharing_utils_1_new, userNote, countryLocation, ratingText);
                } else {
                    signature = context.getString(R.string.wine_sharing_utils_0_new, userNote, ratingText);
                }
            } else {
                signature = context.getString(R.string.wine_sharing_utils_1_new, userNote, wineryName,
                        ratingText(context, userRating, decimalFormat));
            }

        } else {
            // if user has no tasting note
            if (MatchStatus.Matched.equals(matchStatus)) {
                // Ratings are compared exactly, so only a stored 1.0f takes this branch, and it
                // passes the literal "1" instead of a formatted value.
                if (userRating == 1) {
                    if (TextUtils.isEmpty(wineryName)) {
                        signature = context.getString(R.string.wine_sharing_utils_3_new, "1");
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_4_new, wineryName, "1");
                    }
                } else if (userRating >= 1.5f && userRating <= 3.5f) {
                    if (TextUtils.isEmpty(wineryName)) {
                        signature = context.getString(R.string.wine_sharing_utils_5_new, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_6_new, wineryName, decimalFormat.format(userRating));
                    }
                } else if (userRating >= 4.0f && userRating <= 5.0f) {
                    if (TextUtils.isEmpty(wineryName)) {
                        signature = context.getString(R.string.wine_sharing_utils_7_new, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_8_new, wineryName, decimalFormat.format(userRating));
                    }
                } else if (userRating == 0f) {
                    if (TextUtils.isEmpty(wineryName)) {
                        signature = context.getString(R.string.wine_sharing_utils_9_new);
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_10_new, wineryName);
                    }
                }
            } else {
                // For a wine that is not matched, the choice depends on whether there is a user
                // name, and the winery is not used.
                if (userRating == 1) {
                    if (TextUtils.isEmpty(userName)) {
                        signature = context.getString(R.string.wine_sharing_utils_11_new, "1");
                    } else {
                        // With a user name, a 1-star rating passes only the name and no rating
                        // value.
                        signature = context.getString(R.string.wine_sharing_utils_12_new, userName);
                    }
                } else if (userRating >= 1.5f && userRating <= 3.5f) {
                    if (TextUtils.isEmpty(userName)) {
                        signature = context.getString(R.string.wine_sharing_utils_13_new, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_14_new, userName, decimalFormat.format(userRating));
                    }
                } else if (userRating >= 4.0f && userRating <= 5.0f) {
                    if (TextUtils.isEmpty(userName)) {
                        signature = context.getString(R.string.wine_sharing_utils_15_new, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_16_new, userName, decimalFormat.format(userRating));
                    }
                } else if (userRating == 0f) {
                    // A zero rating uses one format whether or not a user name is present.
                    signature = context.getString(R.string.wine_sharing_utils_17_new);
                }
            }
        }
        // Returns "" when the rating matches no tier.
        return signature;
    }

    /**
     * Builds the same kind of text as buildShareText with a trailing link, and keeps the result
     * near 140 characters. When there is a tasting note, only the note is shortened. Without a
     * note, the text steps down through two shorter sets of formats.
     */
    public String buildWineShareText(
            Context context,
            UserVintage userVintage,
            Vintage vintage,
            MatchStatus matchStatus,
            String wineryName,
            float userRating,
            String userName,
            String countryLocation,
            String userNote) {

        Resources resources = context.getResources();

        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // The user's SEO name, read from preferences with "" when it is missing; an empty value
        // rules out the review link.
        String userSeo = preferences.getString("user_seo", "");

        // Build share link for rating/review
        Review review = null;
        String shareLink = "";
        // The review is found by the user vintage id. limit(1) ensures that unique() sees at most
        // one row even if several reviews match.
        if (userVintage != null && userVintage.getId() != null) {
            QueryBuilder<Review> qb = DaoProvider.getReviewDao().queryBuilder();
            WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
            qb.where(condition, new WhereCondition[0]);
            qb.limit(1);
            review = qb.unique();
        }

        Long reviewId = review != null ? review.getId() : null;

        // The review link needs all three: a positive rating, a non-empty SEO name and a found
        // review. Otherwise the wine link is used when vintage is non-null, and with neither the
        // link stays "".
        if (userRating > 0f && !TextUtils.isEmpty(userSeo) && reviewId != null) {
            shareLink = new StringBuilder()
                    .append("http://www.winesharing.example/users/")
                    .append(userSeo)
                    .append("/reviews/")
                    .append(reviewId)
                    .append("?utm_source=app")
                    .toString();
        } else if (vintage != null) {
            shareLink = new StringBuilder()
                    .append("http://www.winesharing.example/wines/")
                    .append(vintage.getId())
                    .append("?utm_source=app")
                    .toString();
        }

        // Build winery text
        if (!TextUtils.isEmpty(wineryName)) {
            // Unlike buildShareText, the winery text is built from its own format and leaves out
            // the wine name.
            wineryName = resources.getString(R.string.wine_from_winery_name, wineryName);
        } else {
            wineryName = "";
        }

        if (!TextUtils.isEmpty(countryLocation)) {
            countryLocation = resources.getString(R.string.from) + " " + countryLocation;
        } else {
            countryLocation = "";
        }

        // build user note with signature.
        String signature = "";
        // userNote must not be null, because trim would throw.
        userNote = userNote.trim();
        if (!TextUtils.isEmpty(userNote)) {
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            if (userNote.length() > 0 && userNote.charAt(userNote.length() - 1) == '.') {
                userNote = userNote.substring(0, userNote.length() - 1);
            }
            Log.e("tasting note", userNote);

            if (TextUtils.isEmpty(wineryName)) {
                String text;
                if (!TextUtils.isEmpty(countryLocation)) {
                    text = context.getString(R.string.wine_sharing_utils_1, userNote, countryLocation, shareLink);
                } else {
                    text = context.getString(R.string.wine_sharing_utils_0, userNote, shareLink);
                }

                // The length is measured with the full note. Over 140 characters, the note is cut
                // to at most its first 55 characters, wrapped in format 2, and the text is rebuilt
                // once with no second check.
                int shareTextLength = text.length();
                if (shareTextLength > 140) {
                    // The note is cut only when it is longer than 55 characters. A shorter note
                    // that pushed the text over 140, for example because of a long link, is still
                    // wrapped whole in format 2.
                    String validReview = userNote.substring(0, Math.min(55, userNote.length()));
                    userNote = context.getString(R.string.wine_sharing_utils_2, validReview);
                }
                if (!TextUtils.isEmpty(countryLocation)) {
                    signature = context.getString(R.string.wine_sharing_utils_1, userNote, countryLocation, shareLink);
                } else {
                    signature = context.getString(R.string.wine_sharing_utils_0, userNote, shareLink);
                }
                return signature;
            } else {
                // With a winery, format 1 takes the winery text in place of the location, and the
                // same 140-character rule applies.
                String text = context.getString(R.string.wine_sharing_utils_1, userNote, wineryName, shareLink);
                int shareTextLength = text.length();
                if (shareTextLength > 140) {
                    String validReview = userNote.substring(0, Math.min(55, userNote.length()));
                    userNote = context.getString(R.string.wine_sharing_utils_2, validReview);
                }
                signature = context.getString(R.string.wine_sharing_utils_1, userNote, wineryName, shareLink);
                return signature;
            }
        } else {
            // if user has no tasting note
            if (MatchStatus.Matched.equals(matchStatus)) {
                if (userRating == 1) {
                    if (TextUtils.isEmpty(wineryName)) {
                        // Unlike buildShareText, a 1-star rating here is passed through
                        // decimalFormat, which also prints "1".
                        signature = context.getString(R.string.wine_sharing_utils_3, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_4, wineryName, decimalFormat.format(userRating));
                    }
                } else if (userRating >= 1.5f && userRating <= 3.5f) {
                    if (TextUtils.isEmpty(wineryName)) {
                        signature = context.getString(R.string.wine_sharing_utils_5, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_6, wineryName, decimalFormat.format(userRating));
                    }
                } else if (userRating >= 4.0f && userRating <= 5.0f) {
                    if (TextUtils.isEmpty(wineryName)) {
                        signature = context.getString(R.string.wine_sharing_utils_7, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_8, wineryName, decimalFormat.format(userRating));
                    }
                } else if (userRating == 0f) {
                    if (TextUtils.isEmpty(wineryName)) {
                        signature = context.getString(R.string.wine_sharing_utils_9);
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_10, wineryName);
                    }
                }
            } else {
                if (userRating == 1) {
                    if (TextUtils.isEmpty(userName)) {
                        signature = context.getString(R.string.wine_sharing_utils_11, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_12, userName);
                    }
                } else if (userRating >= 1.5f && userRating <= 3.5f) {
                    if (TextUtils.isEmpty(userName)) {
                        signature = context.getString(R.string.wine_sharing_utils_13, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_14, userName,
                                decimalFormat.format(userRating));
                    }
                } else if (userRating >= 4.0f && userRating <= 5.0f) {
                    if (TextUtils.isEmpty(userName)) {
                        signature = context.getString(R.string.wine_sharing_utils_15, decimalFormat.format(userRating));
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_16, userName, decimalFormat.format(userRating));
                    }
                } else if (userRating == 0f) {
                    signature = context.getString(R.string.wine_sharing_utils_17);
                }
            }
            // The link always follows a space, so an empty link leaves a trailing space.
            signature += " " + shareLink;

            int textLength = signature.length();
            // The first fallback keeps the rating tiers. Matched ratings switch to formats 11/12,
            // 5/6, 7/8 and 9/10, with the winery in the second of each pair. Other statuses switch
            // to the formats 3, 5, 7 and 9, which take no name.
            if (signature.length() > 140) {
                if (MatchStatus.Matched.equals(matchStatus)) {
                    if (userRating == 1) {
                        if (TextUtils.isEmpty(wineryName)) {
                            signature = context.getString(R.string.wine_sharing_utils_11, decimalFormat.format(userRating));
                        } else {
                            signature = context.getString(R.string.wine_sharing_utils_12, wineryName);
                        }
                    } else if (userRating == 1.5f) {
                        if (TextUtils.isEmpty(wineryName)) {
                            signature = context.getString(R.string.wine_sharing_utils_5, decimalFormat.format(userRating));
                        } else {
                            signature = context.getString(R.string.wine_sharing_utils_6, wineryName, decimalFormat.format(userRating));
                        }
                    } else if (userRating >= 4.0f && userRating <= 5.0f) {
                        if (TextUtils.isEmpty(wineryName)) {
                            signature = context.getString(R.string.wine_sharing_utils_7, decimalFormat.format(userRating));
                        } else {
                            signature = context.getString(R.string.wine_sharing_utils_8, wineryName, decimalFormat.format(userRating));
                        }
                    } else if (userRating == 0f) {
                        if (TextUtils.isEmpty(wineryName)) {
                            signature = context.getString(R.string.wine_sharing_utils_9);
                        } else {
                            signature = context.getString(R.string.wine_sharing_utils_10, wineryName);
                        }
                    }
                } else {
                    if (userRating == 1) {
                        signature = context.getString(R.string.wine_sharing_utils_3, decimalFormat.format(userRating));
                    } else if (userRating >= 1.5f && userRating <= 3.5f) {
                        signature = context.getString(R.string.wine_sharing_utils_5, decimalFormat.format(userRating));
                    } else if (userRating >= 4.0f && userRating <= 5.0f) {
                        signature = context.getString(R.string.wine_sharing_utils_7, decimalFormat.format(userRating));
                    } else if (userRating == 0f) {
                        signature = context.getString(R.string.wine_sharing_utils_9);
                    }
                }
                signature += " " + shareLink;

                textLength = signature.length();
                // The last fallback ignores the status: any positive rating uses format 5. For
                // example, 4.5 gives format 5 with "4.5" and then the link. A rating of 0 or less
                // uses format 17.
                if (signature.length() > 140) {
                    if (userRating > 0f) {
                        signature = context.getString(R.string.wine_sharing_utils_5, decimalFormat.format(userRating)) + " " + shareLink;
                    } else {
                        signature = context.getString(R.string.wine_sharing_utils_17) + " " + shareLink;
                    }
                }
                textLength = signature.length();
            }
            return signature;
        }
    }

    /**
     * Maps a rating to its phrase using the _new formats 11, 13, 15 and 17, and returns "" between
     * the tiers. buildShareText calls it only when there is a tasting note.
     */
    public final String ratingText(Context context, float userRating, DecimalFormat decimalFormat) {
        String signature = "";
        if (userRating == 1) {
            signature = context.getString(R.string.wine_sharing_utils_11_new, "1");
        } else if (userRating >= 1.5f && userRating <= 3.5f) {
            signature = context.getString(R.string.wine_sharing_utils_13_new, decimalFormat.format(userRating));
        } else if (userRating >= 4.0f && userRating <= 5.0f) {
            signature = context.getString(R.string.wine_sharing_utils_15_new, decimalFormat.format(userRating));
        } else if (userRating == 0f) {
            signature = context.getString(R.string.wine_sharing_utils_17_new);
        }
        return signature;
    }
}
