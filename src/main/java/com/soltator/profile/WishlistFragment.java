/*
 * Loads a user's wishlist one page at a time on a background task and hands each page's rows to
 * the inherited showPage. Only one load runs at a time: loadTask is set while a page is in flight
 * and cleared once it is shown.
 */
package com.soltator.profile;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util2.ImageUriHelper;
import userlists.UserWinesFragment;

/** A user's wishlist (arguments "arg_user_id", "arg_user_seo"), last added first, in pages. */
public class WishlistFragment extends UserWinesFragment {

    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadNextPage(final long offset) {
        // A call made while a load is running returns at once, and that page is not queued.
        if (loadTask != null) {
            return;
        }
        loadTask = new AsyncTask<Void, Void, List<UserVintageUnifiedBackend>>() {
            @Override
            protected List<UserVintageUnifiedBackend> doInBackground(Void... params) {
                try {
                    // Asks by the SEO name when there is one, else by the numeric id; offset
                    // counts pages, so offset 3 starts at item 3 × PAGE_SIZE.
                    List<UserVintageBackend> data = api.getUserWishlist(
                            !TextUtils.isEmpty(userSeo) ? userSeo : Long.toString(userId), offset * PAGE_SIZE, PAGE_SIZE)
                            .execute().body;
                    List<UserVintageUnifiedBackend> rows = new ArrayList<>();
                    if (data != null) {
                        for (UserVintageBackend backend : data) {
                            // A user id of 0 is passed on as null.
                            ImageUriHelper.prepareUserVintage(backend, userId != 0L ? userId : null, true, false);
                            rows.add(ImageUriHelper.toUnifiedBackend(backend));
                        }
                    }
                    // Reports how many rows this page added, which is 0 when the body is null.
                    scrollHelper.setAdded(rows.size());
                    return rows;
                } catch (IOException e) {
                    // A network failure hands null rows to showPage.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<UserVintageUnifiedBackend> rows) {
                showPage(offset == 0, rows);
                // Cleared only after the page is shown, so the next loadNextPage call can start.
                loadTask = null;
            }
        }.execute();
        if (offset == 0) {
            progressView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
