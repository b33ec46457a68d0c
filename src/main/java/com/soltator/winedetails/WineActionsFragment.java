/*
 * Shows a bottom-sheet menu of actions for one wine vintage. newInstance packs optional ids and
 * flags into the arguments. onCreate loads the vintage and the user's local vintage record from
 * the DAOs and dismisses when no vintage is available outside non-label mode. onCreateDialog
 * inflates the menu and chooses each row's label from the stored data, such as price, place, note,
 * cellar count, wishlist state and scan time. It then wires each row to a click listener that
 * receives this fragment and an integer code. The host must implement WineActionsListener, which
 * onAttach enforces. In non-label mode several rows are hidden, and the wishlist row edits the
 * drinking window instead.
 */
package com.soltator.winedetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.ClickDispatcher;
import app.market.listeners.OnClickDispatcher;
import app.ui.lists.BandClickListener;
import app.ui.lists.WineClubClickListener;


import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import query.QueryConditions;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import actions.WineActionsListener;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.birbit.android.jobqueue.JobManager;

import fragments.BaseDialogFragment;

import wishlist.WishlistClickListener;

import soltator.web.app.R;

import database.DaoProvider;

import analytics.Analytics;

public class WineActionsFragment extends BaseDialogFragment {

    public static final int    DEFAULT_INT = 0;
    private static final String ARG_VINTAGE = "VINTAGE_ID";
    private static final String ARG_LABEL_SCAN = "label_scan";
    /**
     * Read from the arguments in onCreate and decides which set of rows onCreateDialog shows.
     */
    public boolean nonLabelVintage = false;
    /**
     * Null when no local id was passed or when the DAO has no row for it. Many labels in
     * onCreateDialog test it first.
     */
    public UserVintage localUserVintage;
    public Vintage vintage;
    public LabelScan labelScan;
    /**
     * Set in onAttach from the host activity.
     */
    public WineActionsListener actionsListener;
    public JobManager extraHelper;

    /**
     * @param nonLabelVintage   true when the vintage has no label info.
     * @return A new instance of fragment WineActionsFragment.
     */
    public static WineActionsFragment newInstance(Long localUserVintageId, Long vintageId, LabelScan labelScan, boolean showDecimalRating, boolean nonLabelVintage) {
        // Null ids are left out of the bundle, so the containsKey checks in onCreate skip loading
        // them. Both booleans are always stored.
        WineActionsFragment fragment = new WineActionsFragment();
        Bundle args = new Bundle();
        if (vintageId != null) {
            args.putLong(ARG_VINTAGE, vintageId);
        }
        if (labelScan != null) {
            args.putSerializable(ARG_LABEL_SCAN, labelScan);
        }
        if (localUserVintageId != null) {
            args.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        // showDecimalRating is stored under the rate-this-wine key and read back in
        // onCreateDialog.
        args.putBoolean("ARG_SHOW_RATE_THIS_WINE", showDecimalRating);
        args.putBoolean("ARG_NON_LABEL_VINTAGE", nonLabelVintage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Attaching to a host without the listener interface fails at once with a
        // RuntimeException, rather than failing later when an action needs the listener.
        if (activity instanceof WineActionsListener) {
            actionsListener = (WineActionsListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement WineActionsFragment.Actions");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("LOCAL_USER_VINTAGE_ID")) {
                long localUserVintageId = getArguments().getLong("LOCAL_USER_VINTAGE_ID");
                // load returns null when no row has this id, which leaves localUserVintage null.
                localUserVintage = DaoProvider.getUserVintageDao().load(localUserVintageId);
                if (localUserVintage != null) {
                    localUserVintage.getLocal_label_id();
                }
            }
            if (getArguments().containsKey(ARG_VINTAGE)) {
                long vintageId = getArguments().getLong(ARG_VINTAGE);
                vintage = DaoProvider.getVintageDao().load(vintageId);
            }

            // getSerializable returns null when no scan was passed, so labelScan may be null.
            labelScan = (LabelScan) getArguments().getSerializable(ARG_LABEL_SCAN);
            nonLabelVintage = getArguments().getBoolean("ARG_NON_LABEL_VINTAGE", false);
        }
        // A missing vintage is only acceptable in non-label mode. Otherwise the problem is logged
        // to Crashlytics and the dialog is dismissed.
        if (vintage == null && !nonLabelVintage) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("we need a vintage"));
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated with no parent because it becomes the dialog's whole content at the
        // end of this method.
        View viewsToAdd = inflater.inflate(R.layout.fragment_wine_actions, null);

        // Rate this wine rating
        View rateThisWine = viewsToAdd.findViewById(R.id.rate_this_wine);
        // This assumes the arguments bundle exists, as it always does when the fragment comes from
        // newInstance.
        boolean showRateThisWine = getArguments().getBoolean("ARG_SHOW_RATE_THIS_WINE", false);
        if (showRateThisWine) {
            rateThisWine.setVisibility(View.VISIBLE);
            Review review = null;
            // A review already linked to the local record is preferred. Otherwise the user
            // vintage's review is queried, limited to the current user.
            if (localUserVintage != null && localUserVintage.getLocal_review() != null) {
                //Use the local review if it exists
                review = localUserVintage.getLocal_review();
            } else if (localUserVintage != null && localUserVintage.getId() != null) {
                //otherwise fetch it
                QueryBuilder queryBuilder = DaoProvider.getReviewDao().queryBuilder();
                queryBuilder.where(
                        ReviewDao.Properties.User_vintage_id.eq(localUserVintage.getId()),
                        new WhereCondition[]{QueryConditions.forCurrentUser(ReviewDao.Properties.UserId)});
                // unique() gives null when no review matches, so the rate row can still be shown
                // without a review.
                review = (Review) queryBuilder.unique();
            }

            // The row is hidden only when a review exists and the decimal-rating flag is not 1.
            // For example, a review with the flag at 0 hides it, no review shows it, and a flag of
            // 1 shows it either way.
            if (!(review == null || EngagementCardRepository.getInstance().getLong(FeatureFlag.decimal_rating) == 1L)) {
                rateThisWine.setVisibility(View.GONE);
            } else {
                // The listener receives the review found above, possibly null, and the code 25.
                rateThisWine.setOnClickListener(new com.stripe.android.view.a_2(this, review, 25));
            }
        } else {
            rateThisWine.setVisibility(View.GONE);
        }

		/*
         * MY PRICE
		 */
        // Always works as action
        TextView add_my_price = (TextView) viewsToAdd.findViewById(R.id.add_my_price);

        //set right text based on if an existing price exists
        if (localUserVintage != null && localUserVintage.getLocal_price() != null) {
            // Without a stored price the layout's default text stays.
            add_my_price.setText(R.string.edit_price);
        }
        add_my_price.setOnClickListener(new ActionClickListener(this, 11));

		/*
         * MY PLACE
		 */
        // Always works as action
        TextView add_place = (TextView) viewsToAdd.findViewById(R.id.add_place);
        // findViewById returns null when the inflated layout has no add_place view, so this row is
        // optional.
        if(add_place != null) {

            //set right text based on if an existing place exists
            if (localUserVintage != null && localUserVintage.getScan_location_id() != null) {
                add_place.setText(R.string.edit_place);
            }
            add_place.setOnClickListener(new app.fragments.ActionClickListener(this, 5));
        }
		/*
         * REPORT INCORRECT INFORMATION
		 */
        TextView reportIncorrectInfo = (TextView) viewsToAdd.findViewById(R.id.report_incorrect_info);
        // The divider is hidden together with the report row in both branches below.
        View reportIncorrectInfoDivider = viewsToAdd.findViewById(R.id.report_incorrect_info_divider);

		/*
         * PERSONAL NOTE
		 */
        // Always works as action
        TextView add_personal_note = (TextView) viewsToAdd.findViewById(nonLabelVintage ? R.id.add_to_cellar : R.id.add_personal_note);

		/*
         * ADD TO WISH LIST
		 */
        CheckedTextView wishlist = (CheckedTextView) viewsToAdd
                .findViewById(R.id.add_to_wishlist);

        // In non-label mode add_personal_note points at the add_to_cellar view. That cellar row is
        // relabelled for notes, and the real note row is hidden below.
        if (localUserVintage != null && !TextUtils.isEmpty(localUserVintage.getPersonal_note())) {
            add_personal_note.setText(R.string.edit_personal_note);
        } else if (nonLabelVintage) {
            add_personal_note.setText(R.string.add_personal_note);
        }
        add_personal_note.setOnClickListener(new market.clicks.ActionClickListener(this, 15));


        // Non-label mode hides the note and report rows and repurposes the wishlist row for the
        // drinking window.
        if (nonLabelVintage) {
            // Certain buttons removed on this list.
            viewsToAdd.findViewById(R.id.add_personal_note_divider).setVisibility(View.GONE);
            viewsToAdd.findViewById(R.id.add_personal_note).setVisibility(View.GONE);
            reportIncorrectInfoDivider.setVisibility(View.GONE);
            reportIncorrectInfo.setVisibility(View.GONE);

            // Add icons on this context.
            add_personal_note.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_paperclip_28, 0, 0);
            // The icons sit above the text, because the drawable is passed in the top slot.
            wishlist.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_28, 0, 0);

            // Show edit drinking window text if it exists.
            wishlist.setText(localUserVintage != null && localUserVintage.getDrinkingWindow() != null ? R.string.edit_drinking_window : R.string.add_drinking_window_unmatched);
            // The wishlist view keeps its id but here acts on the drinking window with code 5.
            wishlist.setOnClickListener(new BandClickListener(this, 5));
        } else {
            /*
             * ADD TO MY CELLAR
             */
            TextView add_to_cellar = (TextView) viewsToAdd.findViewById(R.id.add_to_cellar);
            // The count comes from one of the current user's records for this vintage that has a
            // positive cellar count. limit(1) keeps unique() to a single row, so two such records,
            // with counts 3 and 2, still yield one count and the edit label.
            int cellarCount = 0;
            if (vintage != null) {
                QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                queryBuilder.where(
                        QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{
                                UserVintageDao.Properties.Cellar_count.gt(0),
                                UserVintageDao.Properties.Vintage_id.eq(vintage.getId())
                        });
                queryBuilder.limit(1);
                UserVintage uv = (UserVintage) queryBuilder.unique();
                if (uv != null) {
                    cellarCount = uv.getCellar_count();
                }
            }
            if (cellarCount != 0) {
                add_to_cellar.setText(R.string.edit_cellar);
            }
            viewsToAdd.findViewById(R.id.add_to_cellar_wrapper)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a signed-in user, with an id above 0, opens the cellar screen.
                            // The sheet is dismissed either way.
                            if (CoreApplication.getAppUserId() > 0) {
                                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_COLLECTION, 0);

                                Intent intent = new Intent(getActivity(), MyCellarActivity.class);
                                if (vintage != null) {
                                    intent.putExtra(ARG_VINTAGE, vintage.getId());
                                }

                                if (localUserVintage != null) {
                                    intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintage.getLocal_id());
                                }

                                if (labelScan != null) {
                                    intent.putExtra("local_label_id", labelScan.getLocal_id());
                                }

                                if (getActivity() != null) {
                                    // startActivityForResult runs on the activity, so the result
                                    // for code 6000 reaches the activity's onActivityResult and
                                    // not this fragment.
                                    getActivity().startActivityForResult(intent, 6000);
                                }
                            }
                            dismiss();
                        }
                    });

            // A wishlisted timestamp on the local record is enough. Otherwise any of the user's
            // records for this vintage with a timestamp marks the row as checked.
            if (localUserVintage != null && localUserVintage.getWishlisted_at() != null) {
                wishlist.setText(R.string.remove_from_wishlist);
                wishlist.setChecked(true);
            } else if (vintage != null) {
                QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                queryBuilder.where(
                        QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{
                                UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()
                        });
                long count = queryBuilder.count();
                if (count > 0) {
                    wishlist.setText(R.string.remove_from_wishlist);
                    wishlist.setChecked(true);
                }
            }

            wishlist.setOnClickListener(new WishlistClickListener(this, 2));

            View.OnClickListener reportIncorrectInfoClick;
            {
                //use the "missing info" wording if the scan has a label id
                if (localUserVintage != null) {
                    // This local labelScan hides the field of the same name and refers to the
                    // local record's own scan.
                    LabelScan labelScan = localUserVintage.getLabelScan();
                    if (labelScan != null && labelScan.getId() != null) {
                        reportIncorrectInfo.setText(R.string.report_incorrect_missing_info);
                    }
                }
                // This listener with code 7 is the default and is replaced below when the wine was
                // scanned.
                reportIncorrectInfoClick = new WineClubClickListener(this, 7);
            }

            // A scanned record turns the row into "add a new wine" with code 19. Without a scan
            // time the row and its divider are hidden, although a listener is still attached.
            if (localUserVintage != null && localUserVintage.getScanned_at() != null) {
                // If the wine was scanned, we show "add a new wine" last instead.
                reportIncorrectInfo.setText(R.string.add_a_new_wine);
                reportIncorrectInfoClick = new OnClickDispatcher(this, 19);
            } else {
                reportIncorrectInfoDivider.setVisibility(View.GONE);
                reportIncorrectInfo.setVisibility(View.GONE);
            }
            reportIncorrectInfo.setOnClickListener(reportIncorrectInfoClick);
        }


        /*
         * Add to my wine.
         */
        // Always works as action
        TextView addVintageToMyWines = (TextView) viewsToAdd.findViewById(R.id.add_to_my_wines);

        // The label depends only on whether a local record was loaded, not on any of its fields.
        if (localUserVintage != null) {
            addVintageToMyWines.setText(R.string.remove_from_my_wines);
        } else {
            addVintageToMyWines.setText(R.string.add_to_my_wines);
        }
        addVintageToMyWines.setOnClickListener(new ClickDispatcher(this, 12));

        // The inflated layout becomes the bottom sheet's content, so every label and listener set
        // above is in place when the dialog first shows.
        dialog.setContentView(viewsToAdd);
        return dialog;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
