/*
 * Sends named Firebase Analytics events and mirrors each one to Timber at error level. Each event
 * is built from a fresh Bundle that always carries the device id. init must run before any send
 * method, because every one of them calls logEvent on the static analytics field that init fills.
 * Most methods also add a user id and their own values under the key constants declared here, with
 * status values taken from the value constants. The subscribe and unsubscribe methods append the
 * billing gateway to the event name itself. deviceId is read once, when the class is first loaded,
 * and reused by every event.
 */
package net.dalsano.ent.cinematic.service;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.skh.hkhr.util.StringUtil;

import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.helper.CustomHelper;

import timber.log.Timber;

import unnamed.ExpiryDateFormatter;
import unnamed.AppContextHolder;

public class FirebaseAnalyticLogEventManager {

    //Event Name
    public static String appOpenEvent ="APP_OPEN";
    public static String apiErrorEvent ="API_ERROR";

    /**
     * Each OTP event carries a fixed status: SUCCESS for a sent or validated code, FAILED for a
     * failed request, PENDING for a resend and the literal INVALID for a rejected code. The status
     * therefore repeats what the event name already says.
     */
    public static String otpRequestSuccessEvent ="OTP_REQUEST_SUCCESS";
    public static String otpRequestFailedEvent ="OTP_REQUEST_FAILED";
    public static String otpRequestResendEvent ="OTP_REQUEST_RESEND";

    public static String otpValidationSuccessEvent ="OTP_VALIDATION_SUCCESS";
    public static String otpValidationInvalidEvent ="OTP_VALIDATION_INVALID";

    public static String appSubscribePopupEvent ="APP_SUBSCRIBE_POPUP";
    /**
     * These three names, like the two unsubscribe names below, are prefixes and are never sent as
     * they stand. The sent name adds an underscore and the camel-cased billing gateway. The popup
     * name is the only subscribe name that is sent unchanged.
     */
    public static String appSubscribeRequestEvent ="APP_SUBSCRIBE_REQUEST";
    public static String appSubscribeSuccessEvent ="APP_SUBSCRIBE_SUCCESS";
    public static String appSubscribeFailedEvent ="APP_SUBSCRIBE_FAILED";


    public static String appUnsubscribeSuccessEvent ="APP_UNSUBSCRIBE_SUCCESS";
    public static String appUnsubscribeFailedEvent ="APP_UNSUBSCRIBE_FAILED";

    public static String contentViewEvent ="CONTENT_VIEW";
    public static String contentPlayTimeEvent ="CONTENT_PLAY_TIME";
    public static String contentCategoryClickEvent ="CONTENT_CATEGORY_CLICK";
    public static String contentSearchKeywordsEvent ="CONTENT_SEARCH_KEYWORDS";

    /**
     * Sent by FORCE_UPDATE_DIALOG_OPEN, which ForceUpdateUtil calls right after it shows its
     * dialog.
     */
    public static String appUpdateDialogOpenEvent ="APP_UPDATE_DIALOG_OPEN";


    //Key
    public static String deviceIdKey = "DEVICE_ID";
    /**
     * Changing any of these strings changes the parameter name recorded in Firebase for every
     * event that writes it.
     */
    public static String apiEndPointKey = "API_END_POINT";
    /**
     * The value stored under this key is the formatted text from ExpiryDateFormatter, not a
     * numeric timestamp.
     */
    public static String errorTimeKey = "ERROR_TIME";
    public static String errorTypeKey = "ERROR_TYPE";
    public static String errorMessageKey = "ERROR_MESSAGE";
    public static String userIdKey = "USER_ID";
    public static String mobileOperatorKey = "MOBILE_OPERATOR";
    public static String billingTypeKey = "BILLING_TYPE";
    public static String billingGatewayKey = "BILLING_GATEWAY";
    public static String contentIdKey = "CONTENT_ID";
    public static String contentNameKey = "CONTENT_NAME";
    public static String contentTypeKey = "CONTENT_TYPE";
    public static String categoryTypeKey = "CATEGORY_TYPE";
    /**
     * These two keys are written with putBoolean, the only parameters in this class that are not
     * strings.
     */
    public static String subStatusKey = "SUB_STATUS";
    public static String premiumStatusKey = "PREMIUM_STATUS";
    public static String showingTimeKey = "SHOWING_TIME";
    public static String keywordKey = "KEYWORD";
    public static String statusKey = "STATUS";

    //Values

    public static String Pending ="PENDING";
    /**
     * failed and API_ERROR_FAILED hold the same text, so a FAILED status and a FAILED error type
     * look the same in the data.
     */
    public static String failed ="FAILED";
    public static String success ="SUCCESS";
    public static String UI_OPEN ="UI_OPEN";

    /**
     * Candidate values for the errorType parameter of sendApiError, which itself accepts any
     * string.
     */
    public static String API_ERROR_FAILED="FAILED";
    public static String API_ERROR_TIMEOUT="TIMEOUT";
    public static String API_ERROR_EXCEPTION="EXCEPTION";


    /**
     * Computed once during class initialization, which happens before init's body can run, so the
     * value stays fixed for the life of the process.
     */
    public static String deviceId=CustomHelper.getDeviceId();
    /**
     * Null until init assigns it. Every send method dereferences it.
     */
    public static FirebaseAnalytics analytics;
    public static void init() {
        // Uses the application-wide context from AppContextHolder, so analytics is not tied to any
        // activity. getInstance returns the same shared instance on repeated calls.
        analytics= FirebaseAnalytics.getInstance(AppContextHolder.getContext());

    }

    /**
     * The user is identified by the phone number stored in LocalData, as in every method here
     * that takes no user id.
     */
    public static void appOpen() {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());

        analytics.logEvent(appOpenEvent, bundle);
        Timber.e(appOpenEvent+ "-"+bundle.toString());
    }

    /**
     * The event name here is a literal rather than a constant, so a rename has to be made in both
     * the logEvent and the Timber call.
     */
    public static void APP_USER_VERIFIED() {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());

        analytics.logEvent("APP_USER_VERIFIED", bundle);
        Timber.e("APP_USER_VERIFIED"+ "-"+bundle.toString());
    }
    public static void FORCE_UPDATE_DIALOG_OPEN() {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());

        analytics.logEvent(appUpdateDialogOpenEvent, bundle);
        Timber.e(appUpdateDialogOpenEvent+ "-"+bundle.toString());
    }

    /**
     * Same shape as appOpen, with the event name written as a literal.
     */
    public static void NOTIFICATION_OPEN() {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());

        analytics.logEvent("NOTIFICATION_OPEN", bundle);
        Timber.e("NOTIFICATION_OPEN"+ "-"+bundle.toString());
    }
    /**
     * Same shape as NOTIFICATION_OPEN, with only the literal event name changed.
     */
    public static void NOTIFICATION_RECEIVED() {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());

        analytics.logEvent("NOTIFICATION_RECEIVED", bundle);
        Timber.e("NOTIFICATION_RECEIVED"+ "-"+bundle.toString());
    }

    /**
     * Records the device id but no user id, along with the failing endpoint, the error category
     * and the message.
     */
    public static void sendApiError(String apiEndPoint,String errorType,String errorMessage) {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(apiEndPointKey,apiEndPoint);
        bundle.putString(errorTypeKey,errorType);
        bundle.putString(errorMessageKey,errorMessage);
        // The time is taken here, so it reflects when this method ran, not when the failing
        // request started.
        bundle.putString(errorTimeKey, ExpiryDateFormatter.getCurrentDateTime());

        analytics.logEvent(apiErrorEvent, bundle);
        Timber.e(apiErrorEvent+ "-"+bundle.toString());
    }


    /**
     * The OTP methods take the user id from the caller rather than reading LocalData.
     */
    public static void sendOTPSuccess(String userId, String mobileOperator) {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, userId);
        bundle.putString(mobileOperatorKey, mobileOperator);
        // The OTP methods differ only in the event name and in this status value.
        bundle.putString(statusKey, success);


        analytics.logEvent(otpRequestSuccessEvent, bundle);
        Timber.e(otpRequestSuccessEvent+ "-"+bundle.toString());
    }
    public static void sendOTPFailed(String userId, String mobileOperator) {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, userId);
        bundle.putString(mobileOperatorKey, mobileOperator);
        bundle.putString(statusKey, failed);

        analytics.logEvent(otpRequestFailedEvent, bundle);
        Timber.e(otpRequestFailedEvent+ "-"+bundle.toString());
    }
    public static void sendOTPResend(String userId, String mobileOperator) {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, userId);
        bundle.putString(mobileOperatorKey, mobileOperator);
        // A resend is recorded with the PENDING status rather than SUCCESS or FAILED.
        bundle.putString(statusKey, Pending);

        analytics.logEvent(otpRequestResendEvent, bundle);
        Timber.e(otpRequestResendEvent+ "-"+bundle.toString());
    }

    public static void sendOtpValidationSuccess(String userId, String mobileOperator) {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, userId);
        bundle.putString(mobileOperatorKey, mobileOperator);
        bundle.putString(statusKey, success);


        analytics.logEvent(otpValidationSuccessEvent, bundle);
        Timber.e(otpValidationSuccessEvent+ "-"+bundle.toString());
    }
    public static void sendOtpValidationInvalid(String userId, String mobileOperator) {

        Bundle bundle = new Bundle();
        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, userId);
        bundle.putString(mobileOperatorKey, mobileOperator);
        // INVALID is a literal with no matching constant among the values above.
        bundle.putString(statusKey, "INVALID");


        analytics.logEvent(otpValidationInvalidEvent, bundle);
        Timber.e(otpValidationInvalidEvent+ "-"+bundle.toString());
    }

    /**
     * Carries only the UI_OPEN status and no billing fields.
     */
    public static void sendSubscribePopup() {
        Bundle bundle = new Bundle();

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(statusKey, UI_OPEN);

        analytics.logEvent(appSubscribePopupEvent, bundle);
        Timber.e(appSubscribePopupEvent+ "-"+bundle.toString());
    }
    /**
     * Unlike the OTP methods, the caller supplies the status here, so any string can appear under
     * statusKey.
     */
    public static void sendSubscribeRequest( String billingType,String billingGateway,String status) {
        Bundle bundle = new Bundle();

        // Example: for a gateway value X, the name becomes APP_SUBSCRIBE_REQUEST_ followed by
        // whatever StringUtil.getCamelCase returns for X. Each gateway thus becomes its own event,
        // while billingGatewayKey still holds the raw X. The combined name has to fit Firebase's
        // limits on event-name length and characters.
        String eventName=appSubscribeRequestEvent+"_"+ StringUtil.getCamelCase(billingGateway);

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(billingTypeKey, billingType);
        bundle.putString(billingGatewayKey, billingGateway);
        bundle.putString(statusKey, status);



        analytics.logEvent(eventName, bundle);
        // The subscribe methods join name and bundle with a colon in the log line; elsewhere a
        // dash is used. Only the log text differs.
        Timber.e(eventName+ ":"+bundle.toString());
    }
    public static void sendSubscribeSuccess( String billingType,String billingGateway,String status) {
        Bundle bundle = new Bundle();

        // Same naming scheme as sendSubscribeRequest, using the success prefix.
        String eventName=appSubscribeSuccessEvent+"_"+ StringUtil.getCamelCase(billingGateway);

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(billingTypeKey, billingType);
        bundle.putString(billingGatewayKey, billingGateway);
        bundle.putString(statusKey, status);

        analytics.logEvent(eventName, bundle);
        Timber.e(eventName+ ":"+bundle.toString());
    }
    public static void sendSubscribeFailed( String billingType,String billingGateway,String status) {
        Bundle bundle = new Bundle();

        // Same naming scheme as sendSubscribeRequest, using the failure prefix.
        String eventName=appSubscribeFailedEvent+"_"+ StringUtil.getCamelCase(billingGateway);

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(billingTypeKey, billingType);
        bundle.putString(billingGatewayKey, billingGateway);
        bundle.putString(statusKey, status);

        analytics.logEvent(eventName, bundle);
        Timber.e(eventName+ ":"+bundle.toString());
    }

    public static void sendUnSubscribeSuccess( String billingType,String billingGateway,String status) {
        Bundle bundle = new Bundle();

        // Same naming scheme as the subscribe methods, using the unsubscribe success prefix.
        String eventName=appUnsubscribeSuccessEvent+"_"+ StringUtil.getCamelCase(billingGateway);

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(billingTypeKey, billingType);
        bundle.putString(billingGatewayKey, billingGateway);
        bundle.putString(statusKey, status);

        analytics.logEvent(eventName, bundle);
        Timber.e(eventName+ "-"+bundle.toString());
    }

    public static void sendUnSubscribeFailed( String billingType,String billingGateway,String status) {
        Bundle bundle = new Bundle();

        // Same naming scheme, using the unsubscribe failure prefix.
        String eventName=appUnsubscribeFailedEvent+"_"+ StringUtil.getCamelCase(billingGateway);

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(billingTypeKey, billingType);
        bundle.putString(billingGatewayKey, billingGateway);
        bundle.putString(statusKey, status);

        analytics.logEvent(eventName, bundle);
        Timber.e(eventName+ "-"+bundle.toString());
    }
    /**
     * Logs under CONTENT_CATEGORY_CLICK even though the method is named for a view, so query the
     * data by the constant, not the method name.
     */
    public static void sendCategoryView(String categoryType) {
        Bundle bundle = new Bundle();

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(categoryTypeKey, categoryType);


        analytics.logEvent(contentCategoryClickEvent, bundle);
        Timber.e(contentCategoryClickEvent+ "-"+bundle.toString());
    }
    /**
     * The keyword is logged exactly as the caller passes it, with no trimming or case change.
     */
    public static void sendContentSearch(String keyword) {
        Bundle bundle = new Bundle();

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(keywordKey, keyword);


        analytics.logEvent(contentSearchKeywordsEvent, bundle);
        Timber.e(contentSearchKeywordsEvent+ "-"+bundle.toString());
    }
    /**
     * The parameters arrive as isPremium, isSubscribe but are put in the reverse order. Each value
     * still goes to its own key, so check the argument order when calling.
     */
    public static void sendContentOpen(String contentId,String contentName,String contentType,boolean isPremium,boolean isSubscribe) {
        Bundle bundle = new Bundle();

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(contentIdKey,contentId);
        bundle.putString(contentNameKey, contentName);
        bundle.putString(contentTypeKey, contentType);
        bundle.putBoolean(subStatusKey, isSubscribe);
        bundle.putBoolean(premiumStatusKey, isPremium);


        analytics.logEvent(contentViewEvent, bundle);
        Timber.e(contentViewEvent+ "-"+bundle.toString());
    }
    /**
     * time is passed through as a string, so its unit and format are whatever the caller produces.
     * Every other field matches sendContentOpen.
     */
    public static void sendContentPlayTime(String contentId,String contentName,String contentType,String time,boolean isPremium,boolean isSubscribe) {
        Bundle bundle = new Bundle();

        bundle.putString(deviceIdKey,deviceId);
        bundle.putString(userIdKey, LocalData.getPhoneNo());
        bundle.putString(contentIdKey,contentId);
        bundle.putString(contentNameKey, contentName);
        bundle.putString(contentTypeKey, contentType);
        bundle.putString(showingTimeKey, time);
        bundle.putBoolean(subStatusKey, isSubscribe);
        bundle.putBoolean(premiumStatusKey, isPremium);



        analytics.logEvent(contentPlayTimeEvent, bundle);
        Timber.e(contentPlayTimeEvent+ "-"+bundle.toString());
    }

}
