/*
 * Declares the Retrofit service for the content backend. Each method maps to one HTTP request and
 * returns an unexecuted Call, which the caller must execute or enqueue. Paths are resolved against
 * the base URL of the Retrofit instance that creates the interface. The two @Url methods take
 * their address from the caller instead. Most calls carry the fixed Authorization header, and
 * replies are converted into the apiModel types.
 */
package net.dalsano.ent.cinematic.network;

import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.RequestAddVerifiedUser;
import net.dalsano.ent.cinematic.network.apiModel.RequestAppToken;
import net.dalsano.ent.cinematic.network.apiModel.RequestContinueWatching;
import net.dalsano.ent.cinematic.network.apiModel.RequestRelativeVideo;
import net.dalsano.ent.cinematic.network.apiModel.RequestSsPackInfo;
import net.dalsano.ent.cinematic.network.apiModel.RequestSslInfo;
import net.dalsano.ent.cinematic.network.apiModel.RequestUserActivity;
import net.dalsano.ent.cinematic.network.apiModel.ResponseAllContents;
import net.dalsano.ent.cinematic.network.apiModel.ResponseContentUpdateStatus;
import net.dalsano.ent.cinematic.network.apiModel.ResponseContinueWatchItem;
import net.dalsano.ent.cinematic.network.apiModel.ResponseDeepLinkContent;
import net.dalsano.ent.cinematic.network.apiModel.ResponseGpSub;
import net.dalsano.ent.cinematic.network.apiModel.ResponseHelp;
import net.dalsano.ent.cinematic.network.apiModel.ResponseItem;
import net.dalsano.ent.cinematic.network.apiModel.ResponseOtp;
import net.dalsano.ent.cinematic.network.apiModel.ResponsePopupContent;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSSLBillingStatus;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSsPackInfo;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSub;
import net.dalsano.ent.cinematic.network.apiModel.ResponseWatchList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Retrofit splits this "Name: value" string into an Authorization header and sends it exactly
     * as written on each method annotated with it.
     */
    String HEADER_TOKEN = "Authorization: Bearer YOUR_API_TOKEN";

    /**
     * The number fills the {msisdn} path segment and the device token goes in the query, giving
     * send-common-otp/{number}?deviceid={token}.
     */
    @Headers(HEADER_TOKEN)
    @POST("send-common-otp/{msisdn}")
    Call<ResponseOtp> sendMobileNumberValidationOtp(
            @Path("msisdn") String mobileNumber,
            @Query("deviceid") String deviceToken
    );

    /**
     * Carries only the JSON accept and content-type headers, with no Authorization header. The
     * token object is serialized into the JSON body.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("sub-info/{MSISDN}")
    Call<ResponseSub> getSubInfo(
            @Path("MSISDN") String mobileNumber,
            @Query("operator") String operator,
            @Body RequestAppToken requestAppToken
    );


    /**
     * An absolute url replaces the base URL outright, while a relative one is resolved against it.
     * No headers are added.
     */
    @GET
    Call<ResponseSub> requestSubscribe(@Url String url);

    /**
     * Works like requestSubscribe, but sends the token object as a JSON body in a POST.
     */
    @POST
    Call<ResponseGpSub> requestSubscribeGp(@Url String url,
                                           @Body RequestAppToken requestAppToken);

    /**
     * The number and OTP are both path segments, while the user type and product id go in the
     * query. The server receives the query key exactly as "ProductId".
     */
    @Headers(HEADER_TOKEN)
    @POST("purchaseproduct/{msisdn}/{otp}")
    Call<ResponseGpSub> checkValidationOtpPackPurchase(
            @Path("msisdn") String mobileNumber,
            @Path("otp") String otp,
            @Query("user_type") String userType,
            @Query("ProductId") String ProductId,
            @Body RequestAppToken req);

    /**
     * A POST with no parameters, so Retrofit sends an empty request body.
     */
    @Headers(HEADER_TOKEN)
    @POST("content")
    Call<ResponseAllContents> getAllContents();

    /**
     * A parameterless GET, so the server alone decides which content is returned.
     */
    @Headers(HEADER_TOKEN)
    @GET("content/deeplink-single-content")
    Call<ResponseDeepLinkContent> getDeepLinkContent();

    @Headers(HEADER_TOKEN)
    @GET("content/deeplink-multiple-content")
    Call<ResponseItem> getDeepLinkMultipleContent();

    @Headers(HEADER_TOKEN)
    @GET("content/category/topcontent")
    Call<ResponseItem> getTopContent();

    @Headers(HEADER_TOKEN)
    @POST("content/related-content")
    Call<ResponseItem> relatedContentContent(@Body RequestRelativeVideo req);

    /**
     * Sent without any extra headers.
     */
    @GET("content-update-status")
    Call<ResponseContentUpdateStatus> getContentUpdateStatus();

    @Headers(HEADER_TOKEN)
    @GET("content/continue-watching/{userId}")
    Call<ResponseContinueWatchItem> getContinueWatching(@Path("userId") String userId);

    /**
     * Call<String> returns the raw reply text, which depends on the scalars converter being
     * registered before Gson in the building Retrofit instance.
     */
    @Headers(HEADER_TOKEN)
    @POST("content/continue-watching")
    Call<String> addContinueWatching(@Body RequestContinueWatching req);

    @Headers(HEADER_TOKEN)
    @POST("content/useractivity")
    Call<String> sendUserActivity(@Body RequestUserActivity req);

    /**
     * Retrofit omits a null query value, so a null paramName requests plain help.
     */
    @GET("help")
    Call<ResponseHelp> getHelp(@Query("op") String paramName);

    /**
     * Retrofit URL-encodes the search key, so spaces and symbols arrive intact.
     */
    @Headers(HEADER_TOKEN)
    @GET("content/search")
    Call<ResponseItem> searchContent(
            @Query("searchKey") String searchKey
    );

//=============ssl api =================================================================================================================================================================================

    @Headers(HEADER_TOKEN)
    @POST("ssl-pack-info")
    Call<ResponseSsPackInfo> getSslPackInfo(@Body RequestSsPackInfo ssPackInfo);

    /**
     * POSTs the request object as JSON and maps the reply into the billing status model.
     */
    @Headers(HEADER_TOKEN)
    @POST("ssl-info")
    Call<ResponseSSLBillingStatus> getSslInfo(@Body RequestSslInfo sslInfo);


    @Headers(HEADER_TOKEN)
    @GET("content/songlist")
    Call<ResponseItem> getMovieSongsByAlbum(@Query("album") String albumId);

    /**
     * Annotation order does not matter; the header still applies.
     */
    @GET("content/detail/{contentId}")
    @Headers(HEADER_TOKEN)
    Call<Content> getContentDetails(@Path("contentId") String contentId);

    //===================================watch list ==============================================================================================
    @Headers(HEADER_TOKEN)
    @POST("content/watchlater")
    Call<String> sendWatchList(
            @Query("userId") String userId,
            @Query("contentId") String contentId,
            @Query("thumbnail") String thumbnail,
            @Query("watchState") String watchState,
            @Query("premium") String premium);


    /**
     * The user id travels in the query string, unlike getContinueWatching, which puts it in the
     * path.
     */
    @Headers(HEADER_TOKEN)
    @GET("content/watchlater")
    Call<ResponseWatchList> getMyWatchList(@Query("userId") String userId);


    //=================================== add verified user===========================================================

    @POST("content/add-user-info")
    @Headers(HEADER_TOKEN)
    Call<ResponseOtp> addVerifiedUser(@Body RequestAddVerifiedUser request);


    //=================================== watch state ================================================================================================
    @GET("content/watchstate")
    @Headers(HEADER_TOKEN)
    Call<String> getWatchState(@Query("userId") String userId, @Query("contentId") String contentId);

    // ================================= PopUp =======================================================================================================
    @POST("content/popup-content/?content=true")
    @Headers(HEADER_TOKEN)
    Call<ResponsePopupContent> getPopupContent();


}
