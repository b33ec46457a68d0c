/*
 * Shows one top list: it builds the view binding by hand, works out which list to show from either
 * a deep-link path or intent extras, adds a TopListsDetailsFragment for the list contents, and
 * fills the collapsing header through bindTopList. The list is looked up in the local greenDAO
 * store first. If it is not there, the code requests it from the server, and the reply arrives
 * through the view model's topListData. onCreate postpones the window's enter transition. It is
 * started again from the cover image path, or at once when no list is available, in which case
 * transitionPending is set.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import activitybinding.ActivityTopListsDetailsBinding;

import callbacks.TopListCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.viewModels.TopListDetailsViewModel;
import com.soltator.views.AspectRatioImageView;
import com.soltator.views.FloatingActionButton;
import com.soltator.views.FloatingActionMenu;
import com.soltator.views.ViewUtils;

import fabbinding.FabLayoutBinding;

import headerbinding.TopListHeaderBinding;

import app.common.util.AppHelpers;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.listeners.ClickActionHandler;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

import database.DaoProvider;

import app.listeners.RunOnUiCallback;
import app.listeners.RunOnUiTimerTask;
import app.listeners.ToolbarTitleFadeListener;
import app.listeners.TransitionEndRemover;

import app.tasks.DispatchRunnable;

import app.util2.AppComponent;
import app.util2.ImageUrls;
import app.util2.VintageHelper;

import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

public class TopListsDetailsActivity extends BaseShoppingCartIconFragmentActivity {

    /**
     * List whose header is shown. It is only assigned through bindTopList or the extras branch of
     * onCreate, and stays null when neither the store nor the server produced a list.
     */
    public TopList topList;
    /**
     * Becomes true once a non-null list has been bound. After that, every bindTopList call returns
     * at once, so the header is filled at most once per activity.
     */
    public boolean headerBound;
    /**
     * Supplies the API used for server fetches and the topListData that the fetched list is
     * delivered through.
     */
    public TopListDetailsViewModel viewModel;
    /**
     * Value of the "from" extra. When it equals "RedirectActivity", onCreate does not add the
     * transition-end listener. The deep-link path never sets it.
     */
    public String fromSource;
    /**
     * Kept so that the deep-link observer adds the fragment only on the first valid reply.
     */
    public TopListsDetailsFragment topListFragment;
    public ActivityTopListsDetailsBinding binding;
    /**
     * Set to true just before the postponed enter transition is started because there was no list
     * to show.
     */
    public final AtomicBoolean transitionPending = new AtomicBoolean(false);
    public static final int DEFAULT_SOURCE_TYPE = 0;

    /**
     * Fills the header from a top list. With a null list it binds nothing and only releases the
     * postponed enter transition. When the list has no image of its own, it also starts a server
     * fetch and routes the reply back into this method through topListData.
     */
    public void bindTopList(TopList topList) {

        if (headerBound) {
            return;
        }

        this.topList = topList;

        binding.header.year.setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 8));

        binding.header.icon.setVisibility(View.GONE);

        if (this.topList != null) {

            WineImage topListImageObj = this.topList.getWineImage();
            String imageString = null;

            // Prefers the helper's URI and falls back to the stored location only when the URI is
            // null or empty. For example, a null URI with location "x" yields "x".
            if (topListImageObj != null) {
                Uri imageUri = VintageHelper.getImageUri(topListImageObj);
                if (imageUri == null || TextUtils.isEmpty(imageUri.toString())) {
                    if (!TextUtils.isEmpty(topListImageObj.getLocation())) {
                        imageString = topListImageObj.getLocation();
                    }
                } else {
                    imageString = imageUri.toString();
                }
            }

            // Only a non-empty address is rewritten into a banner URL. A list without a usable
            // image keeps imageString null.
            if (!TextUtils.isEmpty(imageString)) {
                imageString = ImageUrls.forBanner(imageString);
            }

            // Gives the cover the same name as the shared-element key, so it can take part in the
            // activity transition.
            binding.header.cover.setTransitionName("EXTRA_IMAGE");

            // The same runnable goes to both the Picasso callback and the 2000 ms timer below. It
            // is therefore run on the UI thread whether or not the load reports back.
            DispatchRunnable runnable = new DispatchRunnable(this, 5);

            RequestCreator toplistCoverimageRequest = Picasso.get().load(imageString);

            toplistCoverimageRequest.noFade();

            // fit() waits until the cover has been measured and scales the image to its bounds.
            // noFade() skips Picasso's fade-in.
            toplistCoverimageRequest.fit();

            toplistCoverimageRequest.into(binding.header.cover, new RunOnUiCallback(this, runnable));

            // A list without an image is treated as incomplete, so the full list is fetched by id.
            if (topListImageObj == null) {
                viewModel.api.getTopList(this.topList.getId().toString()).enqueue(new TopListCallback(viewModel));
                viewModel.topListData.observe(this, againTopList -> {

                    bindTopList(againTopList);
                });
            }

            //Fallback, when callbacks fail
            new Timer().schedule(new RunOnUiTimerTask(this, runnable), 2000);

            binding.header.price.setText(topList.getName());
            binding.toolbar.setTitle(R.string.toplist);
            binding.toolbar.setSubtitle(this.topList.getName());
            ViewUtils.setActionBarTypeface(this, binding.toolbar);

            // An empty or null description leaves the year view with its layout text.
            if (!TextUtils.isEmpty(topList.getDescription())) {
                binding.header.year.setText(topList.getDescription());
            }

            // The author block is shown only for an author with a positive id. Otherwise the
            // container keeps its layout visibility.
            if ((this.topList.getLocalAuthor() != null) && (this.topList.getLocalAuthor().getId() > 0)) {
                binding.header.container.setVisibility(View.VISIBLE);

                // Stays empty when the author has no small square image variation, in which case
                // the placeholder from applyUserPlaceholder is what shows.
                String authorImageUrl = "";

                if ((this.topList.getLocalAuthor().getWineImage() != null && this.topList.getLocalAuthor().getWineImage().getVariation_small_square() != null)
                        && !TextUtils.isEmpty(this.topList.getLocalAuthor().getWineImage().getVariation_small_square().toString())) {
                    authorImageUrl = this.topList.getLocalAuthor().getWineImage().getVariation_small_square().toString();
                }

                RequestCreator imgReq = Picasso.get().load(ImageUrls.forAvatar(authorImageUrl));

                imgReq.noFade();

                AppHelpers.applyUserPlaceholder(imgReq);

                imgReq.into(binding.header.image, null);

                // Both views are hidden first and shown again only for a featured author, so their
                // visibility always matches the current author.
                binding.header.badge.setVisibility(View.GONE);
                binding.header.subtitle.setVisibility(View.GONE);

                if (this.topList.getLocalAuthor().getIs_featured()) {
                    binding.header.badge.setVisibility(View.VISIBLE);
                    binding.header.subtitle.setVisibility(View.VISIBLE);
                }

                binding.header.title.setText(this.topList.getLocalAuthor().getAlias());

                // A single handler is shared by the avatar and the name, so tapping either one
                // behaves the same.
                ClickActionHandler onClickLinstener = new ClickActionHandler(this, 6);

                binding.header.image.setOnClickListener(onClickLinstener);
                binding.header.title.setOnClickListener(onClickLinstener);
            }
            // Set only after a non-null list. A call with null leaves it false, so a later list
            // can still bind.
            headerBound = true;
        } else {
            // With nothing to load, the postponed transition is released here instead of waiting
            // for an image.
            transitionPending.set(true);
            supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onJsonResult(JSONObject response, boolean async) {
    }

    @Override
    public int getSource() {
        return 7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Look up the layout's views, failing on the first required one that is missing
        View root = getLayoutInflater().inflate(R.layout.activity_top_lists_details, null, false);

        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.app_bar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.app_bar));
        }
        View fabView = ViewBindings.findChildViewById(root, R.id.fab_layout);
        if (fabView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.fab_layout));
        }
        // The fab_layout view is itself the menu, so it is passed twice below: as the binding root
        // and as its menu.
        FloatingActionMenu fabMenu = (FloatingActionMenu) fabView;
        FloatingActionButton fabLabel = (FloatingActionButton) ViewBindings.findChildViewById(fabView, R.id.fab_label);
        if (fabLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + fabView.getResources().getResourceName(R.id.fab_label));
        }
        FloatingActionButton fabWinelist = (FloatingActionButton) ViewBindings.findChildViewById(fabView, R.id.fab_winelist);
        if (fabWinelist == null) {
            throw new NullPointerException("Missing required view with ID: " + fabView.getResources().getResourceName(R.id.fab_winelist));
        }
        FabLayoutBinding fabBinding = new FabLayoutBinding(fabMenu, fabMenu, fabLabel, fabWinelist);

        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llForParantLayout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.llForParantLayout));
        }
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.toolbar));
        }
        View headerView = ViewBindings.findChildViewById(root, R.id.winetipslist_header);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.winetipslist_header));
        }

        View divider1 = ViewBindings.findChildViewById(headerView, R.id.divider1);
        if (divider1 == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.divider1));
        }
        ImageView imgAuthor = (ImageView) ViewBindings.findChildViewById(headerView, R.id.imgAuthor);
        if (imgAuthor == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.imgAuthor));
        }
        AspectRatioImageView imgBanner = (AspectRatioImageView) ViewBindings.findChildViewById(headerView, R.id.imgBanner);
        if (imgBanner == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.imgBanner));
        }
        ImageView imgFeatured = (ImageView) ViewBindings.findChildViewById(headerView, R.id.imgFeatured);
        if (imgFeatured == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.imgFeatured));
        }
        ImageView imgFeaturedAuthor = (ImageView) ViewBindings.findChildViewById(headerView, R.id.imgFeaturedAuthor);
        if (imgFeaturedAuthor == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.imgFeaturedAuthor));
        }
        ImageView imgUserImage = (ImageView) ViewBindings.findChildViewById(headerView, R.id.imgUserImage);
        if (imgUserImage == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.imgUserImage));
        }
        LinearLayout llForHeaderContent = (LinearLayout) ViewBindings.findChildViewById(headerView, R.id.llForHeaderContent);
        if (llForHeaderContent == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.llForHeaderContent));
        }
        LinearLayout llForRateMoreWines = (LinearLayout) ViewBindings.findChildViewById(headerView, R.id.llForRateMoreWines);
        if (llForRateMoreWines == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.llForRateMoreWines));
        }
        RelativeLayout rlForAuthor = (RelativeLayout) ViewBindings.findChildViewById(headerView, R.id.rlForAuthor);
        if (rlForAuthor == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.rlForAuthor));
        }
        TextView stillGettingYourTest = (TextView) ViewBindings.findChildViewById(headerView, R.id.still_getting_your_test);
        if (stillGettingYourTest == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.still_getting_your_test));
        }
        TextView txtAuthorName = (TextView) ViewBindings.findChildViewById(headerView, R.id.txtAuthorName);
        if (txtAuthorName == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.txtAuthorName));
        }
        TextView txtByUserForAuthor = (TextView) ViewBindings.findChildViewById(headerView, R.id.txtByUserForAuthor);
        if (txtByUserForAuthor == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.txtByUserForAuthor));
        }
        TextView txtDescription = (TextView) ViewBindings.findChildViewById(headerView, R.id.txtDescription);
        if (txtDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.txtDescription));
        }
        TextView txtDescriptionExpanded = (TextView) ViewBindings.findChildViewById(headerView, R.id.txtDescriptionExpanded);
        if (txtDescriptionExpanded == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.txtDescriptionExpanded));
        }
        TextView txtHeader = (TextView) ViewBindings.findChildViewById(headerView, R.id.txtHeader);
        if (txtHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.txtHeader));
        }
        TextView txtLetsDoIt = (TextView) ViewBindings.findChildViewById(headerView, R.id.txt_letsDoIt);
        if (txtLetsDoIt == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.txt_letsDoIt));
        }
        TextView txtRateMoreWines = (TextView) ViewBindings.findChildViewById(headerView, R.id.txt_rate_more_wines_for_recomendations);
        if (txtRateMoreWines == null) {
            throw new NullPointerException("Missing required view with ID: " + headerView.getResources().getResourceName(R.id.txt_rate_more_wines_for_recomendations));
        }
        TopListHeaderBinding headerBinding = new TopListHeaderBinding((LinearLayout) headerView, divider1, imgAuthor, imgBanner,
                imgFeatured, imgFeaturedAuthor, imgUserImage, llForHeaderContent, llForRateMoreWines,
                rlForAuthor, stillGettingYourTest, txtAuthorName, txtByUserForAuthor, txtDescription,
                txtDescriptionExpanded, txtHeader, txtLetsDoIt, txtRateMoreWines);

        // The inflated root must be a CoordinatorLayout. Any other root type makes this cast
        // throw.
        binding = new ActivityTopListsDetailsBinding((CoordinatorLayout) root, appBar, fabBinding, contentLayout, toolbar, headerBinding);
        setContentView(root);

        // The same Slide is used for entering and returning. The status bar, navigation bar and
        // action bar container are excluded so that they stay in place while the content slides.
        Slide transition = new Slide();
        transition.excludeTarget(android.R.id.statusBarBackground, true);
        transition.excludeTarget(getWindow().getDecorView().findViewById(com.facebook.R.id.action_bar_container), true);
        transition.excludeTarget(android.R.id.navigationBarBackground, true);

        getWindow().setEnterTransition(transition);
        getWindow().setReturnTransition(transition);
        // Held until bindTopList's image path or one of the null-list branches starts it.
        supportPostponeEnterTransition();

        binding.fabLayout.menu.setTransitionName("EXTRA_FAB");
        Objects.requireNonNull(AppComponent.getInstance());
        // The view model is scoped to this activity, so it outlives configuration changes.
        viewModel = new ViewModelProvider(this).get(TopListDetailsViewModel.class);
        final Uri intentUri = getIntent().getData();
        Objects.toString(intentUri);
        if (intentUri != null) {
            // The whole path must match. "/toplists/123" gives "123" and "/toplists/best-reds"
            // gives "best-reds", while "/toplists/" gives an empty id and finishes the activity.
            // Because .* also matches slashes, "/toplists/a/b" gives "a/b".
            final Pattern pattern = Pattern.compile("\\/toplists\\/(.*)");
            String toplistId = null;
            final Matcher matcher = pattern.matcher(intentUri.getPath());
            if (matcher.matches()) {
                toplistId = matcher.group(1);
            }
            if (TextUtils.isEmpty(toplistId)) {
                finish();
            } else {
                TopList topList = null;
                // An all-digit id is loaded as a primary key. Any other id is matched against the
                // stored SEO name, and unique() returns null when nothing matches.
                if (TextUtils.isDigitsOnly(toplistId)) {
                    topList = DaoProvider.getTopListDao().load(Long.parseLong(toplistId));
                } else {
                    QueryBuilder<TopList> qb = DaoProvider.getTopListDao().queryBuilder();
                    WhereCondition condition = TopListDao.Properties.Seo_name.eq(toplistId);
                    qb.where(condition, new WhereCondition[0]);
                    topList = qb.unique();
                }

                if (topList == null && (toplistId != null)) {
                    // not in the local database, load it from the server
                    viewModel.api.getTopList(toplistId).enqueue(new TopListCallback(viewModel));
                    viewModel.topListData.observe(this, topLists -> {

                        // A reply with no list, or a list with no id, closes the screen.
                        if (topLists != null && topLists.getId() != null) {
                            // The fragment is added only on the first valid reply. Later replies
                            // only update the title and header.
                            if (topListFragment == null) {
                                topListFragment = TopListsDetailsFragment.newInstance(topLists.getId(), "RedirectActivity", 1);

                                final FragmentManager fm = getSupportFragmentManager();
                                final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                                ft.add(binding.contentLayout.getId(), topListFragment);
                                ft.commit();
                            }

                            setTitle(topLists.getName());
                            bindTopList(topLists);
                        } else {
                            finish();
                        }
                    });
                } else if (topList != null) {
                    topListFragment = TopListsDetailsFragment.newInstance(topList.getId(), "RedirectActivity", 1);
                    final FragmentManager fm = getSupportFragmentManager();
                    final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.add(binding.contentLayout.getId(), topListFragment);
                    ft.commit();

                    setTitle(topList.getName());
                    bindTopList(topList);
                }
            }
        } else {
            // No deep link, so the list id comes from intent extras.
            final Bundle bundles = getIntent().getExtras();
            if (bundles != null) {
                if (bundles.containsKey("from")) {
                    fromSource = bundles.getString("from");
                }
                // "TopListId" opens the fragment in mode 1 and "TopListIdWineStyle" in mode 2.
                // When both keys are present, "TopListId" wins.
                if (bundles.containsKey("TopListId")) {
                    topList = DaoProvider.getTopListDao().load(bundles.getLong("TopListId", 0L));
                    topListFragment = TopListsDetailsFragment.newInstance(getIntent().getLongExtra("TopListId", 0), fromSource, 1);
                } else if (bundles.containsKey("TopListIdWineStyle")) {
                    topList = DaoProvider.getTopListDao().load(bundles.getLong("TopListIdWineStyle", 0L));
                    topListFragment = TopListsDetailsFragment.newInstance(getIntent().getLongExtra("TopListWineStyle", 0), fromSource, 2);
                }
            }

            // When neither id extra is present there is no fragment, and the activity finishes.
            if (topListFragment != null && !isFinishing()) {
                final FragmentManager fm = getSupportFragmentManager();
                final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.add(binding.contentLayout.getId(), topListFragment);
                ft.commit();
            } else {
                finish();
            }

            // Also runs when topList is null, which releases the postponed transition.
            bindTopList(topList);
        }

        if (!"RedirectActivity".equals(fromSource)) {
            getWindow().getEnterTransition().addListener(new TransitionEndRemover(this));
        }

        ViewUtils.setActionBarTypeface(this, binding.toolbar);
        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The listener receives every vertical offset change of the app bar as it collapses or
        // expands.
        binding.appBar.addOnOffsetChangedListener(new ToolbarTitleFadeListener(this));

        // After a deep link that needed a server fetch, the field is still null here. The title is
        // cleared and the transition released, and the reply binds the header later.
        if (topList != null) {
            binding.toolbar.setTitle(topList.getName());
        } else {
            binding.toolbar.setTitle("");
            transitionPending.set(true);
            supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
