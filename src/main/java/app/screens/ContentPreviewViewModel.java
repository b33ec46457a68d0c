/*
 * Loads the article for a content preview screen and publishes it as a MerchandizingCampaign
 * through campaignData. The constructor reads the SavedStateHandle to choose a source. A deeplink
 * path is matched against two URL shapes, and an integer feature flag then sends it to CMS content
 * through loadContent, to the merchandizing repository, or to CMS first with a fallback. A
 * campaign passed in by the app is shown directly or enriched from CMS. contentState tracks the
 * CMS request and configState the merchandizing request, while startTimeout raises timeoutElapsed
 * after ten seconds unless cancelTimer stops it first.
 */
package app.screens;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import state.LoadingState;
import app.common.util.AppHelpers;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import merchandizing.MerchandizingRepository;

public class ContentPreviewViewModel extends ViewModel {

    /**
     * Receives the campaign to display. On the app route it can be posted as null when the saved
     * state holds no campaign.
     */
    public MutableLiveData<MerchandizingCampaign> campaignData = new MutableLiveData<>();

    /**
     * State of the CMS request. It is handed to postAndGetRestInterface with RUNNING when
     * loadContent starts, set to SUCCESSFUL on any HTTP reply, and set to FAILED on transport
     * failure or when no fallback takes over.
     */
    public final MutableLiveData<LoadingState> contentState = new MutableLiveData<>();
    /**
     * Both merchandizing loaders post RUNNING here before they call the repository.
     */
    public final MutableLiveData<LoadingState> configState = new MutableLiveData<>();

    /**
     * Posted true by the timer ten seconds after startTimeout. It is never posted false in this
     * class.
     */
    public final MutableLiveData<Boolean> timeoutElapsed = new MutableLiveData<>();

    /**
     * Holds the timer from the latest startTimeout call and is null until then, which is why
     * cancelTimer checks for null.
     */
    public Timer previewTimer = null;

    /**
     * The campaign being shown. It is set from saved state on the app route, or replaced by the
     * CMS mapping in loadContent when updateOffersAndImages is false.
     */
    public MerchandizingCampaign merchandizingCampaign = null;

    /**
     * Starts no load, so campaignData and both states stay unset.
     */
    public ContentPreviewViewModel() {

    }
    /**
     * A null handle loads nothing. A stored arg_uri_path selects the deeplink route; otherwise the
     * handle's campaign is used.
     */
    public ContentPreviewViewModel(@Nullable SavedStateHandle savedStateHandle) {
        if (savedStateHandle != null) {
            // Deeplink Approach
            if (savedStateHandle.contains("arg_uri_path")) {
                String uriPath = (String) savedStateHandle.get("arg_uri_path");
                if (uriPath != null) {
                    // Both patterns must match the whole path. For example, /en-us/en/articles/42
                    // gives country en-us, language en and article 42, and the last group takes
                    // any further slashes.
                    Matcher mMatcher = Pattern.compile("\\/(.*)\\/(.*)\\/articles\\/(.*)").matcher(uriPath); // Like : country/language/articles/articleId
                    Matcher mArticleMatcher = Pattern.compile("\\/articles\\/(.*)").matcher(uriPath); // Like : articles/articleId
                    // 0 uses only the merchandizing repository, 1 tries CMS and then falls back to
                    // merchandizing, and 2 tries CMS with no fallback. Any other value loads
                    // nothing.
                    int mContentShowMode = EngagementCardRepository.getInstance().getInt(FeatureFlag.soltator_cms_content_show);

                    // A path that matches neither pattern starts no request and leaves every
                    // LiveData untouched.
                    if (mMatcher.matches()) {
                        String countryGroup = mMatcher.group(1);
                        if (countryGroup != null && countryGroup.contains("-")) {
                            // Keeps only the text after the first '-', so "en-us" becomes "us".
                            countryGroup = countryGroup.substring(countryGroup.indexOf('-') + 1);
                        }
                        // countryGroup is reassigned above, so this final copy is what the
                        // anonymous fallback can capture.
                        final String country = countryGroup;
                        String language = mMatcher.group(2);
                        String articleId = mMatcher.group(3);
                        // CMS flag is 'off'.
                        if (mContentShowMode == 0) {
                            loadMerchandizingConfig(country, language, articleId);
                            startTimeout();
                        } else {
                            // Check the flag again on fail cases.
                            if (mContentShowMode == 1 || mContentShowMode == 2) {
                                // false makes the CMS mapping the new campaign. The fallback runs
                                // on an error response or a widget that fails its check, but not
                                // on transport failure.
                                loadContent(country, language, articleId, false, new FallbackCallback() {
                                    @Override
                                    public void onFallback() {
                                        // Mode 1 retries through the merchandizing repository and
                                        // arms the timeout; mode 2 only reports failure.
                                        if (mContentShowMode == 1) {
                                            loadMerchandizingConfig(country, language, articleId);
                                            startTimeout();
                                            return;
                                        }

                                        if (mContentShowMode == 2) {
                                            contentState.postValue(LoadingState.FAILED);
                                        }
                                    }
                                });
                            }
                        }
                    } else if (mArticleMatcher.matches()) {
                        // The short form carries no country or language, so CMS gets nulls and the
                        // fallback looks the campaign up by its ID alone.
                        String articleId = mArticleMatcher.group(1);
                        // CMS flag is 'off'.
                        if (mContentShowMode == 0) {
                            loadMerchandizingCampaign(articleId);
                            startTimeout();
                        } else {
                            // Check the flag again on fail cases.
                            if (mContentShowMode == 1 || mContentShowMode == 2) {
                                loadContent(null, null, articleId, false, new FallbackCallback() {
                                    @Override
                                    public void onFallback() {
                                        if (mContentShowMode == 1) {
                                            loadMerchandizingCampaign(articleId);
                                            startTimeout();
                                            return;
                                        }

                                        if (mContentShowMode == 2) {
                                            contentState.postValue(LoadingState.FAILED);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                // Application Approach.
                if (savedStateHandle.contains("merchandizing campaign"))
                    merchandizingCampaign = (MerchandizingCampaign) savedStateHandle.get("merchandizing campaign");
                // A missing or null saved campaign is still published, as null, so observers
                // receive a value.
                if (merchandizingCampaign == null) campaignData.postValue(null);
                // A campaign linked to CMS content is posted only after loadContent merges its
                // offers and images. With no fallback, an unusable reply marks contentState FAILED
                // and posts no campaign.
                if (merchandizingCampaign != null && merchandizingCampaign.cmsContentId != null) {
                    loadContent(null, null, merchandizingCampaign.cmsContentId.toString(), true, null);
                } else campaignData.postValue(merchandizingCampaign);
            }
        }
    }

    /**
     * Does nothing when no timer was started. Once the timer is cancelled, its pending
     * timeoutElapsed post never runs.
     */
    public void cancelTimer() {
        if (previewTimer != null) previewTimer.cancel();
    }

    /**
     * Requests the full CMS article and publishes a campaign if the widget is usable. The preview
     * argument is 1 when the preview flag equals 1, and null otherwise.
     */
    public final void loadContent(String country, String language, String articleId, boolean updateOffersAndImages/*When called from application, update variants and images regular content*/, FallbackCallback fallbackCallback) {
        // 1. Get Content.
        AppHelpers.
                postAndGetRestInterface(contentState, LoadingState.RUNNING).getFullContent(articleId,
                country,
                language,
                EngagementCardRepository.getInstance().getInt(FeatureFlag.soltator_cms_preview_show) == 1 ? 1 : null
        ).enqueue(new ActivityHolder<ContentWidget>() {
            @Override
            public void onResponse(Call<ContentWidget> call, ApiResponse<ContentWidget> response) {
                // Posted for every HTTP reply before the body is checked. When the reply turns out
                // unusable, a FAILED post or the fallback follows it.
                contentState.postValue(LoadingState.SUCCESSFUL);

                if (response.isSuccessful()) {
                    ContentWidget contentWidget = response.body;
                    // A null body, or a widget whose conditionCheck fails, is handled the same way
                    // as an error response.
                    if (contentWidget != null && contentWidget.conditionCheck()) {
                        if (updateOffersAndImages)
                            contentWidget.setItems(merchandizingCampaign); // Update offer variants and images.
                        else
                            merchandizingCampaign = contentWidget.mapContentWidgetToMerchandizingCampaign();
                        campaignData.postValue(merchandizingCampaign);
                        return;
                    }
                }

                // With no fallback the failure goes to contentState; with a fallback, the caller
                // decides which state to post.
                if (fallbackCallback != null) fallbackCallback.onFallback();
                else contentState.postValue(LoadingState.FAILED);
            }

            @Override
            public void onFailure(Call<ContentWidget> call, Throwable t) {
                // Transport errors skip the fallback, so deeplink modes 1 and 2 do not try the
                // merchandizing source in this case.
                contentState.postValue(LoadingState.FAILED);
            }
        });
    }

    /**
     * Looks up a campaign by ID, with results going to a CallbackAdapter bound to this view model.
     * The call runs while holding the repository's monitor, so it cannot interleave with other
     * code that synchronizes on the same instance.
     */
    public final void loadMerchandizingCampaign(String campaignId) {
        configState.postValue(LoadingState.RUNNING);
        MerchandizingRepository repository = MerchandizingRepository.getInstance();
        MerchandizingConfig config = new MerchandizingConfig(campaignId);
        soltator.callbacks.CallbackAdapter callback = new soltator.callbacks.CallbackAdapter(this, 22);
        // Uses the app locale for country and language.
        synchronized (repository) {
            Locale locale = com.soltator.CoreApplication.locale;
            repository.loadMerchandizing(locale.getCountry(), locale.getLanguage(), config, true, callback);
        }
    }

    /**
     * Looks up a campaign by slug for an explicit country and language. Unlike
     * loadMerchandizingCampaign, it passes false as the fourth argument and takes no lock.
     */
    public final void loadMerchandizingConfig(String country, String language, String slug) {
        configState.postValue(LoadingState.RUNNING);
        MerchandizingRepository.getInstance().loadMerchandizing(country, language, new MerchandizingConfig(slug), false, new soltator.callbacks.CallbackAdapter(this, 11));
    }

    /* Signals the timeout after 10 seconds.
     * */
    public final void startTimeout() {
        // Each call creates a new Timer. cancelTimer reaches only the one stored last.
        previewTimer = new Timer();
        previewTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, which is why it uses postValue.
                timeoutElapsed.postValue(true);
            }
        }, 10000);
    }

    /**
     * Lets a deeplink caller decide what happens when CMS content is missing or fails its check.
     */
    public interface FallbackCallback {
        void onFallback();
    }
}
