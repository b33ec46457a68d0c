/*
 * Declares the backend's HTTP endpoints for Retrofit. Each abstract method pairs a verb with a
 * path resolved against the base URL. Its parameter annotations put each argument into a path
 * segment, a query parameter, a form field, a multipart part or a serialized body. A method
 * returns a Call that does nothing until the caller runs it; the response is converted into the
 * declared model, and Call<Void> reads no body. Retrofit leaves out null query and form values but
 * always sends primitive ones, and rejects a null path value. The one default method only reorders
 * arguments for its callers.
 */
package com.soltator.retrofit;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.UserRole;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.SkipForm;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.DistributionStructure;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import http.Call;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The REST interface of the app's backend. Paths are relative to ApiProvider.getBaseUrl();
 * /work/tools/notes/api-endpoints.md lists every one with its parameters and bodies.
 */
public interface SoltatorGoRestInterface {

    // ---- sign-in (OAuth)

    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grantType, @Field("username") String username,
            @Field("password") String password, @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret);

    /**
     * Uses the same endpoint as the password login; the grant_type value picks the flow. The
     * provider enum goes into the form by its string form.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenExternal(@Field("grant_type") String grantType, @Field("provider") SocialNetwork provider,
            @Field("provider_token") String providerToken, @Field("provider_user_id") String providerUserId,
            @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    /**
     * Swaps a refresh token for a new OAuth pair. The three oauth/token methods differ only in the
     * form fields they send.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> refreshOAuthToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    /**
     * Sends both tokens in one form; a null token is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("oauth/expire")
    Call<Void> expireToken(@Field("access_token") String accessToken, @Field("refresh_token") String refreshToken);

    /**
     * Sends a POST with no parameters; no response body is read.
     */
    @POST("oauth/logout")
    Call<Void> logout();

    // ---- users

    @GET("users/me")
    Call<UserBackend> getUser(@Query("include") String include);

    /**
     * The map is serialized as the JSON body, so the request holds exactly the keys and values the
     * caller put in.
     */
    @POST("users")
    Call<UserBackend> createUnregisteredUser(@Body Map<Object, Object> fields);

    /**
     * merge is a primitive int, so it always reaches the form, 0 included.
     */
    @FormUrlEncoded
    @POST("users/me/merge")
    Call<Void> mergeUser(@Field("access_token") String accessToken, @Field("merge") int merge);

    /**
     * The string overload: the name is URL-encoded into the {id} segment of the same path the
     * numeric overload uses.
     */
    @GET("users/{id}/profile")
    Call<UserBackend> getUserInfo(@Path("id") String seoName, @Query("include_statistics") boolean includeStatistics,
            @Query("include_relationship") boolean includeRelationship);

    /**
     * A long id goes into the path as its decimal text; for example, 42 gives users/42/profile.
     */
    @GET("users/{id}/profile")
    Call<UserBackend> getUserInfo(@Path("id") long userId, @Query("include_statistics") boolean includeStatistics,
            @Query("include_relationship") boolean includeRelationship);

    /**
     * Returns the roles of the user with the given id as a list.
     */
    @GET("users/{id}/roles")
    Call<List<UserRole>> getUserRoles(@Path("id") long userId);

    /**
     * The JsonObject is sent as the body unchanged, so only the properties the caller added reach
     * the backend.
     */
    @PUT("users/{id}")
    Call<UserBackend> updateUserSettings(@Path("id") long userId, @Body JsonObject fields);

    /**
     * Deletes by numeric id; the result carries no body.
     */
    @DELETE("users/{id}")
    Call<Void> deleteUser(@Path("id") long userId);

    /**
     * The address is the only form field.
     */
    @FormUrlEncoded
    @POST("users/password_reset")
    Call<Void> requestPasswordReset(@Field("email") String email);

    /** Checks an address before sign-up: an error, a warning or a suggested correction (W4). */
    @GET("users/email_validity")
    Call<com.soltator.restmanager.jsonModels.EmailValidityCheckModel> checkEmailValidity(@Query("email") String email);

    /**
     * Deletes the background image of the given user; no body is read.
     */
    @DELETE("users/{id}/background_image")
    Call<Void> deleteBackgroundImage(@Path("id") long userId);

    /**
     * The part's name, headers and content type come from how the caller built the
     * MultipartBody.Part.
     */
    @Multipart
    @PUT("users/{id}/background_image")
    Call<Void> uploadBackgroundImage(@Path("id") long userId, @Part MultipartBody.Part image);

    /**
     * Same multipart upload as the background image, but to the profile image path.
     */
    @Multipart
    @PUT("users/{id}/image")
    Call<Void> uploadUserImage(@Path("id") long userId, @Part MultipartBody.Part image);

    /**
     * Deletes the profile image of the given user.
     */
    @DELETE("users/{id}/image")
    Call<Void> deleteUserImage(@Path("id") long userId);

    /**
     * Deletes a story by its own id, not by the user's.
     */
    @DELETE("stories/{id}")
    Call<Void> deleteStory(@Path("id") long storyId);

    /**
     * The text travels as a URL query parameter, not as a multipart part, so it is URL-encoded and
     * sent beside the image part.
     */
    @Multipart
    @POST("users/{id}/stories")
    Call<Void> postStory(@Path("id") long userId, @Query("text") String text, @Part MultipartBody.Part image);

    /**
     * Replaces the story text with a form field; a null text is dropped from the form.
     */
    @FormUrlEncoded
    @PUT("stories/{id}")
    Call<Void> updateStory(@Path("id") long storyId, @Field("text") String text);

    /**
     * A bodiless POST to the followed user's followers path; unfollowUser uses the same path with
     * DELETE.
     */
    @POST("users/{id}/followers")
    Call<Void> followUser(@Path("id") long userId);

    /** The users following a user (W2). */
    @GET("users/{id}/followers")
    Call<List<UserBackend>> getFollowers(@Path("id") long userId, @Query("start") int start, @Query("limit") int limit);

    /** The users a user follows (W2). */
    @GET("users/{id}/followings")
    Call<List<UserBackend>> getFollowings(@Path("id") long userId, @Query("start") int start, @Query("limit") int limit);

    /** Stops following the user (W2). */
    @DELETE("users/{id}/followers")
    Call<Void> unfollowUser(@Path("id") long userId);

    /** The users who asked to follow the user's private profile, awaiting the user's answer (W17). */
    @GET("users/{id}/follow_requests")
    Call<List<UserBackend>> getFollowRequests(@Path("id") long userId);

    /** Accepts a follow request: the user who asked now follows (W17). */
    @PUT("users/{id}/follow_requests/{user_id}")
    Call<Void> acceptFollowRequest(@Path("id") long userId, @Path("user_id") long requesterId);

    /** Declines a follow request (W17). */
    @DELETE("users/{id}/follow_requests/{user_id}")
    Call<Void> declineFollowRequest(@Path("id") long userId, @Path("user_id") long requesterId);

    /**
     * start and limit are primitive ints, so both are always put in the query string.
     */
    @GET("users/featured")
    Call<List<UserBackend>> getFeaturedUsers(@Query("start") int start, @Query("limit") int limit);

    /**
     * A null country code drops the parameter from the query; start and limit are always sent.
     */
    @GET("rankings")
    Call<Ranks> topUsers(@Query("country_code") String countryCode, @Query("start") int start, @Query("limit") int limit);

    /**
     * userId is a boxed Long in a path, so a null id makes Retrofit throw IllegalArgumentException
     * when the call is built.
     */
    @GET("users/{id}/rankings/friends")
    Call<Ranks> friendsRankings(@Path("id") Long userId, @Query("start") int start, @Query("limit") int limit);

    /** The rankings by ratings of one wine style. */
    @GET("rankings")
    Call<Ranks> topUsers(@Query("country_code") String countryCode, @Query("wine_style_id") Long wineStyleId,
            @Query("start") int start, @Query("limit") int limit);

    /**
     * A null wineStyleId drops wine_style_id, which makes this the same request as the overload
     * without it.
     */
    @GET("users/{id}/rankings/friends")
    Call<Ranks> friendsRankings(@Path("id") Long userId, @Query("wine_style_id") Long wineStyleId,
            @Query("start") int start, @Query("limit") int limit);

    /**
     * Returns the user's notification settings as a list.
     */
    @GET("users/{id}/notification_settings")
    Call<List<Notification>> getUserNotificationsSettings(@Path("id") long userId);

    /** The user's notifications (likes, comments, follows...), newest first (W2). */
    @GET("users/{id}/notifications")
    Call<List<com.soltator.databasemanager.vivinomodels.Notification>> getUserNotifications(@Path("id") long userId);

    /** The wine critics whose scores the app shows (W2). */
    @GET("wine_critics")
    Call<List<com.soltator.databasemanager.vivinomodels.WineCritic>> getWineCritics();

    /** The wine competitions whose awards the app shows (W2). */
    @GET("competitions")
    Call<List<com.soltator.databasemanager.vivinomodels.Competition>> getCompetitions();

    /** The default price range of the user's market and currency, with the user's own (W2). */
    @GET("price_range")
    Call<com.soltator.restmanager.vivinomodels.PriceRange> getPriceRange(@Query("country_code") String countryCode,
            @Query("state_code") String stateCode);

    /** The takeover banner the backend picked for the user, if any (no body when none). */
    @GET("banners")
    Call<com.soltator.jsonModels.Banner> getBanner();

    /** Reports what the user did with a takeover banner (its action and answer) (W2). */
    @POST("banners/{id}")
    Call<Void> postBanner(@Path("id") long bannerId, @Body com.soltator.jsonModels.Banner banner);

    /**
     * Takes no id; the "me" segment selects the current user.
     */
    @GET("users/me/promoter_score")
    Call<NetPromoterScore> getPromoterScore();

    /**
     * The body is serialized from PushTokenBody's token and platform fields.
     */
    @POST("users/{id}/push_tokens")
    Call<Void> registerPushToken(@Path("id") long userId, @Body PushTokenBody body);

    /**
     * Returns the stored places of the given user.
     */
    @GET("users/{id}/places")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Path("id") long userId);

    /**
     * The coordinate string is built by the caller and passed on unchanged apart from URL
     * encoding; a null query is omitted.
     */
    @GET("places/nearby")
    Call<List<PlaceBackend>> getNearByPlaces(@Query("ll") String latLng, @Query("query") String query);

    // ---- social networks

    @GET("social/{network}/friends")
    Call<List<UserBackend>> getSocialFriends(@Path("network") SocialNetwork network, @Query("user_id") String userId,
            @Query("access_token") String accessToken);

    /**
     * The network enum is written into the path by its string form, and the network's user id and
     * token go into the form.
     */
    @FormUrlEncoded
    @POST("social/{network}")
    Call<Void> connectToSocialNetwork(@Path("network") SocialNetwork network, @Field("user_id") String userId,
            @Field("access_token") String accessToken);

    /**
     * Only the network in the path says which connection is removed.
     */
    @DELETE("social/{network}")
    Call<Void> disconnectFromSocialNetwork(@Path("network") SocialNetwork network);

    /**
     * The access token is the only form field; the result is a list of users.
     */
    @FormUrlEncoded
    @POST("social/gmail/contacts")
    Call<List<UserBackend>> importGmailContacts(@Field("access_token") String accessToken);

    // ---- activity feed

    @GET("activities")
    Call<List<ActivityItem>> getActivities(@Query("before_id") long beforeId, @Query("limit") long limit);

    /**
     * The path segment takes either a numeric id or a public name as text. start is a long here
     * while limit is an int.
     */
    @GET("users/{id}/activities")
    Call<List<ActivityItem>> getUserLatestActivities(@Path("id") String userIdOrSeoName, @Query("start") long start,
            @Query("limit") int limit);

    /** A user's rated wines, best rated first (the profile's "Top rated" list). */
    @GET("users/{id}/user_vintages/top_rated")
    Call<List<UserVintageBackend>> getUserTopRatedVintages(@Path("id") String userIdOrSeoName, @Query("start") long start,
            @Query("limit") int limit);

    /** A user's wishlisted wines, last added first. */
    @GET("users/{id}/wishlist")
    Call<List<UserVintageBackend>> getUserWishlist(@Path("id") String userIdOrSeoName, @Query("start") long start,
            @Query("limit") int limit);

    /**
     * Loads one activity by id.
     */
    @GET("activities/{id}")
    Call<ActivityItem> getActivity(@Path("id") long activityId);

    /**
     * Returns an array rather than a list, paged by start and limit.
     */
    @GET("activities/{id}/comments")
    Call<CommentBasic[]> getActivityComments(@Path("id") long activityId, @Query("start") int start, @Query("limit") int limit);

    /**
     * Needs both the activity id and the comment id in the path.
     */
    @DELETE("activities/{id}/comments/{comment_id}")
    Call<Void> deleteActivityComment(@Path("id") long activityId, @Path("comment_id") long commentId);

    /**
     * Returns the likes as an array, paged by start and limit.
     */
    @GET("activities/{id}/likes")
    Call<LikeBasic[]> getActivityLikes(@Path("id") long activityId, @Query("start") int start, @Query("limit") int limit);

    /** The user likes the activity (W1: ActivityLikeWorker). */
    @POST("activities/{id}/likes")
    Call<LikeBasic> likeActivity(@Path("id") long activityId);

    /** Takes the user's like off the activity (W1: ActivityUnlikeWorker). */
    @DELETE("activities/{id}/likes")
    Call<Void> unlikeActivity(@Path("id") long activityId);

    /**
     * The comment text is sent as a form field and the created comment is returned.
     */
    @FormUrlEncoded
    @POST("activities/{id}/comments")
    Call<CommentBasic> postActivityComment(@Path("id") long activityId, @Field("comment") String comment);

    /**
     * Same form field as posting, addressed to an existing comment by both ids.
     */
    @FormUrlEncoded
    @PUT("activities/{id}/comments/{comment_id}")
    Call<CommentBasic> editActivityComment(@Path("id") long activityId, @Path("comment_id") long commentId,
            @Field("comment") String comment);

    // ---- taste profile

    @GET("users/{id}/wine_styles")
    Call<List<UserWineStyleBackend>> getUserStyles(@Path("id") long userId, @Query("min_ratings") long minRatings);

    /**
     * Loads one style of the user, picked by both path ids.
     */
    @GET("users/{id}/wine_styles/{style_id}")
    Call<UserWineStyleBackend> getUserWineStyles(@Path("id") long userId, @Path("style_id") long styleId);

    /**
     * Pairs the user id with the vintage id in the path.
     */
    @GET("users/{id}/vintage_matches/{vintage_id}")
    Call<com.soltator.databasemanager.vivinomodels.MatchPercentage> getMatchPercentage(@Path("id") long userId, @Path("vintage_id") long vintageId);

    /**
     * The response is a bare list of integers.
     */
    @GET("users/{id}/wine_styles/recommended")
    Call<List<Integer>> getUsersWineStylesRecommendation(@Path("id") long userId);

    /**
     * min_ratings is a primitive long, so it is always sent, even as 0.
     */
    @GET("users/{id}/grapes")
    Call<List<UserRatedGrape>> getUserRatedGrapes(@Path("id") long userId, @Query("min_ratings") long minRatings);

    /**
     * Same min_ratings parameter as the grape call, returning region models.
     */
    @GET("users/{id}/regions")
    Call<List<RegionBackend>> getUserRatedRegions(@Path("id") long userId, @Query("min_ratings") long minRatings);

    /**
     * Loads the profile of the given user.
     */
    @GET("users/{id}/wine_preference_profile")
    Call<WinePreferenceProfileBackend> getWinePreferenceProfile(@Path("id") long userId);

    /**
     * Each boxed price bound is left out when null, so either end of the range can be open; limit
     * is always sent.
     */
    @GET("users/{id}/recommended_vintages")
    Call<List<VintageBackend>> getUserVintageRecommendations(@Path("id") long userId, @Query("min_price") Float minPrice,
            @Query("max_price") Float maxPrice, @Query("limit") int limit);

    /**
     * Returns the list of signal types.
     */
    @GET("signal_types")
    Call<List<SignalType>> getSignalTypes();

    /**
     * The SignalInput is serialized as the JSON body.
     */
    @POST("users/{id}/signals")
    Call<Void> sendSignal(@Path("id") long userId, @Body SignalInput signal);

    // ---- vintages, wines, wineries

    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String vintageId, @Query("include_wine") boolean includeWine,
            @Query("include_toplists") TopListInclude topLists, @Query("include_prices") boolean includePrices,
            @Query("currency_code") String currencyCode, @Query("country_code") String countryCode,
            @Query("state_code") String stateCode);

    /**
     * The same request as the overload above plus include_highlights. Being primitive, false is
     * sent as false rather than omitted. The TopListInclude value is written by its string form.
     */
    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String vintageId, @Query("include_wine") boolean includeWine,
            @Query("include_toplists") TopListInclude topLists, @Query("include_prices") boolean includePrices,
            @Query("currency_code") String currencyCode, @Query("country_code") String countryCode,
            @Query("state_code") String stateCode, @Query("include_highlights") boolean includeHighlights);

    /**
     * Paged by per_page and page rather than start and limit.
     */
    @GET("vintages/{id}/reviews")
    Call<List<ReviewBackend>> getReviewsForVintage(@Path("id") long vintageId, @Query("per_page") int perPage,
            @Query("page") int page);

    /** Market price and median of each given vintage in the user's market (W2). */
    @GET("vintages/price_availability")
    Call<PriceAvailabilityResponse> getPriceAvailability(@Query("vintage_ids[]") List<Long> vintageIds,
            @Query("country_code") String countryCode, @Query("state_code") String stateCode);

    /**
     * The vintage goes in the path; country and state go in the query, and null ones are dropped.
     */
    @GET("vintages/{id}/checkout_prices")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("id") long vintageId,
            @Query("country_code") String countryCode, @Query("state_code") String stateCode);

    /** The shop prices of every vintage of a wine (the buying options' other vintages). */
    @GET("wines/{id}/checkout_prices")
    Call<com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability> getWineCheckoutPrices(@Path("id") long wineId,
            @Query("country_code") String countryCode, @Query("state_code") String stateCode);

    /** The highlights of a wine (for one of its vintages). */
    @GET("wines/{id}/highlights")
    Call<List<com.soltator.restmanager.vivinomodels.WineHighlightBackend>> getWineHighlights(@Path("id") long wineId,
            @Query("vintage_id") long vintageId);

    /**
     * vintage_ids is one string the caller joins, not a repeated parameter. The response maps each
     * vintage id to its reviews.
     */
    @GET("reviews/best")
    Call<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids") String vintageIds,
            @Query("limit") int limit);

    /**
     * Loads one review by id.
     */
    @GET("reviews/{id}")
    Call<ReviewBackend> getReview(@Path("id") long reviewId);

    /**
     * Paged by page only.
     */
    @GET("wines/{id}/reviews")
    Call<List<ReviewBackend>> getWineReviews(@Path("id") long wineId, @Query("page") int page);

    /**
     * flavors is a single string; start and limit are longs.
     */
    @GET("wines/{id}/reviews")
    Call<List<ReviewBackend>> getWineReviewsWithFlavors(@Path("id") long wineId, @Query("flavors") String flavors,
            @Query("start") long start, @Query("limit") long limit);

    /**
     * A null year drops the year parameter; page is always sent.
     */
    @GET("wines/{id}/reviews/helpful")
    Call<List<ReviewBackend>> getHelpfulCommunityWineReviews(@Path("id") long wineId, @Query("year") Integer year,
            @Query("page") int page);

    /**
     * Like the helpful reviews, but paged by start and limit.
     */
    @GET("wines/{id}/reviews/latest")
    Call<List<ReviewBackend>> getLatestCommunityWineReviews(@Path("id") long wineId, @Query("year") Integer year,
            @Query("start") int start, @Query("limit") int limit);

    /**
     * Loads the taste data of a wine.
     */
    @GET("wines/{id}/taste")
    Call<TasteCharacteristics> getTasteCharacteristics(@Path("id") long wineId);

    /**
     * Mixes start and limit with a boxed page and language, each of which is omitted when null.
     */
    @GET("wineries/{id}/reviews")
    Call<List<ReviewBackend>> getWineryReviews(@Path("id") long wineryId, @Query("start") int start,
            @Query("limit") int limit, @Query("page") Long page, @Query("language") String language);

    /**
     * include_all and start are primitives and always sent; no limit is passed.
     */
    @GET("wineries/{id}/wines")
    Call<List<WineBackend>> getWineryWines(@Path("id") long wineryId, @Query("include_all") boolean includeAll,
            @Query("start") int start);

    /**
     * Loads one sponsorship object for the winery.
     */
    @GET("wineries/{id}/sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Path("id") long wineryId);

    /**
     * Loads a grape by id.
     */
    @GET("grapes/{id}")
    Call<GrapeDeepdive> getGrape(@Path("id") long grapeId);

    /**
     * Loads a region by id.
     */
    @GET("regions/{id}")
    Call<RegionBackend> getRegion(@Path("id") long regionId);

    /**
     * Returns an array; both include flags are always sent.
     */
    @GET("countries")
    Call<CountryBackend[]> getCountries(@Query("include_regions") boolean includeRegions,
            @Query("include_grapes") boolean includeGrapes);

    /**
     * The country code is URL-encoded into the path.
     */
    @GET("countries/{code}")
    Call<CountryBackend> getCountry(@Path("code") String countryCode);

    /**
     * reason and note are form fields; a null note is omitted.
     */
    @FormUrlEncoded
    @POST("vintages/{id}/reports")
    Call<Void> reportVintageInfo(@Path("id") long vintageId, @Field("reason") String reason, @Field("note") String note);

    /** Several vintages with their wines, by vintage id (as strings). */
    @GET("vintages")
    Call<Map<String, VintageBackend>> getVintagesByIds(@Query("ids[]") List<Long> vintageIds, @Query("include_wine") boolean includeWine);

    /**
     * Returns the list of currencies.
     */
    @GET("currencies")
    Call<List<DbCurrency>> getCurrencies();

    /**
     * The country code in the path is separate from the shipping_country query, so the two can
     * differ.
     */
    @GET("country_managers/{country_code}")
    Call<CountryManager> getCountryManager(@Path("country_code") String countryCode,
            @Query("shipping_country") String shippingCountry, @Query("state_code") String stateCode);

    /** The CMS widgets of one app page (app_launch, for_you, winepage...), for the user's market. */
    @GET("content")
    Call<List<ContentWidget>> getContentWidgets(@Query("page") String page, @Query("country") String country,
            @Query("language") String language);

    /**
     * A null preview drops the parameter; the article id is a string path segment.
     */
    @GET("content/{id}")
    Call<ContentWidget> getFullContent(@Path("id") String articleId, @Query("country") String country,
            @Query("language") String language, @Query("preview") Integer preview);

    /**
     * Returns one Announcement object.
     */
    @GET("announcements")
    Call<Announcement> getAnnouncements();

    /**
     * Returns the raw JsonObject, which the caller interprets itself.
     */
    @GET("kill_switch")
    Call<JsonObject> instruct();

    /** The settings' feedback form: its text, and the rating it was opened with (none from the settings). */
    @FormUrlEncoded
    @POST("users/{id}/feedback")
    Call<Void> sendFeedback(@Path("id") long userId, @Field("comment") String comment, @Field("rating") Float rating);

    /**
     * Returns the list of report types.
     */
    @GET("ugc_report_types")
    Call<List<UGCReportType>> getUGCReportTypes();

    /** Reports a user, review or comment for the chosen reason (W2). */
    @FormUrlEncoded
    @POST("ugc_reports")
    Call<Void> reportContent(@Field("object_type") String objectType, @Field("object_id") long objectId,
            @Field("report_type_id") long reportTypeId);

    // ---- user vintages (the user's wines)

    @POST("users/{id}/vintages/{vintage_id}")
    Call<UserVintageBackend> addWine(@Path("id") long userId, @Path("vintage_id") long vintageId, @Body AddWineBody body);

    /**
     * include_vintage is boxed, so null omits it, unlike the primitive flags elsewhere.
     */
    @GET("user_vintages/{id}")
    Call<UserVintageBackend> getUserVintage(@Path("id") long userVintageId, @Query("include_vintage") Boolean includeVintage);

    /**
     * This PUT and the ones after it each send one body from com.soltator.requestbodies, the
     * package prefix CustomNullsTypeAdapterFactory matches.
     */
    @PUT("user_vintages/{id}/drinking_window")
    Call<UserVintageBackend> drinkingWindowUserVintage(@Path("id") long userVintageId, @Body EditDrinkingWindowBody body);

    /**
     * The new vintage travels in the body; the user vintage id is in the path.
     */
    @PUT("user_vintages/{id}/vintage")
    Call<UserVintageBackend> changeVintageUserVintage(@Path("id") long userVintageId, @Body ChangeVintageUserVintageBody body);

    /**
     * Sends the location body and returns the updated user vintage.
     */
    @PUT("user_vintages/{id}/location")
    Call<UserVintageBackend> locationUserVintage(@Path("id") long userVintageId, @Body LocationUserVintageBody body);

    /**
     * Sends the personal note body and returns the updated user vintage.
     */
    @PUT("user_vintages/{id}/personal_note")
    Call<UserVintageBackend> personalNoteUserVintage(@Path("id") long userVintageId, @Body com.soltator.requestbodies.PersonalNoteBody body);

    /**
     * Sends the price body and returns the updated user vintage.
     */
    @PUT("user_vintages/{id}/price")
    Call<UserVintageBackend> priceUserVintage(@Path("id") long userVintageId, @Body com.soltator.requestbodies.Price body);

    /**
     * Returns the created review rather than the user vintage.
     */
    @POST("user_vintages/{id}/reviews")
    Call<ReviewBackend> addReview(@Path("id") long userVintageId, @Body com.soltator.requestbodies.ReviewBody body);

    /**
     * Returns the cellar history after the record is added.
     */
    @POST("user_vintages/{id}/cellar")
    Call<CellarHistoryBackend> addCellarRecord(@Path("id") long userVintageId, @Body com.soltator.requestbodies.CellarRecordBody body);

    /**
     * Deletes the user vintage itself.
     */
    @DELETE("user_vintages/{id}")
    Call<Void> deleteUserVintage(@Path("id") long userVintageId);

    /**
     * Removes only the structure, leaving the user vintage in place.
     */
    @DELETE("user_vintages/{id}/structure")
    Call<Void> deleteUserVintageStructure(@Path("id") long userVintageId);

    /** Sets the user's own taste structure of the wine, a JSON object of values (W1: SubmitTasteCharacteristicsWorker). */
    @PUT("user_vintages/{id}/structure")
    Call<Void> putUserVintageStructure(@Path("id") long userVintageId, @Body com.google.gson.JsonElement structure);

    /**
     * Loads the cellar history of one user vintage.
     */
    @GET("user_vintages/{id}/cellar")
    Call<CellarHistoryBackend> getCellarAction(@Path("id") long userVintageId);

    /**
     * Each excluded id repeats the parameter; for example, [3, 7] gives
     * excluded_ids=3&excluded_ids=7. An empty list adds nothing, and a null list is omitted.
     */
    @GET("users/{id}/user_vintages/changes")
    Call<UserChangeLog> getChangedUserVintages(@Path("id") long userId, @Query("since") long since,
            @Query("excluded_ids") List<Long> excludedIds);

    // ---- label and menu scans

    @Multipart
    @POST("labels")
    Call<BasicLabelScan> uploadImageFile(@Query("latitude") Double latitude, @Query("longitude") Double longitude,
            @Query("accuracy") Float accuracy, @Query("public") boolean isPublic, @Query("match_only") boolean matchOnly,
            @Query("skip_match") boolean skipMatch, @Query("vintage_id") Long vintageId,
            @Query("user_vintage_id") Long userVintageId, @Part MultipartBody.Part image);

    /**
     * The string overload of the label fetch; the id is URL-encoded.
     */
    @GET("labels/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") String labelId);

    /**
     * The numeric overload of the same path.
     */
    @GET("labels/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") long labelId);

    /**
     * All three fields are boxed, and only the non-null ones are written into the form.
     */
    @FormUrlEncoded
    @PUT("labels/{id}")
    Call<LabelScanBackend> editLabel(@Path("id") String labelId, @Field("vintage_id") Long vintageId,
            @Field("save_vintage") Boolean saveVintage, @Field("in_progress") Boolean inProgress);

    /**
     * Deletes a label by its string id.
     */
    @DELETE("labels/{id}")
    Call<Void> deleteLabel(@Path("id") String labelId);

    /**
     * Unlike the label upload, the coordinates and accuracy here are primitives and always sent.
     */
    @Multipart
    @POST("menu_scans")
    Call<MenuScanBasic> uploadMenuImageFile(@Query("latitude") double latitude, @Query("longitude") double longitude,
            @Query("accuracy") float accuracy, @Query("format") String format, @Part MultipartBody.Part image);

    /**
     * Loads a menu scan by its int id.
     */
    @GET("menu_scans/{id}")
    Call<MenuScanFull> getMenuScan(@Path("id") int menuScanId);

    /**
     * The DELETE still reads a MenuScanFull from the response.
     */
    @DELETE("menu_scans/{id}")
    Call<MenuScanFull> deleteMenuScan(@Path("id") int menuScanId);

    // ---- explore (search by filters)

    @GET("vintages/search")
    Call<List<VintageBackend>> searchVintages(@Query("q") String query, @Query("limit") int limit);

    /**
     * Each list repeats its bracketed name per element; for example, ids [1, 2] give
     * wine_style_ids[]=1&wine_style_ids[]=2. Currency is written as its ISO 4217 code by
     * Currency.toString. Null boxed values are omitted, while start, limit, discounted_only and
     * include_owned are always sent. Arguments are positional, so swapping two same-typed ones
     * compiles without notice.
     */
    @GET("explore")
    Call<ExploreResult> explore(@Query("start") int start, @Query("limit") int limit,
            @Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("min_ratings[]") List<Integer> minRatings,
            @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds,
            @Query("region_ids[]") List<Long> regionIds, @Query("food_ids[]") List<Long> foodIds,
            @Query("wine_ids[]") List<Long> wineIds, @Query("winery_ids[]") List<Long> wineryIds,
            @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("wine_years[]") List<Integer> wineYears,
            @Query("bottle_size_ids[]") List<Long> bottleSizeIds, @Query("price_range_min") Float minPrice,
            @Query("price_range_max") Float maxPrice, @Query("currency_code") Currency currency,
            @Query("state_code") String stateCode, @Query("min_rating") Float minRating,
            @Query("acidity_min") Float acidityMin, @Query("acidity_max") Float acidityMax,
            @Query("fizziness_min") Float fizzinessMin, @Query("fizziness_max") Float fizzinessMax,
            @Query("intensity_min") Float intensityMin, @Query("intensity_max") Float intensityMax,
            @Query("sweetness_min") Float sweetnessMin, @Query("sweetness_max") Float sweetnessMax,
            @Query("tannin_min") Float tanninMin, @Query("tannin_max") Float tanninMax,
            @Query("price_availability") PriceAvailabilityType priceAvailability, @Query("wsa") Boolean wsa,
            @Query("wsa_year") Integer wsaYear, @Query("natural") Boolean natural, @Query("order_by") String orderBy,
            @Query("q") String query, @Query("excluded_vintage_ids[]") List<Long> excludedVintageIds,
            @Query("merchant_id") Long merchantId, @Query("discounted_only") boolean discountedOnly,
            @Query("order") String order, @Query("language") String language, @Query("country_code") String countryCode,
            @Query("include_owned") boolean includeOwned, @Query("user_id") Long userId);

    /** Runs an explore query whose URL was built beforehand (ExploreHelper.buildUrl). */
    @GET
    Call<ExploreResult> explore(@Url String url, @Query("limit") int limit);

    /**
     * currency_code is typed Object and written by its string form, so a Currency or a String both
     * work. limit is boxed here and may be left out.
     */
    @GET("explore/vintages")
    Call<ExploreResult> exploreUWPP(@Query("wine_style_ids[]") List<Long> wineStyleIds,
            @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("country_codes[]") List<String> countryCodes,
            @Query("grape_ids[]") List<Long> grapeIds, @Query("region_ids[]") List<Long> regionIds,
            @Query("food_ids[]") List<Long> foodIds, @Query("merchant_ids[]") List<Long> merchantIds,
            @Query("wine_ids[]") List<Long> wineIds, @Query("winery_ids[]") List<Long> wineryIds,
            @Query("vintage_ids[]") List<Long> vintageIds, @Query("wine_years[]") List<Integer> wineYears,
            @Query("bottle_size_ids[]") List<Long> bottleSizeIds, @Query("currency_code") Object currencyCode,
            @Query("state_code") String stateCode, @Query("price_range_min") Float minPrice,
            @Query("price_range_max") Float maxPrice, @Query("min_rating") Float minRating,
            @Query("acidity_min") Float acidityMin, @Query("acidity_max") Float acidityMax,
            @Query("sweetness_min") Float sweetnessMin, @Query("sweetness_max") Float sweetnessMax,
            @Query("tannin_min") Float tanninMin, @Query("tannin_max") Float tanninMax, @Query("order_by") String orderBy,
            @Query("start") int start, @Query("limit") Integer limit, @Query("q") String query,
            @Query("language") String language, @Query("promoted") Boolean promoted, @Query("wsa") Boolean wsa,
            @Query("natural") Boolean natural, @Query("discounted_only") boolean discountedOnly,
            @Query("excluded_vintage_ids[]") List<Long> excludedVintageIds, @Query("user_id") Long userId,
            @Query("order") String order, @Query("include_owned") boolean includeOwned,
            @Query("include_wishlist") boolean includeWishlist,
            @Query("price_availability") PriceAvailabilityType priceAvailability);

    /**
     * Takes mostly the same filters as explore, but currency_code is a String and there is no
     * paging.
     */
    @GET("explore/distribution")
    Call<DistributionStructure> getDistributionStructure(@Query("merchant_ids[]") List<Long> merchantIds,
            @Query("wine_style_ids[]") List<Long> wineStyleIds, @Query("wine_type_ids[]") List<Integer> wineTypeIds,
            @Query("country_codes[]") List<String> countryCodes, @Query("grape_ids[]") List<Long> grapeIds,
            @Query("food_ids[]") List<Long> foodIds, @Query("region_ids[]") List<Long> regionIds,
            @Query("winery_ids[]") List<Long> wineryIds, @Query("wine_ids[]") List<Long> wineIds,
            @Query("wine_years[]") List<Integer> wineYears, @Query("price_range_min") Float minPrice,
            @Query("price_range_max") Float maxPrice, @Query("min_rating") Float minRating,
            @Query("state_code") String stateCode, @Query("currency_code") String currencyCode,
            @Query("country_code") String countryCode, @Query("bottle_size_ids[]") List<Long> bottleSizeIds);

    // ---- top lists

    @GET("toplists")
    Call<List<TopListBackend>> getTopLists(@Query("user_id") long userId, @Query("type") String type,
            @Query("country_code") String countryCode, @Query("state_code") String stateCode,
            @Query("include_items") boolean includeItems);

    /**
     * Loads one top list by its string id.
     */
    @GET("toplists/{id}")
    Call<TopListBackend> getTopList(@Path("id") String topListId);

    /**
     * The path id is the style; the user id travels in the query.
     */
    @GET("wine_styles/{id}/toplists")
    Call<List<TopListBackend>> getWineStyleTopLists(@Path("id") long wineStyleId, @Query("user_id") long userId,
            @Query("include_items") boolean includeItems);

    /** The callers' order; Retrofit takes no @Path after a @Query. */
    default Call<List<TopListBackend>> getTopListForWineStyle(long userId, long wineStyleId, boolean includeItems) {
        // Reorders the arguments into getWineStyleTopLists' order and adds nothing else.
        return getWineStyleTopLists(wineStyleId, userId, includeItems);
    }

    // ---- prices, deals, merchants

    /** Signs an e-mail address up for the market's wine offers ("source": the page it came from) (W2). */
    @FormUrlEncoded
    @POST("deals/subscriptions")
    Call<Void> subscribeToOffers(@Field("email") String email, @Field("country_code") String countryCode,
            @Field("source") String source);

    /**
     * price_ids[] repeats per id; start is always sent.
     */
    @GET("deals")
    Call<List<DealResponse>> getDeals(@Query("country_code") String countryCode, @Query("state_code") String stateCode,
            @Query("start") int start, @Query("price_ids[]") List<Long> priceIds);

    /**
     * Loads a merchant by its string id.
     */
    @GET("merchants/{id}")
    Call<MerchantBackend> getMerchant(@Path("id") String merchantId);

    /**
     * merchantId is a boxed Long in the path, so null throws when the call is built.
     */
    @GET("merchants/{id}/exclusive_prices")
    Call<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(@Path("id") Long merchantId,
            @Query("token") String exclusiveToken);

    /**
     * Passes the merchant id in the path and the market in the query.
     */
    @GET("merchants/{id}/temperature_control_departure")
    Call<TemperatureControlDeparture> getTemperatureControlDeparture(@Path("id") long merchantId,
            @Query("country_code") String countryCode, @Query("state_code") String stateCode);

    /**
     * Looks up pickup locations by zip code.
     */
    @GET("merchants/{id}/pickup_locations")
    Call<PickupLocations> getPickupLocations(@Path("id") long merchantId, @Query("zip") String zipCode);

    /**
     * Same zip lookup as pickup locations, returning the shipping areas.
     */
    @GET("merchants/{id}/shipping_locations")
    Call<ValidShippingLocations> getValidShippingLocations(@Path("id") long merchantId, @Query("zip") String zipCode);

    /**
     * The map becomes a JSON body of whatever properties the caller adds.
     */
    @POST("prices/{id}/clicks")
    Call<Void> sendPriceClickEvent(@Path("id") long priceId, @Body Map<String, Object> properties);

    /**
     * Both bottle counts are boxed, so either can be left out when null.
     */
    @GET("prices/{id}/subtotal")
    Call<Subtotal> subtotal(@Path("id") long priceId, @Query("target_bottle_count") Integer targetBottleCount,
            @Query("bottle_count") Integer bottleCount, @Query("country_code") String countryCode,
            @Query("state_code") String stateCode);

    // ---- cart and checkout

    @GET("address_formats/{country_code}")
    Call<AddressFormat> getAddressFormat(@Path("country_code") String countryCode);

    /**
     * Passes only the country code.
     */
    @GET("checkout/prefill")
    Call<Prefill> getUserPrefill(@Query("country_code") String countryCode);

    /**
     * Combines a JSON body with query parameters; null source or label values are dropped.
     */
    @POST("carts/items")
    Call<CartBackend> addItemToCart(@Body PostCartBody body, @Query("country_code") String countryCode,
            @Query("state_code") String stateCode, @Query("source") String source, @Query("label") String label);

    /**
     * Declares ArrayList rather than List as the result.
     */
    @GET("carts")
    Call<ArrayList<CartBackend>> getCarts();

    /**
     * Loads one cart by id.
     */
    @GET("carts/{id}")
    Call<CartBackend> getCart(@Path("id") long cartId);

    /**
     * The PutCartBody replaces the cart fields it carries.
     */
    @PUT("carts/{id}")
    Call<CartBackend> updateCart(@Path("id") long cartId, @Body PutCartBody body);

    /**
     * Returns the full purchase order created from the cart.
     */
    @POST("carts/{id}/checkout")
    Call<PurchaseOrderFull> checkoutCart(@Path("id") long cartId, @Body PurchaseOrderBody body);

    /**
     * Purchase orders use string ids, unlike carts.
     */
    @GET("purchase_orders/{id}")
    Call<PurchaseOrder> getPurchaseOrder(@Path("id") String purchaseOrderId);

    /**
     * The token goes in the query beside the cancel body.
     */
    @PUT("purchase_orders/{id}")
    Call<PurchaseOrder> updatePurchaseOrder(@Path("id") String purchaseOrderId, @Query("token") String token,
            @Body PurchaseOrderCancelBody body);

    /**
     * Loads the shipments of a purchase order.
     */
    @GET("purchase_orders/{id}/shipments")
    Call<Shipments> getPurchaseOrderShipments(@Path("id") String purchaseOrderId);

    /**
     * Paged by start and limit, both always sent.
     */
    @GET("users/{id}/purchase_orders")
    Call<ArrayList<PurchaseOrder>> getPurchaseOrders(@Path("id") long userId, @Query("start") int start,
            @Query("limit") int limit);

    /**
     * Every filter except the user id is boxed or a list, so unset filters drop out of the query.
     */
    @GET("users/{id}/mixed_cases")
    Call<MixedCases> getUserMixedCases(@Path("id") long userId, @Query("wine_style_id") Long wineStyleId,
            @Query("vintage_id") Long vintageId, @Query("min_case_price") Float minCasePrice,
            @Query("max_case_price") Float maxCasePrice, @Query("min_bottle_price") Float minBottlePrice,
            @Query("max_bottle_price") Float maxBottlePrice, @Query("offers_only") Boolean offersOnly,
            @Query("min_rating") Float minRating, @Query("merchant_id") Long merchantId,
            @Query("wine_type_ids[]") List<Integer> wineTypeIds, @Query("country_codes[]") List<String> countryCodes,
            @Query("grape_ids[]") List<Long> grapeIds, @Query("grape_filter") String grapeFilter,
            @Query("region_ids[]") List<Long> regionIds, @Query("country_code") String countryCode,
            @Query("state_code") String stateCode);

    // ---- wine clubs

    @GET("wine_clubs")
    Call<List<WineClub>> getWineClubs(@Query("country_code") String countryCode, @Query("include") String include);

    /**
     * position is a primitive and always sent.
     */
    @GET("wine_clubs/{id}/preview")
    Call<MixedCaseWithCosts> getWineClubPreview(@Path("id") long wineClubId, @Query("position") int position,
            @Query("query") String query);

    /**
     * Returns the current user's subscriptions.
     */
    @GET("users/me/wine_club_subscriptions")
    Call<List<WineClubSubscription>> getWineClubUserSubscriptions();

    /**
     * Needs both the club id and the subscription id.
     */
    @GET("wine_clubs/{id}/subscriptions/{subscription_id}")
    Call<WineClubSubscriptionInfo> getSubscriptionInfo(@Path("id") long wineClubId,
            @Path("subscription_id") long subscriptionId);

    /**
     * The WineClubBody is serialized as the JSON body.
     */
    @POST("wine_clubs/{id}/subscriptions")
    Call<WineClubSubscriptionInfo> subscribeToWineClub(@Path("id") long wineClubId, @Body WineClubBody body);

    /** A new payment of the club: the provider's setup intent, whose secret the sign-up confirms with the card. */
    @POST("wine_clubs/{id}/payments")
    Call<com.soltator.jsonModels.WineClubPayment> createWineClubPayment(@Path("id") long wineClubId);

    /**
     * Returns a raw ResponseBody, which the caller must read and close to release the connection.
     */
    @PUT("wine_clubs/{id}/subscriptions/{subscription_id}")
    Call<ResponseBody> updateWineClubSubscription(@Path("id") long wineClubId,
            @Path("subscription_id") long subscriptionId, @Body WineClubBody body);

    /**
     * The reason ids and feedback are boxed form fields, and null ones are not sent.
     */
    @FormUrlEncoded
    @POST("wine_clubs/{id}/subscriptions/{subscription_id}/cancel")
    Call<Void> unsubscribeWineClub(@Path("id") long wineClubId, @Path("subscription_id") long subscriptionId,
            @Field("reason_id") Integer reasonId, @Field("sub_reason_id") Integer subReasonId, @Field("feedback") String feedback);

    /**
     * The SkipForm is serialized as the JSON body.
     */
    @POST("boxes/{id}/skip")
    Call<Void> skipBox(@Path("id") long boxId, @Body SkipForm form);

    /**
     * The DELETE on the same skip path undoes the skip.
     */
    @DELETE("boxes/{id}/skip")
    Call<Void> unSkipBox(@Path("id") long boxId);

    // ---- wishlist and reviews (the workers of com.soltator.workers)

    @PUT("users/{id}/wishlist/{vintage_id}")
    Call<UserVintageBackend> addToWishlist(@Path("id") long userId, @Path("vintage_id") long vintageId);

    /**
     * Mirrors addToWishlist's path with DELETE; no body is read.
     */
    @DELETE("users/{id}/wishlist/{vintage_id}")
    Call<Void> removeFromWishlist(@Path("id") long userId, @Path("vintage_id") long vintageId);

    /**
     * Deletes a review by its own id.
     */
    @DELETE("reviews/{id}")
    Call<Void> deleteReview(@Path("id") long reviewId);

    // ---- wine adventures (adventures.AdventureRepository)

    @GET("users/{id}/wine_adventures")
    Call<List<com.soltator.databasemanager.vivinomodels.UserAdventure>> getUserAdventures(@Path("id") long userId);

    /**
     * Sends the progress object as the JSON body to the adventure named in the path.
     */
    @PUT("users/{id}/wine_adventures/{adventure_id}/progress")
    Call<Void> updateAdventureProgress(@Path("id") long userId, @Path("adventure_id") long adventureId,
            @Body com.soltator.jsonModels.WineAdventure.ProgressBackend progress);
}
