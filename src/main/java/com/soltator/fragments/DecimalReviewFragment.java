/*
 * Runs the screen for writing a wine review: a note editor capped at 512 encoded characters, a
 * rating chip, and a collapsible MotionLayout panel whose child fragments (review actions,
 * mentions, flavours) share one container. onCreateView builds the binding by hand. onViewCreated
 * gets the activity-scoped ReviewViewModel, requests the wine's taste characteristics to build the
 * flavour panel, adds the child fragments and wires ReviewTextWatcher. Together with
 * DebounceTimerTask and FlavorSearchTask, that watcher runs a debounced flavour search on a
 * background executor. Note text goes into notesData on every edit and into the static draftCache
 * on pause, keyed by the user vintage's local id, and comes back from there on resume.
 * Programmatic edits that refresh mentions first detach the watcher through onToggle.
 */
package com.soltator.fragments;

import http.Call;
import http.ActivityHolder;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.assetpacks.j1_2;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.AnimationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytics;
import cache.DraftCache;
import callbacks.Callback;

import chipgroups.ReviewChipsListener;
import comparators.KnownComparators;
import database.DaoProvider;
import app.ui.binding.MotionTabBinding;
import app.ui.binding.SearchBinding;
import flavors.FlavorGroupMap;
import androidx.viewbinding.ViewBindings;
import keyboard.KeyboardWatcher;
import app.listeners.ReviewMapper;
import app.listeners2.UiEventListener;
import app.network2.ApiProvider;
import http.ApiResponse;
import pages.PageState;
import query.QueryConditions;
import app.discovery.DecimalReviewFragmentHolder;
import app.discovery.DecimalReviewTouchListener;
import app.discovery.FlavorCountMapper;
import app.discovery.ResizeLayoutListener;
import app.discovery.ScrollableTextTouchListener;
import search.FlavorResultsHandler;
import app.ui.ActivityFeedAdapter;
import app.util2.AppComponent;
import util.FlavorData;
import util.MentionAutoComplete;
import app.util2.MentionHelper;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The overridden onToggle, onDismiss, onDiscardReview, submitReview and clearText come from the
 * two implemented interfaces and are the entry points for their callers. Nearly every view access
 * goes through binding, so any method that touches the UI must run after onCreateView has assigned
 * it.
 */
public class DecimalReviewFragment extends Fragment implements MentionHelper.MentionListener, DecimalReviewActivity.ReviewHost {
  /**
   * Assigned in onCreateView. Its fields are read back through casts: coordinator as SearchBinding
   * (note input and counter), fab as MotionLayout, appBar as Guideline, frame as Chip, pager as
   * PageState, toolbar as a plain View and tabs as j1_2.
   */
  public MotionTabBinding binding;
  /**
   * Cancelled by onTextChanged and replaced with a new Timer in afterTextChanged, so a pending
   * debounce task is dropped whenever another change arrives. A cancelled Timer cannot schedule
   * again, which is why it is recreated rather than reused.
   */
  public Timer debounceTimer;

  /**
   * Static, so drafts outlive this fragment instance for as long as the class stays loaded. Keys
   * are user vintage local ids; entries are written in onPause and consumed once in onResume.
   */
  public static final DraftCache<String> draftCache = new DraftCache<>(10);

  /**
   * The host activity, cast in onAttach; attaching to a host that does not implement Callback
   * fails there.
   */
  public Callback callback;
  public ReviewViewModel reviewViewModel;
  /**
   * Assigned only when the taste-characteristics response arrives while the fragment is added; it
   * stays null if no request is made or the request fails.
   */
  public FlavourFragment flavourFragment;
  /**
   * Both child fragments are first looked up by tag, so a fragment manager restored after
   * recreation does not receive duplicates.
   */
  public ReviewActionsFragment reviewActionsFragment;
  public MentionsFragment mentionsFragment;
  /**
   * True after the MotionLayout reaches state_expanded and false after state_collapsed; ending in
   * any other state leaves it unchanged.
   */
  public boolean isExpanded;
  /**
   * Built in onViewCreated before the watcher is attached, because afterTextChanged calls its
   * refresh on every edit.
   */
  public MentionAutoComplete mentionsHandler;

  /**
   * Attaches or detaches textWatcher on the note input. Callers detach it around programmatic
   * edits so that those edits skip the truncation, debounce and notesData updates done in
   * ReviewTextWatcher. textWatcher is set in onViewCreated.
   */
  @Override
  public void onToggle(boolean isEnabled) {
    if (isEnabled) {
      ((SearchBinding) binding.coordinator).input.addTextChangedListener(textWatcher);
    } else {
      ((SearchBinding) binding.coordinator).input.removeTextChangedListener(textWatcher);
    }
  }

  public TextWatcher textWatcher;
  /**
   * Collapsed-state guideline position that adjustGuideline uses when no review action chip is
   * checked; when a chip is checked it uses a fixed 0.3 instead.
   */
  public float guidelinePercent = 0.5f;

  /**
   * Shows the number of characters left under the 512 limit, counted on the mention-encoded text
   * from getInputText. Example: 500 encoded characters show 12.
   */
  @Override
  public void onDismiss() {
    int limitChars = 512 - getInputText().length();
    ((SearchBinding) binding.coordinator).hint.setText(String.valueOf(limitChars));
  }

  @Override
  public void onDiscardReview() {
    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type",
                                  "Discard review activity");
  }

  /**
   * Collects the wine style's name and the current user's rating count for that style, then sends
   * two analytics events. Any missing link (no vintage, no style id, no stored style, no user row)
   * leaves the defaults: an empty name and 0 ratings.
   */
  @Override
  public void submitReview() {
    int ratingsCount = 0;
    Vintage vintage = reviewViewModel.vintageData.getValue();
    String name = "";
    if (vintage != null) {
      Long wineStyleId = reviewViewModel.vintageData.getValue().getLocal_wine().getStyle_id();
      if (wineStyleId != null) {
        WineStyle wineStyle =
            DaoProvider.getWineStyleDao().load(wineStyleId);
        if (wineStyle != null) {
          if (!TextUtils.isEmpty(wineStyle.getName())) {
            name = wineStyle.getName();
          }

          // Restricts the lookup to this style and to the current user through
          // QueryConditions.forCurrentUser; limit(1) keeps unique() from meeting more than one
          // row.
          QueryBuilder queryBuilder = DaoProvider.getUserWineStyleDao().queryBuilder();
          WhereCondition styleCondition = UserWineStyleDao.Properties.Style_id.eq(wineStyleId);
          WhereCondition[] moreConditions = {QueryConditions.forCurrentUser(UserWineStyleDao.Properties.User_id)};
          queryBuilder.where(styleCondition, moreConditions);
          queryBuilder.limit(1);
          final UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
          if (userWineStyle != null) {
            ratingsCount = userWineStyle.getRatings_count();
          }
        }
      }
    }

    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit review activity");
    // Sends key/value pairs in this order: the rating, the note text, three share-target flags
    // from hasRatingFlag, whether a tasting note exists, the style name and count found above, and
    // whether a place and a price are set.
    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SWITCH_RATE,
                                  "rating",
                                  reviewViewModel.ratingData.getValue(),
                                  "rating_string",
                                  reviewViewModel.notesData.getValue(),
                                  "share_fb",
                                  reviewViewModel.hasRatingFlag(ActivityFeedAdapter.ShareTarget.FACEBOOK),
                                  "share_tw",
                                  reviewViewModel.hasRatingFlag(ActivityFeedAdapter.ShareTarget.TWITTER),
                                  "share_instagram",
                                  reviewViewModel.hasRatingFlag(ActivityFeedAdapter.ShareTarget.INSTAGRAM),
                                  "tasting_note",
                                  !TextUtils.isEmpty(reviewViewModel.notesData.getValue()),
                                  "winestyle",
                                  name,
                                  "winestyle_ratings",
                                  ratingsCount,
                                  "place_selected",
                                  reviewViewModel.placeData.getValue() != null,
                                  "price_selected",
                                  reviewViewModel.priceData.getValue() != null);

  }

  /**
   * Returns the note as MentionHelper encodes it rather than the raw visible text; this is the
   * form posted to notesData and measured against the 512 limit.
   */
  public final String getInputText() {
    return MentionHelper.getInstance().encodeMentions(((SearchBinding) binding.coordinator).input.getText()
                                                          .toString());
  }

  /**
   * Requires the host context to implement Callback; otherwise a ClassCastException stops the
   * attach.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof Callback) {
      callback = (Callback) context;
    } else {
      throw new ClassCastException("activity must implement Callback");
    }
  }

  /**
   * Inflates fragment_decimal_review and groups its views into the SearchBinding, PageState and
   * MotionTabBinding wrappers. Any missing id throws a NullPointerException that names the
   * resource. A WINE_RATING_SHOW event is logged each time the view is created, so a recreated
   * view logs again.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group,
                           Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_decimal_review, group, false);

    // Bind the layout's views, failing on the first required view that is missing
    View addReviewContainer = ViewBindings.findChildViewById(view, R.id.add_review_container);
    if (addReviewContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.add_review_container)));
    }
    NestedScrollView containerScrollView = (NestedScrollView) addReviewContainer;
    ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(addReviewContainer,
        R.id.add_review_constraint_layout);
    if (containerLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(addReviewContainer.getResources().getResourceName(R.id.add_review_constraint_layout)));
    }
    TextView remainingCharacters = (TextView) ViewBindings.findChildViewById(addReviewContainer,
        R.id.remaining_characters);
    if (remainingCharacters == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(addReviewContainer.getResources().getResourceName(R.id.remaining_characters)));
    }
    EditText reviewNote = (EditText) ViewBindings.findChildViewById(addReviewContainer, R.id.review_note);
    if (reviewNote == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(addReviewContainer.getResources().getResourceName(R.id.review_note)));
    }
    // Wraps the note area; later code reaches the note EditText through its input field and the
    // remaining-characters counter through its hint field.
    SearchBinding reviewNoteBinding = new SearchBinding(containerScrollView, containerScrollView,
        containerLayout, remainingCharacters, reviewNote);

    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.horizontal_guideline);
    if (guideline == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.horizontal_guideline)));
    }
    MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(view, R.id.motion_layout);
    if (motionLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.motion_layout)));
    }
    Chip rating = (Chip) ViewBindings.findChildViewById(view, R.id.rating);
    if (rating == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.rating)));
    }
    View reviewActions = ViewBindings.findChildViewById(view, R.id.review_actions);
    if (reviewActions == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.review_actions)));
    }
    View decimalReviewButtons = ViewBindings.findChildViewById(reviewActions, R.id.decimal_review_buttons);
    if (decimalReviewButtons == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(reviewActions.getResources().getResourceName(R.id.decimal_review_buttons)));
    }
    j1_2 reviewButtons = j1_2.a(decimalReviewButtons);
    FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(
        reviewActions, R.id.fragment_container_view);
    if (fragmentContainerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(reviewActions.getResources().getResourceName(R.id.fragment_container_view)));
    }
    MaterialCardView reviewActionCardView = (MaterialCardView) ViewBindings.findChildViewById(reviewActions,
        R.id.review_action_card_view);
    if (reviewActionCardView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(reviewActions.getResources().getResourceName(R.id.review_action_card_view)));
    }
    // Wraps the review_actions panel; later code reads its buttons field as a j1_2.
    PageState reviewActionsBinding = new PageState((NestedScrollView) reviewActions, reviewButtons,
        fragmentContainerView, reviewActionCardView);

    View stickyButtonsBackground = ViewBindings.findChildViewById(view, R.id.sticky_buttons_background);
    if (stickyButtonsBackground == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.sticky_buttons_background)));
    }
    View stickyDecimalReviewButtons = ViewBindings.findChildViewById(view, R.id.sticky_decimal_review_buttons);
    if (stickyDecimalReviewButtons == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.sticky_decimal_review_buttons)));
    }
    j1_2 stickyButtons = j1_2.a(stickyDecimalReviewButtons);

    binding = new MotionTabBinding((CoordinatorLayout) view, reviewNoteBinding, guideline, motionLayout, rating,
        reviewActionsBinding, stickyButtonsBackground, stickyButtons);

    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_SHOW, "Type", "Review");
    return binding.getRoot();
  }

  // Moves the guideline of the collapsed state depending on whether a review action chip is checked
  public final void adjustGuideline() {
    // Edits the constraint set of the collapsed state only; updateState stores the edited set back
    // for state_collapsed.
    ConstraintSet set = ((MotionLayout) binding.fab).getConstraintSet(R.id.state_collapsed);
    // NO_ID means no chip in the group is checked. Example: with nothing checked and
    // guidelinePercent at 0.5 the guideline sits halfway; checking any chip moves it to 0.3.
    if (ChipGroup.NO_ID == ((ChipGroup) ((j1_2) ((PageState) binding.pager).buttons).d).getCheckedChipId()) {
      set.setGuidelinePercent(((Guideline) binding.appBar).getId(), guidelinePercent);
    } else {
      set.setGuidelinePercent(((Guideline) binding.appBar).getId(), .3f);
    }
    ((MotionLayout) binding.fab).updateState(R.id.state_collapsed, set);
  }

  /**
   * Saves a non-empty note as a draft, but only when a user vintage exists to key it by; an empty
   * note saves nothing.
   */
  @Override
  public void onPause() {
    super.onPause();

    if (!TextUtils.isEmpty(((SearchBinding) binding.coordinator).input.getText().toString())
        && reviewViewModel.userVintageData.getValue() != null) {
      draftCache.put(reviewViewModel.userVintageData.getValue().getLocal_id(),
                     ((SearchBinding) binding.coordinator).input.getText().toString());
    }
  }

  /**
   * Runs after onViewCreated, so a draft replaces the notes that setupViews put in. The draft text
   * is set with the cursor at the end, and the entry is removed even when its value is null, so
   * each draft is used at most once. setText still passes through the attached watcher, which
   * posts the restored text to notesData.
   */
  @Override
  public void onResume() {
    super.onResume();

    if (reviewViewModel.userVintageData.getValue() != null) {
      long userVintageDraftKey = reviewViewModel.userVintageData.getValue().getLocal_id();
      if (draftCache.contains(userVintageDraftKey)) {
        String text = draftCache.get(userVintageDraftKey);
        if (text != null) {
          ((SearchBinding) binding.coordinator).input.setText(text);
          ((SearchBinding) binding.coordinator).input.setSelection(text.length());
          // Only the mention refresh runs with the watcher detached.
          onToggle(false);
          MentionHelper.getInstance().refreshMentions(((SearchBinding) binding.coordinator).input);
          onToggle(true);
        }
        draftCache.remove(userVintageDraftKey);
      }
    }
  }

  /**
   * Wires everything that needs the view model and the binding, in an order the later steps rely
   * on: view model first, then child fragments, then the search objects that share lastEditTime,
   * then mentionsHandler and textWatcher before the watcher is attached, and setupViews last.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    AppComponent.getInstance();

    // Scoped to the activity, so this fragment gets the same ReviewViewModel instance as the
    // activity and any other fragment that requests it the same way.
    reviewViewModel = new ViewModelProvider(requireActivity()).get(ReviewViewModel.class);
    // The rating observer is bound to the view lifecycle, so it stops when this view is destroyed.
    reviewViewModel.ratingData.observe(getViewLifecycleOwner(), new com.stripe.android.c_2(this, 11));

    Vintage vintage = reviewViewModel.vintageData.getValue();
    // The flavour panel is requested only when a vintage is known and FlavorData already holds
    // keywords; otherwise no request is made.
    if (vintage != null && FlavorData.getInstance().keywordCount > 0) {

      ApiProvider.getInstance()
          .getService()
          .getTasteCharacteristics(vintage.getWine_id())
          .enqueue(new ActivityHolder<TasteCharacteristics>() {
            @Override
            public void onResponse(Call<TasteCharacteristics> call,
                          ApiResponse<TasteCharacteristics> response) {
              // The response can arrive after the fragment has been detached; this check keeps the
              // child fragment manager and views from being used on a removed fragment.
              if (!isAdded()) return;

              if (response.isSuccessful()) {
                TasteCharacteristics characteristics = response.body;
                if (characteristics != null) {
                  // Flattens each flavour's primary keywords into one list, each paired with its
                  // flavour's group. Example: two flavours with 2 and 3 primary keywords give a
                  // list of 5.
                  List<FlavorKeywordAndGroup> wineFlavors = new ArrayList<>();
                  List<Flavor> flavor = characteristics.flavor;

                  if (flavor != null) {
                    for (Flavor f : flavor) {
                      List<FlavorKeyword> primaryKeywords = f.primary_keywords;
                      if (primaryKeywords != null) {
                        for (FlavorKeyword keyword : primaryKeywords) {
                          wineFlavors.add(new FlavorKeywordAndGroup(keyword,
                                                                    f.group));
                        }
                      }
                    }
                    wineFlavors.sort(KnownComparators.BY_FLAVOR);
                  }

                  // Also called with an empty list (for example when flavor is null), so the panel
                  // still shows the FlavorData groups.
                  setupFlavourFragment(wineFlavors);
                }
              }
            }

            // On failure no flavour panel is shown.
            @Override
            public void onFailure(Call<TasteCharacteristics> call,
                          Throwable t) {
              /*Do nothing*/
            }
          });
    }

    // Initialize the reviewActionsFragment and add it as a child fragment
    reviewActionsFragment = (ReviewActionsFragment) getChildFragmentManager().findFragmentByTag("review_actions");
    // Reuses a fragment restored under the same tag; creating a new one every time would stack
    // duplicates in fragment_container_view.
    if (reviewActionsFragment == null) {
      reviewActionsFragment = new ReviewActionsFragment();
      getChildFragmentManager().beginTransaction()
          .setReorderingAllowed(true)
          .add(R.id.fragment_container_view, reviewActionsFragment, "review_actions")
          .commit();
    }

    // One-element array that serves as a mutable long shared between objects. It is passed to
    // FlavorResultsHandler and ReviewTextWatcher, and DebounceTimerTask writes into it the time at
    // which each debounced search starts.
    final long[] lastEditTime = {0};
    // A single FlavorSearchTask is reused for every debounced search; each DebounceTimerTask sets
    // its text before submitting it.
    FlavorSearchTask searchTask = new FlavorSearchTask(new FlavorResultsHandler(this, lastEditTime, 5));
    mentionsFragment = (MentionsFragment) getChildFragmentManager().findFragmentByTag("mentions");
    if (mentionsFragment == null) {
      mentionsFragment = new MentionsFragment();
      getChildFragmentManager().beginTransaction()
          .setReorderingAllowed(true)
          .add(R.id.fragment_container_view, mentionsFragment, "mentions")
          .show(mentionsFragment)
          .commit();
    }
    // Set on every view creation, including for a restored MentionsFragment, so its listener
    // points at this fragment instance.
    mentionsFragment.adapterListener = new UiEventListener(this);

    // Attaches mention autocompletion to the note input; ReviewTextWatcher calls its refresh after
    // every edit.
    mentionsHandler = new MentionAutoComplete(getActivity(),
                                              null,
                                              ((SearchBinding) binding.coordinator).input,
                                              this,
                                              null,
                                              new MentionAutoComplete.MentionListener() {});

    // Cached pool, so FlavorSearchTask runs off the main thread, with threads created as needed
    // and idle ones reused.
    final ExecutorService executor =
        Executors.newCachedThreadPool();

    // Gives the first onTextChanged a Timer to cancel; afterTextChanged replaces it.
    this.debounceTimer = new Timer();
    this.textWatcher = new ReviewTextWatcher(this, lastEditTime, searchTask, executor);

    ((SearchBinding) this.binding.coordinator).input.setAccessibilityDelegate(new View.AccessibilityDelegate() {
      @Override
      public void sendAccessibilityEvent(View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);

        if (eventType == 8192) {
          EditText input = ((SearchBinding) binding.coordinator).input;
          int selection = input.getSelectionStart();
          Layout layout = input.getLayout();
          // A selection of -1 or a layout that does not exist yet leaves no line to measure.
          if (selection == -1 || layout == null) return;

          int currentLine = layout.getLineForOffset(selection);
          int lineHeight = input.getLineHeight();
          int lineSelected = currentLine * lineHeight;
          int noteScrollY = input.getScrollY();
          int noteHeight = input.getHeight() - lineHeight;
          if (lineSelected < noteScrollY || lineSelected > noteHeight + noteScrollY) {
            input.scrollTo(0, lineSelected - (lineSelected > noteScrollY ?
                                              noteHeight : 0));
          }
        }
      }
    });
    ((SearchBinding) binding.coordinator).input.addTextChangedListener(textWatcher);

    // Called last, because setting saved notes there passes through the watcher attached just
    // above.
    setupViews();
  }

  /**
   * Builds the ordered map handed to FlavourFragment: the wine's own keywords first under a null
   * key, then every FlavorData group with its keywords sorted descending by FlavorCountMapper,
   * with groups ordered descending by ReviewMapper.SUM_COUNTS. A keyword whose name appears in the
   * wine's list gets the wine's count written into the FlavorData object itself, so the count
   * stays on that shared object after this call; other keywords keep the counts they already had.
   */
  private void setupFlavourFragment(@NonNull List<FlavorKeywordAndGroup> wineFlavors) {
    Map<FlavorGroup, List<FlavorKeywordAndGroup>> flavourGroups = new LinkedHashMap<>();
    // LinkedHashMap keeps insertion order, so this null-keyed entry comes first; an empty wine
    // list adds no entry.
    if (!wineFlavors.isEmpty()) flavourGroups.put(null, wineFlavors);

    // Maps each name to its count in the wine's keywords; a repeated name keeps its last count.
    // Example: a wine keyword cherry with count 12 makes any FlavorData keyword named cherry take
    // count 12.
    Map<String, Integer> keywords = new HashMap<>(wineFlavors.size());
    for (FlavorKeywordAndGroup k : wineFlavors) {
      FlavorKeyword flavorKeyword = k.flavorKeyword;
      keywords.put(flavorKeyword.name, flavorKeyword.count);
    }

    FlavorGroupMap groupsMap = FlavorData.getInstance().flavorGroups;
    Map<FlavorGroup, List<FlavorKeywordAndGroup>> groups = flavourGroups;
    Map<FlavorGroup, List<FlavorKeywordAndGroup>> tmpGroups = new HashMap<>();
    for (Map.Entry<FlavorGroup, List<FlavorKeyword>> g : groupsMap.entrySet()) {
      FlavorGroup group = g.getKey();
      List<FlavorKeywordAndGroup> flavourKeywords = new ArrayList<>();
      List<FlavorKeyword> flavorKeywords = g.getValue();
      for (FlavorKeyword k : flavorKeywords) {
        String flavour = k.name;
        if (keywords.containsKey(flavour)) k.count = keywords.get(flavour);
        flavourKeywords.add(new FlavorKeywordAndGroup(k, group));
      }
      flavourKeywords.sort(Comparator.comparing(FlavorCountMapper.INSTANCE).reversed());
      tmpGroups.put(group, flavourKeywords);
    }

    // tmpGroups is a HashMap with no order, so only this sort decides the order in which groups
    // are appended after the null entry.
    tmpGroups.entrySet()
        .stream()
        .sorted(Comparator.comparing(ReviewMapper.SUM_COUNTS).reversed())
        .forEachOrdered(e -> groups.put(((Map.Entry<FlavorGroup, List<FlavorKeywordAndGroup>>) e).getKey(), ((Map.Entry<FlavorGroup, List<FlavorKeywordAndGroup>>) e).getValue()));
    keywords.clear();

    // Skips the panel if the fragment was detached meanwhile, since the child fragment manager is
    // only usable while the fragment is added.
    if (isAdded()) {
      Bundle bundle = new Bundle();

      // The map goes into the arguments as Serializable; the lists and keyword objects inside it
      // must be serializable too whenever the arguments are saved.
      bundle.putSerializable("FLAVOUR_GROUPS", (Serializable) groups);
      FlavourFragment fragment = new FlavourFragment();
      fragment.setArguments(bundle);
      flavourFragment = fragment;
      // The panel's listener wraps this fragment.
      fragment.listener = new DecimalReviewFragmentHolder(this);
      // A panel restored with the screen is replaced by the new one.
      Fragment restoredFlavour = getChildFragmentManager().findFragmentByTag("flavour");
      FragmentTransaction flavourTransaction = getChildFragmentManager().beginTransaction();
      if (restoredFlavour != null) {
        flavourTransaction.remove(restoredFlavour);
      }
      // The removal of any restored panel and this add run in one transaction, so only one
      // fragment tagged flavour remains.
      flavourTransaction
          .setReorderingAllowed(true)
          .add(R.id.fragment_container_view, flavourFragment, "flavour")
          .show(flavourFragment)
          .commit();

      // show with animation
      AnimationUtils.showView((Chip) ((j1_2) ((PageState) binding.pager).buttons).c,
                              (Chip) ((j1_2) binding.tabs).c);
    }
  }

  /**
   * Fills the note from notesData, updates the counter, and attaches the chip, click, layout,
   * keyboard, touch and transition listeners. It runs once per view creation, so every listener is
   * attached anew to the new views.
   */
  private void setupViews() {
    String notes = reviewViewModel.notesData.getValue();
    // setText goes through the watcher already attached in onViewCreated, which posts the text
    // back to notesData and schedules a search; only the mention refresh runs with the watcher
    // detached.
    if (!TextUtils.isEmpty(notes)) {
      ((SearchBinding) binding.coordinator).input.setText(notes);
      onToggle(false);
      MentionHelper.getInstance().refreshMentions(((SearchBinding) binding.coordinator).input);
      onToggle(true);
    }
    // Called even when there are no notes, so the counter is filled for an empty input too.
    onDismiss();

    ((ChipGroup) ((j1_2) binding.tabs).d).setOnCheckedChangeListener(new ReviewChipsListener(this, 7));
    ((ChipGroup) ((j1_2) ((PageState) binding.pager).buttons).d)
        .setOnCheckedChangeListener(new ReviewChipsListener(this, 5));
    ((Chip) binding.frame).setOnClickListener(new com.stripe.android.paymentsheet.j_2(this, 18));

    // Add a global layout listener to the root view
    binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this));

    // The KeyboardWatcher is not kept in a field, and it is built only while the fragment has an
    // activity.
    if (getActivity() != null) {
      new KeyboardWatcher(getActivity(), new DecimalReviewFragmentHolder(this));
    }

    ((SearchBinding) binding.coordinator).input.setOnTouchListener(ScrollableTextTouchListener.INSTANCE);

    // One listener instance shared by the button views, their container views and the toolbar
    // view.
    View.OnTouchListener decimalReviewTouchListener = new DecimalReviewTouchListener(this);

    ((Chip) ((j1_2) binding.tabs).c).setOnTouchListener(decimalReviewTouchListener);
    ((Chip) ((j1_2) binding.tabs).H1).setOnTouchListener(decimalReviewTouchListener);

    ((ConstraintLayout) ((j1_2) binding.tabs).a).setOnTouchListener(decimalReviewTouchListener);
    ((ChipGroup) ((j1_2) binding.tabs).d).setOnTouchListener(decimalReviewTouchListener);
    ((HorizontalScrollView) ((j1_2) binding.tabs).y).setOnTouchListener(decimalReviewTouchListener);

    ((View) binding.toolbar).setOnTouchListener(decimalReviewTouchListener);

    ((MotionLayout) binding.fab).addTransitionListener(new MotionLayout.TransitionListener() {
      @Override
      public void onTransitionStarted(MotionLayout motionLayout,
                                      int startId,
                                      int endId) {
        /*Do nothing*/
      }
      // Progress in any transition hides these two views; only reaching state_expanded shows them
      // again, so they stay hidden after collapsing.
      @Override
      public void onTransitionChange(MotionLayout motionLayout,
                                     int startId,
                                     int endId,
                                     float progress) {
        ((ConstraintLayout) ((j1_2) binding.tabs).q).setVisibility(View.INVISIBLE);
        ((View) binding.toolbar).setVisibility(View.INVISIBLE);
      }
      @Override
      public void onTransitionCompleted(MotionLayout layout, int endState) {
        if(R.id.state_collapsed == endState) {
          layout.getCurrentState();
          isExpanded = false;
        } else if(R.id.state_expanded == endState) {
          layout.getCurrentState();
          ((ConstraintLayout) ((j1_2) binding.tabs).q).setVisibility(View.VISIBLE);
          ((View) binding.toolbar).setVisibility(View.VISIBLE);
          isExpanded = true;
        }
      }
      @Override
      public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {
        /*Do nothing*/
      }

    });

    // Check if the ViewModel's value for isEditing is true
    Boolean isEditing = reviewViewModel.isEditing.getValue();
    if (Boolean.TRUE.equals(isEditing)) {
      // Request focus and show the keyboard for the input EditText
      ((SearchBinding) binding.coordinator).input.requestFocus();
      showKeyboard();
    }
  }

  /**
   * Asks the input method to show the keyboard for the note input with no flags, and does nothing
   * when the fragment has no activity. setupViews requests focus on the input before calling it.
   */
  public final void showKeyboard() {
    if (getActivity() != null) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(((SearchBinding) binding.coordinator).input, 0);
    }
  }

  /**
   * Cuts the mention-encoded text to its first limit characters and puts it back with the cursor
   * at the end. limit must not exceed the encoded length, or substring throws; ReviewTextWatcher
   * only calls it with 512 when the encoded text is longer. Example: 530 encoded characters become
   * the first 512.
   */
  public final void truncateText(int limit) {
    // Detaching the watcher keeps setText from re-entering afterTextChanged while that method is
    // still running.
    onToggle(false);
    ((SearchBinding) binding.coordinator).input.setText(getInputText().substring(0, limit));
    MentionHelper.getInstance().refreshMentions(((SearchBinding) binding.coordinator).input);
    onToggle(true);
    ((SearchBinding) binding.coordinator).input
        .setSelection(((SearchBinding) binding.coordinator).input.length());
  }

  /**
   * setText(null) leaves the input empty; with the watcher attached, this goes through
   * afterTextChanged like a user edit.
   */
  @Override
  public void clearText() {
    ((SearchBinding) binding.coordinator).input.setText(null);
  }

  //Callback interface for handling search results
  public interface SearchResultCallback {
  }

  //Task for searching autocomplete flavor matches
  public static class FlavorSearchTask implements Runnable {
    //Callback for search results
    public final SearchResultCallback callback;
    //Text to search
    public Editable text;

    /**
     * The callback must be a FlavorResultsHandler, since run casts it to one.
     */
    public FlavorSearchTask(SearchResultCallback callback) {
      this.callback = callback;
    }

    //Executes the search task and notifies the callback with the results
    @Override
    public void run() {
      // text must be set before the task runs. The task runs on an executor thread, so onResults
      // is called off the main thread with FlavorData's matches read after the search and the same
      // Editable.
      FlavorData.getInstance().search(text.toString());
      ((FlavorResultsHandler) callback).onResults(FlavorData.getInstance().matches, text);
    }
  }

  //Checks if a touch event occurred inside a view
  public final boolean isTouchInside(View v, MotionEvent event, View target) {
    // Get the on-screen bounds of the view
    Rect rect = new Rect();
    // Fills rect with the visible part of v in global coordinates.
    v.getGlobalVisibleRect(rect);

    // Get the on-screen bounds of the target view
    Rect targetRect = new Rect();
    target.getGlobalVisibleRect(targetRect);

    // Convert the touch event coordinates to screen coordinates
    int touchX = (int) event.getX() + rect.left;
    // Example: v's visible rect starting at (100, 200) and a touch at (30, 40) within v give (130,
    // 240), which is then tested against target's visible rect.
    int touchY = (int) event.getY() + rect.top;

    // Check if the touch event occurred within the target view
    return targetRect.contains(touchX, touchY);
  }
}
