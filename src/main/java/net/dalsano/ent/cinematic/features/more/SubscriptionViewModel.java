/*
 * Backs the "more" screen and the payment flows. It builds the menu option list as LiveData and
 * runs Retrofit calls for subscription status, unsubscribe, OTP-based subscription, pack info and
 * billing gateway lists. Most network methods are static and report through callback interfaces
 * the caller passes in, while results that other code reads later are written into LocalData.
 * getSubInfo first starts fetchSslInfo and then requests the subscription status, and the two
 * responses arrive in no fixed order. The status response is stored via saveSubscriptionResponse
 * and saveSubscriptionData, which also set SubscriptionChecker to "1" or "0".
 */
package net.dalsano.ent.cinematic.features.more;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skh.hkhr.util.log.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.payment.BillingModel;
import net.dalsano.ent.cinematic.features.payment.GpSubOtpDialog;
import net.dalsano.ent.cinematic.helper.CustomHelper;
import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.ApiInterface;
import net.dalsano.ent.cinematic.network.apiModel.RequestAddVerifiedUser;
import net.dalsano.ent.cinematic.network.apiModel.RequestAppToken;
import net.dalsano.ent.cinematic.network.apiModel.RequestSsPackInfo;
import net.dalsano.ent.cinematic.network.apiModel.RequestSslInfo;
import net.dalsano.ent.cinematic.network.apiModel.ResponseGpSub;
import net.dalsano.ent.cinematic.network.apiModel.ResponseOtp;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSSLBillingStatus;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSsPackInfo;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSub;
import net.dalsano.ent.cinematic.network.apiModel.model.OptionsItem;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import unnamed.ExpiryDateFormatter;
import unnamed.SubscriptionChecker;
import unnamed.ErrorLogger;
import unnamed.OperatorLogoResolver;

public class SubscriptionViewModel extends AndroidViewModel {
    /**
     * Holds the list built by optionsItemList. Each call to that method replaces it with a new
     * MutableLiveData, so observers of an earlier instance get no later updates.
     */
    public MutableLiveData<List<OptionsItem>> optionsItems;
    public SubscriptionViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Contract for requestUnSubscribe. success and failed report whether the returned status
     * matched the expected value, and error covers exceptions and transport failures.
     */
    public interface ISubscribeCallback{
        void success(ResponseSub responseSub);
        void failed(String msg);
        void error(String msg);
    }
    /**
     * The status argument is the subscription state the caller holds locally, and it picks which
     * returned status counts as success. Example: with status=true, a returned status of "0" calls
     * success and logs an unsubscribe-success event, while "1" calls failed("failed") and logs a
     * failure event. With status=false, only "1" counts as success. A non-2xx response reaches
     * none of the three callbacks.
     */
    public void requestUnSubscribe(String phone, boolean status, ISubscribeCallback iSubscribeCallback){

        ApiInterface apiInterface = ApiClient.getApiInterface(ApiInterface.class, "https://api.sub.video-service.example/api/app/v1/");
        Call<ResponseSub> call=apiInterface.requestSubscribe(phone);

        call.enqueue(new Callback<ResponseSub>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSub> call, @NotNull Response<ResponseSub> response) {
                try{
                    if(response.isSuccessful()){


                        ResponseSub responseSub=response.body();

                        // Storing comes before the branch, so LocalData and SubscriptionChecker
                        // reflect the server's status whichever callback follows.
                        saveSubscriptionResponse(responseSub);

                        Timber.e("localSubStatus:"+status);
                        if (status){

                            if(responseSub.getSubinStatusInfo().getStatus().equals("0")){
                                iSubscribeCallback.success(responseSub);
                                FirebaseAnalyticLogEventManager.sendUnSubscribeSuccess("MobileAirtime",LocalData.getOperator(),FirebaseAnalyticLogEventManager.success);
                            }
                            else {
                                FirebaseAnalyticLogEventManager.sendUnSubscribeFailed("MobileAirtime",LocalData.getOperator(),FirebaseAnalyticLogEventManager.failed);
                                iSubscribeCallback.failed("failed");
                            }

                        }


                        else
                        {
                            if(responseSub.getSubinStatusInfo().getStatus().equals("1")){
                                iSubscribeCallback.success(responseSub);
                            }else  iSubscribeCallback.failed("failed.");

                        }

                    }


                }catch (Exception exception){
                    // A null body or null status info throws inside the try block and is reported
                    // here through error() rather than failed().
                    iSubscribeCallback.error("Your request is accepted.");
                    Timber.e("ERROR:"+exception.getMessage());
                    ErrorLogger.logException(exception);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSub> call, @NonNull Throwable t) {

                Timber.e("ERROR:"+t.getMessage());
                ErrorLogger.logFailure(t);
                // Transport failures, such as no connection or a timeout, go to error() as well.
                iSubscribeCallback.error("Your request is accepted!");
            }
        });

    }

    /**
     * Static entry point shared by requestUnSubscribe and getSubInfo. All persistence is done in
     * saveSubscriptionData.
     */
    public static  void saveSubscriptionResponse(ResponseSub responseSub) {

        saveSubscriptionData(responseSub);

    }

     /* -------------------------------------

       otp request for GP subscription

        --------------------------------------*/
    public interface IGpSubscribeCallback{
        void success(String msg, String productId);
        void failed(String msg);
        void error(String msg);
    }

   /**
    * Asks the server to send an OTP for this phone, using the app token from CinematicApp. On a
    * "success" result, compared case-insensitively, it shows a toast and passes the returned
    * productId to the caller. checkValidationOtpPackPurchase takes that productId together with
    * the code the user enters.
    */
   public static void sendOtpForSubscribeGp(String phone,IGpSubscribeCallback iGpSubscribeCallback ){

       ApiInterface apiInterface = ApiClient.getApiInterface(ApiInterface.class,"https://api.sub.video-service.example/api/app/v1/" );
       Call<ResponseGpSub> call = apiInterface.requestSubscribeGp(phone,CinematicApp.getRequestAppToken());
       call.enqueue(new Callback<ResponseGpSub>() {
           @Override
           public void onResponse(@NonNull Call<ResponseGpSub> call, @NotNull Response<ResponseGpSub> response) {
               // A null body or null result throws here and ends in error(). Any other result, or
               // a non-2xx response, ends in failed("Failed").
               try{
                   if (response.isSuccessful()){

                       ResponseGpSub responseSub=response.body();

                       String status=responseSub.getResult();

                       Timber.d("responseSub:"+responseSub );
                       if(status.equalsIgnoreCase("success")){
                           ToastUtil.showToastMessage("Send Otp your mobile Number!");
                           iGpSubscribeCallback.success(status,responseSub.getProductId());
                       }else{
                           iGpSubscribeCallback.failed("Failed");
                       }
                   }else{
                       iGpSubscribeCallback.failed("Failed");
                   }


               }catch (Exception exception){
                   Timber.e("ERROR:"+exception.getMessage());
                   ErrorLogger.logException(exception);
                   iGpSubscribeCallback.error("Your request is accepted.");
               }
           }

           @Override
           public void onFailure(@NonNull Call<ResponseGpSub> call, @NonNull Throwable t) {

               Timber.e("ERROR:"+t.getMessage());
               ErrorLogger.logFailure(t);
                iGpSubscribeCallback.error("Your request is accepted.");
           }
       });

   }


    /**
     * When offline it returns without calling either callback method, so callers must not wait on
     * one.
     */
    public static void getSubInfo(String phoneNo, LoginDialog.ISubscriptionStatusCallback iSubscriptionCallback) {

        if(!NetUtil.isNetworkAvailable())
        {
            Timber.e("No Internet Connection!");
            return;
        }

            Timber.e("Call getSubInfo");


            // Starts the billing-gateway request in parallel with the status request below.
            // Neither waits for the other, and neither passes its result to the other.
            fetchSslInfo(phoneNo);

             String accessToken=LocalData.getAccessToken();
            String expiryDate= ExpiryDateFormatter.getExpiryDate();
           String operator=LocalData.getOperator();
           Timber.e("operator:"+operator);
           // The request body carries the stored access token and the expiry date from
           // ExpiryDateFormatter. The operator and phone go as separate call arguments.
           RequestAppToken.Accessinfo accessinfo=new RequestAppToken.Accessinfo(accessToken, expiryDate);

           RequestAppToken requestAppToken =new RequestAppToken(accessinfo);

           ApiInterface apiInterface = ApiClient.getApiInterface(ApiInterface.class,"https://api.sub.video-service.example/api/app/v1/" );

           Call<ResponseSub> call = apiInterface.getSubInfo(phoneNo,operator,requestAppToken);
                call.enqueue(new Callback<ResponseSub>() {

                @Override
                public void onResponse(@NonNull Call<ResponseSub> call, @NotNull Response<ResponseSub> response) {
                try{
                    if (response.isSuccessful()){


                        ResponseSub responseSub=response.body();


                        // A null body returns without a callback, and a non-2xx response also
                        // skips both onSuccess and onFailed.
                        if(responseSub==null)return;


                        // The response is saved before onSuccess, so the callback can read the
                        // fresh state from LocalData.
                        saveSubscriptionResponse(responseSub);
                        // onSuccess carries no data, so callers read the refreshed state from
                        // LocalData or SubscriptionChecker.
                        iSubscriptionCallback.onSuccess();


                    }


                }catch (Exception exception){
                    Timber.e("ERROR:"+exception.getMessage());
                    ErrorLogger.logException(exception);
                    iSubscriptionCallback.onFailed();
                }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSub> call, @NonNull Throwable t) {
                Timber.e("ERROR:"+t.getMessage());
                ErrorLogger.logFailure(t);
                iSubscriptionCallback.onFailed();

                }
    });

    }



    /**
     * Builds the menu entries in a fixed order: subscription (only when a phone number is stored),
     * policy, help, then login or logout. The third argument is the key that distinguishes each
     * entry. Example: with an empty phone number the list is [policy, help, LogIn], three items.
     * With a stored number it is [SUBSCRIPTION, policy, help, logout], four items.
     */
    public LiveData<List<OptionsItem>> optionsItemList() {
        optionsItems = new MutableLiveData<>();
        String phoneNo= LocalData.getPhoneNo();

        // This local list shadows the field of the same name, which is why the field is reached
        // through this.optionsItems below.
        List<OptionsItem> optionsItems= new ArrayList<>();
        String subscription=CinematicApp.getAppContext().getString(R.string.subscription);
        String policy=CinematicApp.getAppContext().getString(R.string.policy);
        String help=CinematicApp.getAppContext().getString(R.string.help);




        if(!phoneNo.isEmpty())
        optionsItems.add(new OptionsItem(R.drawable.ic_premium,subscription,"SUBSCRIPTION"));

            optionsItems.add(new OptionsItem(R.drawable.ic_iocn_arstic,policy,"policy"));



            optionsItems.add(new OptionsItem(R.drawable.ic_icon_help,help,"help"));

        if(phoneNo.isEmpty())
            optionsItems.add(new OptionsItem(R.drawable.ic_logout,"LogIn","login"));
        else optionsItems.add(new OptionsItem(R.drawable.ic_logout,"Logout","logout"));

        // setValue delivers the value at once and, by LiveData's rules, must run on the main
        // thread.
        this.optionsItems.setValue(optionsItems);
        return this.optionsItems;
    }



    /**
     * Refreshes the stored subscription state when a phone number is present. The callbacks are
     * empty because the useful effect is the LocalData and SubscriptionChecker write inside
     * getSubInfo.
     */
    public  void callSubInfoForUpdate() {


        if(LocalData.getPhoneNo().isEmpty())return;




        getSubInfo(LocalData.getPhoneNo(), new LoginDialog.ISubscriptionStatusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Returns a new LiveData on each call, filled later from the Retrofit callback with postValue.
     * On a non-2xx response, an exception or a transport failure nothing is posted, so observers
     * never fire. A null body on a 2xx response is posted as null.
     */
    public   LiveData<ResponseSsPackInfo> getSslPackInfo(String phoneNo,String subscriptionType,String subPackCode) {

          MutableLiveData<ResponseSsPackInfo> packInfo = new MutableLiveData<>();


        RequestSsPackInfo sslPackInfo = new RequestSsPackInfo(phoneNo, subscriptionType, subPackCode);
        Call<ResponseSsPackInfo> call = ApiClient.getApiInterface().getSslPackInfo(sslPackInfo);


        call.enqueue(new Callback<ResponseSsPackInfo>() {

                @Override
                public void onResponse(@NonNull Call<ResponseSsPackInfo> call, @NotNull Response<ResponseSsPackInfo> response) {
                    try {

                        if (response.isSuccessful()) {


                            ResponseSsPackInfo data = response.body();


                            packInfo.postValue(data);



                        }

                    } catch (Exception exception) {

                        Timber.e("ERROR:" + exception.getMessage());
                        ErrorLogger.logException(exception);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseSsPackInfo> call, @NonNull Throwable t) {
                    Timber.e("ERROR:" + t.getMessage());
                    ErrorLogger.logFailure(t);


                }
            });


        return packInfo;
    }

    /**
     * Takes no callback. Its only effect is the billing pack list written through
     * saveBillingDescriptions, and offline it returns without a request.
     */
    public static void  fetchSslInfo(String phone) {



        if(!NetUtil.isNetworkAvailable())
        {
            Timber.e("No Internet Connection!");
            return;
        }




        RequestSslInfo sslInfo = new RequestSslInfo(phone);
        Call<ResponseSSLBillingStatus> call = ApiClient.getApiInterface().getSslInfo(sslInfo);
        call.enqueue(new Callback<ResponseSSLBillingStatus>() {

            @Override
            public void onResponse(@NonNull Call<ResponseSSLBillingStatus> call, @NotNull Response<ResponseSSLBillingStatus> response) {
                try {

                    if (response.isSuccessful()) {


                        ResponseSSLBillingStatus data = response.body();


                        // A null body or a null desc list throws while processing and is only
                        // logged, leaving the previously stored packs in place.
                        saveBillingDescriptions(data.getDesc());


                    }

                } catch (Exception exception) {

                    Timber.e("ERROR:" + exception.getMessage());
                    ErrorLogger.logException(exception);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSSLBillingStatus> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logFailure(t);


            }
        });
    }

    /**
     * Delegates to buildBillingPacks, which builds the pack list and writes it to LocalData.
     */
    public static void saveBillingDescriptions(List<ResponseSSLBillingStatus.Desc> desc) {
        buildBillingPacks(desc);
    }

    /**
     * Groups the gateway entries from the server into payment-method models and stores them. The
     * mobile airtime model gets no entries from the list and always has the billing type
     * "MobileAirtime".
     */
    public static void buildBillingPacks(List<ResponseSSLBillingStatus.Desc> desc) {
        List<BillingModel> billingModels = new ArrayList<>();

         // mobile Airtime
        BillingModel mobile_airtime=new BillingModel("Mobile Airtime");
        mobile_airtime.setBillingType("MobileAirtime");

        // card pay
        BillingModel card=new BillingModel("Card");
        // mobile banking
        BillingModel mobile_banking=new BillingModel("Mobile Banking");
        //internet_banking

        BillingModel internet_banking=new BillingModel("Internet Banking");


        // A null list, or an entry whose gw or type is null, throws a NullPointerException at the
        // loop or switch. fetchSslInfo catches and logs it.
        for (ResponseSSLBillingStatus.Desc item :desc) {

            String logoUrl;
               // For the five listed gateway codes the logo is replaced with the URL from
               // OperatorLogoResolver. All other entries keep whatever logo the server sent.
               switch (item.getGw())
               {
                   case "mastercard":
                   case "dbbl_nexus":
                   case "nagad":
                   case "dbblmobilebanking":
                   case "visacard":
                   logoUrl= OperatorLogoResolver.getLogoUrl(item.getGw());
                   item.setLogo(logoUrl);
                   break;
                   default:
                   break;
               }

            Timber.e("logoUrl:"+item.getLogo());



            // Routing goes by type: "mobilebanking" goes to mobile banking, "internetbanking" to
            // internet banking, and any other value to card. Example: an entry of type "card" with
            // gw "visacard" gets the resolved logo and joins the card model.
            switch (item.getType())
            {
                case "mobilebanking":


                    mobile_banking.setBillingTypeList(item);
                    // The billing type is set again for every matching entry. In the default
                    // branch this means card ends up with the type of the last entry routed to it.
                    mobile_banking.setBillingType(item.getType());

                    break;

                case "internetbanking":

                    internet_banking.setBillingTypeList(item);
                    internet_banking.setBillingType(item.getType());
                    break;

                    default:

                        card.setBillingTypeList(item);
                        card.setBillingType(item.getType());
                        break;

            }


        }



        // The list written below holds three models in this order: mobile airtime, card, mobile
        // banking.
        billingModels.add(0,mobile_airtime);

        billingModels.add(1,card);

        billingModels.add(2,mobile_banking);
        Timber.e("aaaa:"+billingModels.size());

        LocalData.writeSslPaymentPack(billingModels);

    }
    /**
     * Stores the whole response and its status info. Only an exact "1" marks the user as
     * subscribed, and any other value, such as "2" or "", stores "0". A null status info throws a
     * NullPointerException to the caller.
     */
    public static void saveSubscriptionData(ResponseSub response) {


        LocalData.writeSubPack(response);

        LocalData.writeSubinStatusInfo(response.getSubinStatusInfo());

         Timber.e("getStatus:"+response.getSubinStatusInfo().getStatus());


        if(response.getSubinStatusInfo().getStatus().equals("1"))
        SubscriptionChecker.setSubscriptionStatus("1");

        else SubscriptionChecker.setSubscriptionStatus("0");

        Timber.e("getStatus:"+SubscriptionChecker.getSubscriptionStatus());

    }





    /**
     * Requests a validation OTP for the number, tied to the device id. A user the server already
     * reports as verified goes to verifiedUser() with no OTP. Otherwise onSuccess receives the OTP
     * info. A non-2xx response, an exception or a transport failure goes to onFailed().
     */
    public static void sendValidationOtp(String mobileNumber, LoginDialog.ILoginCallback iLoginCallback) {
           String deviceId=CustomHelper.getDeviceId();



            ApiInterface apiInterface = ApiClient.getApiInterface();
            Call<ResponseOtp> call = apiInterface.sendMobileNumberValidationOtp(mobileNumber, deviceId);





            call.enqueue(new Callback<ResponseOtp>() {
                @Override
                public void onResponse(@NonNull Call<ResponseOtp> call, @NonNull Response<ResponseOtp> response) {
                    try {
                        if(response.isSuccessful())
                        {

                            ResponseOtp responseOtp = response.body();

                            // A null body throws here and is handled as onFailed() in the catch
                            // block.
                            if (responseOtp.isIs_verified()) {
                                iLoginCallback.verifiedUser();


                            }else iLoginCallback.onSuccess(responseOtp.getOtp_info());
                        }else{

                            iLoginCallback.onFailed();

                        }
                    } catch (Exception exception) {
                        Timber.e("ERROR:"+exception.getMessage());
                        ErrorLogger.logException(exception);
                        iLoginCallback.onFailed();

                    }


                }

                @Override
                public void onFailure(@NonNull Call<ResponseOtp> call, @NonNull Throwable t) {

                    Timber.e("ERROR:"+t.getMessage());
                    ErrorLogger.logFailure(t);
                    iLoginCallback.onFailed();
                }
            });


        }



    /**
     * Registers the number and device id as verified for the "ANDROID" platform. There is no
     * callback, so the outcome is only logged, and only when it fails.
     */
    public static void addVerifiedUserApiCall(String mobileNumber) {
        String deviceId=CustomHelper.getDeviceId();

        RequestAddVerifiedUser requestAddVerifiedUser=new RequestAddVerifiedUser(mobileNumber,deviceId,"ANDROID");

        Timber.e("addVerifiedUserApiCall:mobileNo:"+mobileNumber);
        Timber.e("addVerifiedUserApiCall:deviceId:"+deviceId);

        ApiInterface apiInterface = ApiClient.getApiInterface();
        Call<ResponseOtp> call = apiInterface.addVerifiedUser(requestAddVerifiedUser);



        call.enqueue(new Callback<ResponseOtp>() {
            @Override
            public void onResponse(@NonNull Call<ResponseOtp> call, @NonNull Response<ResponseOtp> response) {
                try {
                    response.isSuccessful();
                }catch (Exception exception){
                    Timber.e("ERROR:"+exception.getMessage());
                }




            }

            @Override
            public void onFailure(@NonNull Call<ResponseOtp> call, @NonNull Throwable t) {
                Timber.e("ERROR:"+t.getMessage());
            }
        });
    }


    /**
     * Submits the code the user entered (opt), the productId returned by sendOtpForSubscribeGp and
     * the app token. A "success" result, compared case-insensitively, calls onSuccess with that
     * result string. Any other result and any non-2xx response call onFailed("Failed").
     */
    public static void checkValidationOtpPackPurchase(String mobileNumber, String opt, String productId,GpSubOtpDialog.ISubCallback iSubCallback) {

        ApiInterface apiInterface = ApiClient.getApiInterface();
        Call<ResponseGpSub> call = apiInterface.checkValidationOtpPackPurchase(mobileNumber,opt,"ANDROID",productId,CinematicApp.getRequestAppToken());


        call.enqueue(new Callback<ResponseGpSub>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGpSub> call, @NonNull Response<ResponseGpSub> response) {
                try {
                    if(response.isSuccessful())
                    {

                        ResponseGpSub responseSub=response.body();
                        String status=responseSub.getResult();

                        Timber.d("responseSub:"+responseSub);
                        if(status.equalsIgnoreCase("success")){

                            iSubCallback.onSuccess(status);
                        }else{
                            iSubCallback.onFailed("Failed");
                        }
                    }else {
                        iSubCallback.onFailed("Failed");
                    }
                } catch (Exception exception) {
                    Timber.e("ERROR:"+exception.getMessage());
                    ErrorLogger.logException(exception);

                    // The message "Failed." with a period marks an exception while reading the
                    // body, such as a null body or result, as distinct from a plain failed result.
                    iSubCallback.onFailed("Failed.");
                }


            }

            @Override
            public void onFailure(@NonNull Call<ResponseGpSub> call, @NonNull Throwable t) {
                Timber.e("ERROR:"+t.getMessage());
                ErrorLogger.logFailure(t);

                // Every transport failure is reported as "Timeout", whatever its actual cause.
                iSubCallback.onFailed("Timeout");
            }
        });
    }

}
