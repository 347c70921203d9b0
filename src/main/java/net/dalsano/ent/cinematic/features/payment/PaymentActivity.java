/*
 * Shows the user's subscription state and drives both the purchase and unsubscribe flows. onCreate
 * binds views, sets up the billing list and renders updateSubscriptionView, which shows either the
 * active pack panel or the list of payment options. A payment row either starts the gateway chain
 * (pack info, pack dialog, user info dialog, payment dialog) or an operator flow chosen by the
 * stored operator string. Those flows end in loadSubInfo, which refetches status and re-renders.
 * LocalData and SubscriptionChecker are the shared state read on every render, and the
 * paymentPending and skipFirstResume flags decide what onResume does.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.thread.AppHandler;
import com.skh.hkhr.util.view.LoadingUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.more.SubscriptionViewModel;
import net.dalsano.ent.cinematic.helper.AppBottomSheetDialog;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSSLBillingStatus;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSsPackInfo;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSub;
import net.dalsano.ent.cinematic.service.FaceBookEvent;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

import unnamed.ExpiryDateFormatter;
import unnamed.SubscriptionChecker;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.rvBillingList)
    public RecyclerView rvBillingList;
    @BindView(R.id.imgVBack)
    public View imgBtnBack;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.llSubPackDetails)
    public View llSubPackDetails;
    @BindView(R.id.llBillingDetails)
    public View llBillingDetails;
    @BindView(R.id.tvMessage)
    public TextView tvMessage;
    @BindView(R.id.llLine)
    public View llLine;
    @BindView(R.id.tvExpireDate)
    public TextView tvExpireDate;
    @BindView(R.id.tvExpireDateTittle)
    public TextView tvExpireDateTittle;
    @BindView(R.id.tvSubDate)
    public TextView tvSubDate;
    @BindView(R.id.tvSubDateTittle)
    public TextView tvSubDateTittle;
    @BindView(R.id.llExpireDate)
    public View llExpireDate;
    @BindView(R.id.btnUnSub)
    public Button btnUnSub;
    @BindView(R.id.tvNetworkStatus)
    public TextView tvNetworkStatus;

    /**
     * Created in setupViews, so setupViews must run before bindBillingList hands it data.
     */
    public BillingHeaderAdapter billingAdapter;
    /**
     * Scoped to this activity and used for pack info and unsubscribe requests; getSubInfo and
     * sendOtpForSubscribeGp are called statically on the class instead.
     */
    public SubscriptionViewModel subscriptionViewModel;
    /**
     * Set when the OTP dialog opens in subscribeGp; the next onResume reloads subscription info
     * once and clears it.
     */
    public boolean paymentPending = false;

    /**
     * Starts true because onCreate already renders the view, so the first onResume returns early
     * instead of rendering a second time.
     */
    public boolean skipFirstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setActivity(this);
        CinematicApp.transparentStatusAndNavigation(this);
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        setupViews();
        updateSubscriptionView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }

        // The reload is asynchronous, so the direct render below first shows the stored data, and
        // the reload's success callback re-renders with fresh data.
        if (paymentPending) {
            loadSubInfo();
            paymentPending = false;
        }
        updateSubscriptionView();
    }

    @Override
    public void onConnection(boolean isConnected) {
        // Only toggles the offline banner; nothing is reloaded when the connection returns.
        if (isConnected) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
    }

    /**
     * Fetches status for the stored phone number and re-renders on success; on failure only the
     * loading indicator is removed and the view keeps its last state.
     */
    public final void loadSubInfo() {
        Timber.d("Call getSubPackListAll");
        String mobNumber = LocalData.getPhoneNo();
        // Hiding first keeps a single loading indicator when a reload starts while another one is
        // still on screen.
        LoadingUtil.hide();
        LoadingUtil.show(activity);
        SubscriptionViewModel.getSubInfo(mobNumber, new LoginDialog.ISubscriptionStatusCallback() {
            @Override
            public void onFailed() {
                LoadingUtil.hide();
            }

            @Override
            public void onSuccess() {
                updateSubscriptionView();
                LoadingUtil.hide();
            }
        });
    }


    public final void setupViews() {
        setSupportActionBar(toolbar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvBillingList.setHasFixedSize(true);
        // use a linear layout manager
        rvBillingList.setLayoutManager(mLayoutManager);
        // Row clicks go to itemClickListener, a field initializer, so it is already assigned when
        // onCreate reaches this line.
        billingAdapter = new BillingHeaderAdapter(this, itemClickListener);
        rvBillingList.setAdapter(billingAdapter);
        imgBtnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });
    }

    /**
     * Picks one of two panels from SubscriptionChecker and the stored status, then rebinds the
     * unsubscribe button; called on create, on each later resume and after each successful reload.
     */
    public final void updateSubscriptionView() {
        // Hidden up front so it stays hidden on the not-subscribed panel; only billing types
        // mapped to 0 or 1 show it again.
        ViewTextUtil.setVisibility(btnUnSub, View.GONE);
        Timber.e("Sub Status: " + SubscriptionChecker.isSubscribed());
        if (SubscriptionChecker.isSubscribed()) {
            ViewTextUtil.setVisibility(llBillingDetails, View.GONE);
            ViewTextUtil.setVisibility(llSubPackDetails, View.VISIBLE);
            ResponseSub.SubinStatusInfo subinStatusInfo = LocalData.getSubinStatusInfo();
            // Example: a message body of "30" gives "You are active in 30 Days Pack.", and the
            // green span covers indexes 18 to 20, which is just "30"; a body of "1" gives " Day"
            // instead.
            String dayStr = subinStatusInfo.getMessageBody().equals("1") ? " Day" : " Days";
            String main = "You are active in " + subinStatusInfo.getMessageBody() + dayStr + " Pack.";

            Spannable wordtoSpan = new SpannableString(main);
            //set span color for given no of characters
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorGreen)), "You are active in ".length(),
                    "You are active in ".length() + subinStatusInfo.getMessageBody().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(wordtoSpan);

            Timber.e("LocalData.getOperator():" + LocalData.getOperator());
            // Replaces the coloured text with a plain line for the "gp" operator or when the body
            // is the literal text "null".
            if (LocalData.getOperator().equals("gp") || subinStatusInfo.getMessageBody().equalsIgnoreCase("null")) {
                tvMessage.setText("You are Subscribed!");
            }
            tvExpireDateTittle.setText("Expire Date :");
            tvExpireDate.setText(ExpiryDateFormatter.format(subinStatusInfo.getExpiryDate()));
            // Only the title is hidden for an empty expiry date, and shown again for a real one.
            // The value is still formatted and set.
            if (subinStatusInfo.getExpiryDate().isEmpty()) {
                ViewTextUtil.setVisibility(tvExpireDateTittle, View.GONE);
            } else {
                ViewTextUtil.setVisibility(tvExpireDateTittle, View.VISIBLE);
            }

            // An unlisted billing type keeps -1 and lands in the default branch below, which
            // behaves the same as 2, 3 and 4.
            int subType = -1;
            switch (subinStatusInfo.getBillingType()) {
                case "BDR111":
                    subType = 0;
                    break;
                case "BDB111":
                    subType = 1;
                    break;
                case "BDG111":
                    subType = 2;
                    break;
                case "BDT111":
                    subType = 3;
                    break;
                case "SSL111":
                    subType = 4;
                    break;
            }

            // Types 0 and 1 offer the unsubscribe button and hide the expiry row; every other
            // value hides the button and shows the expiry row.
            switch (subType) {
                case 0:
                case 1:
                    ViewTextUtil.setVisibility(btnUnSub, View.VISIBLE);
                    ViewTextUtil.setVisibility(llExpireDate, View.GONE);
                    break;
                default:
                case 2:
                case 3:
                case 4:
                    ViewTextUtil.setVisibility(btnUnSub, View.GONE);
                    ViewTextUtil.setVisibility(llExpireDate, View.VISIBLE);
                    break;
            }

        } else {
            ViewTextUtil.setVisibility(llSubPackDetails, View.GONE);
            ViewTextUtil.setVisibility(llBillingDetails, View.VISIBLE);
            // The popup analytics event is sent on every render of this panel, resumes included.
            FirebaseAnalyticLogEventManager.sendSubscribePopup();
            bindBillingList();
        }

        // A new listener replaces the old one on each render; clicks can only reach it while the
        // button is visible.
        btnUnSub.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastUtil.showToastMessage(getString(R.string.internet_no));
                    return;
                }
                ResponseSub.SubPack currentSubPack = null;
                // The loop does not stop at a match, so if several packs are flagged subscribed
                // the last one is used; with none flagged the click does nothing.
                for (ResponseSub.SubPack x : LocalData.getSubPack().getPack_list()) {
                    if (x.isSubscribe()) {
                        currentSubPack = x;
                    }
                }
                if (currentSubPack != null) {
                    subscribeByOperator(currentSubPack);
                }
            }
        });
    }

    /**
     * With no stored phone number the adapter keeps whatever it had; otherwise it gets the stored
     * payment pack list.
     */
    public final void bindBillingList() {
        if (LocalData.getPhoneNo().isEmpty()) {
            return;
        }
        List<BillingModel> sslPaymentPack = LocalData.getSslPaymentPack();
        billingAdapter.setData(sslPaymentPack);
    }

    /**
     * Any empty argument ends the flow silently, before a loading indicator is shown.
     */
    public final void loadSslPackInfo(String type, String gatewayName, String operatorLogoTag) {
        if (type.isEmpty()) {
            return;
        }
        if (gatewayName.isEmpty()) {
            return;
        }
        if (operatorLogoTag.isEmpty()) {
            return;
        }

        LoadingUtil.show(this, true, 1500L);
        // Each emitted pack info opens the card pack dialog; the loading indicator is hidden in
        // onPackSelected once a pack is chosen.
        subscriptionViewModel.getSslPackInfo(type, gatewayName, operatorLogoTag).observe(this, new Observer<ResponseSsPackInfo>() {
            @Override
            public void onChanged(ResponseSsPackInfo responseSsPackInfo) {
                showCardPackDialog(gatewayName, type, responseSsPackInfo);
            }
        });
    }

    /**
     * The selector carries gateway and type along with the chosen pack, because the dialog only
     * returns the pack info.
     */
    private void showCardPackDialog(String gateway, String type, ResponseSsPackInfo responseSsPackInfo) {
        AppBottomSheetDialog.openCardPackDialog(this, responseSsPackInfo, new IPackSelector() {
            @Override
            public void click(ResponseSsPackInfo.PackInfo packInfo) {
                onPackSelected(gateway, type, packInfo);
            }
        });
    }


    private void onPackSelected(String gateway, String type, ResponseSsPackInfo.PackInfo packInfo) {
        LoadingUtil.hide();
        showUserInfoDialog(packInfo, gateway, type);
    }

    /**
     * The chosen pack's price becomes the payable amount, and the name and email entered in the
     * info dialog complete the payment request.
     */
    public final void showUserInfoDialog(ResponseSsPackInfo.PackInfo packInfo, String gateway, String type) {
        Timber.e("IItemClick:" + packInfo);
        Timber.e("IItemClick:" + packInfo.getPack());
        Timber.e("payableAmt:" + packInfo.getPrice());
        Timber.e("paymentType:" + type);
        String mobileNo = LocalData.getPhoneNo();
        String payableAmt = packInfo.getPrice();

        new PaymentUserInfoDialog(this).showDialog((name, email) -> startSslPayment(gateway, mobileNo, payableAmt, type, name, email));
    }

    /**
     * Example: gateway "g", number "n", amount "50" and name "A B" give a path ending in /g/n/50
     * followed by ?name=A%20B&mail=...&user_type=ANDROID.
     */
    private void startSslPayment(String gatewayName, String mobNo, String totalAmount, String subType, String fullName, String email) {
        Timber.e("fullName:" + fullName);
        Timber.e("email:" + email);
        // user input is encoded so it cannot add or change query parameters
        String buildUrl = "?name=" + Uri.encode(fullName) + "&mail=" + Uri.encode(email) + "&user_type=ANDROID";
        String url = "https://api.streaming.example/api/v1/ssl-charge-gateway/" + gatewayName + "/" + mobNo + "/" + totalAmount + buildUrl;
        Timber.e("url:" + url);

        // Logged as pending before the dialog opens; the listener then logs the outcome, and a
        // cancel is also recorded with the failed status.
        FirebaseAnalyticLogEventManager.sendSubscribeRequest(subType, gatewayName, FirebaseAnalyticLogEventManager.Pending);

        new SslPaymentDialog(this).showDialog(url, new SslPaymentDialog.PaymentResultListener() {
            @Override
            public void onPaymentFailed() {
                FirebaseAnalyticLogEventManager.sendSubscribeFailed(subType, gatewayName, FirebaseAnalyticLogEventManager.failed);
                Timber.e("paymentFailed");
            }

            @Override
            public void onPaymentSuccess(String returnUrl) {
                FirebaseAnalyticLogEventManager.sendSubscribeSuccess(subType, gatewayName, FirebaseAnalyticLogEventManager.success);
                Timber.e("paymentSuccess");
                // Only a success refreshes the status; after a failure or cancel the view stays as
                // it was.
                reloadSubInfo();
            }

            @Override
            public void onPaymentCancelled() {
                FirebaseAnalyticLogEventManager.sendSubscribeFailed(subType, gatewayName, FirebaseAnalyticLogEventManager.failed);
                Timber.e("paymentCancel");
            }
        });
    }

    /**
     * Handles the billing list's two click kinds: gateway rows start the pack info flow, and the
     * URL click opens the operator pack dialog.
     */
    public BillTypeAdapter.IItemClick itemClickListener = new BillTypeAdapter.IItemClick() {

        @Override
        public void click(ResponseSSLBillingStatus.Desc desc) {
            Timber.e("Click");
            if (!NetUtil.isNetworkAvailable()) {
                ToastUtil.showToastMessage(getString(R.string.internet_no));
                return;
            }
            // Rows of type "MobileAirtime" do nothing on this path.
            if (!desc.getType().equals("MobileAirtime")) {
                loadSslPackInfo(desc.getType(), desc.getGw(), desc.getLogo());
            }
        }

        @Override
        public void click(String url) {
            Timber.e("Click");
            // The URL argument is not used; the chosen pack goes through subscribe, which drops it
            // when the user is already subscribed.
            AppBottomSheetDialog.openOperatorPackDialog(activity, subPack -> subscribe(subPack));
        }

        private void subscribe(ResponseSub.SubPack subPack) {
            if (!SubscriptionChecker.isSubscribed()) {
                subscribeByOperator(subPack);
            }
        }
    };

    private void reloadSubInfo() {
        loadSubInfo();
    }

    /**
     * Routes by the stored operator string: three values share subscribeRobi, "gp" uses the OTP
     * flow, and any other value only hides the loading indicator.
     */
    public final void subscribeByOperator(ResponseSub.SubPack subPack) {
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.showToastMessage("No Internet Connection!");
            return;
        }
        Timber.e("isSubscribe:" + subPack.isSubscribe());
        switch (LocalData.getOperator()) {
            case "robi":
            case "banglalink":
            case "airtel":
                subscribeRobi(subPack);
                break;
            case "gp":
                subscribeGp(subPack);
                break;
            default:
                LoadingUtil.hide();
                break;
        }
    }


    public final void subscribeGp(ResponseSub.SubPack subPack) {
        // An already subscribed pack ends here; unlike subscribeRobi, this path has no unsubscribe
        // step.
        if (subPack.isSubscribe()) {
            LoadingUtil.hide();
            return;
        }
        String url = subPack.getSub_unsub_url();
        Timber.e("Gp Sub Url:" + url);
        SubscriptionViewModel.sendOtpForSubscribeGp(url, new SubscriptionViewModel.IGpSubscribeCallback() {
            @Override
            public void success(String message, String mobileNumber) {
                Timber.e("message:" + message);
                LoadingUtil.hide();
                // Set before the OTP dialog opens, so that returning to the activity triggers a
                // reload in onResume.
                paymentPending = true;
                new GpSubOtpDialog(activity).showDialog(activity, mobileNumber, url, () -> onGpPaymentSuccess());
            }

            private void onGpPaymentSuccess() {
                Timber.e("success GP PAYMENT");
                LoadingUtil.show(activity);
                // The local status is marked subscribed at once, so any render before the delayed
                // reload already shows the subscribed panel.
                SubscriptionChecker.setSubscriptionStatus("1");
                // The reload runs 6000 ms later on the main thread, as it shows and hides the
                // loading dialog. The handler is destroyed inside the runnable, so the reload
                // fires only once.
                Handler sdf = AppHandler.getUiHandlerNew();
                sdf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSubInfo();
                        AppHandler.destroyHandler(sdf);
                        Timber.e("success GP PAYMENT after 6sec");
                        LoadingUtil.hide();
                    }
                }, 6000);

            }

            @Override
            public void error(String message) {
                // Errors only show the message; paymentPending stays false, so no reload follows.
                ToastUtil.showToastMessage(message);
            }

            @Override
            public void failed(String message) {
                ToastUtil.showToastMessage(message);
            }
        });

    }

    /**
     * A subscribed pack leads to a confirmation and then an unsubscribe request; otherwise the
     * buy-now event is logged and the operator dialog opens with a callback that reloads status.
     */
    public final void subscribeRobi(final ResponseSub.SubPack subPack) {
        if (subPack.isSubscribe()) {
            String url = subPack.getSub_unsub_url();
            confirmUnSubscribe(url, subPack.isSubscribe());
        } else {
            LoadingUtil.hide();
            String url = subPack.getSub_unsub_url();
            Timber.e("URL:" + url);
            Timber.e("getPrice:" + subPack.getPrice());
            FaceBookEvent.logSelectPackageClickBuyNow(subPack.getPack(), subPack.getPrice());
            RobiSubDialog robiSubDialog = new RobiSubDialog(this);
            robiSubDialog.showDialog(url, subPack.getPrice(), () -> reloadSubInfo());
        }
    }

    /**
     * On success the returned status is written to LocalData before loadSubInfo refetches and
     * re-renders; error also refetches, while failed only shows the message.
     */
    public final void unSubscribe(String url, boolean isSubscribe) {
        LoadingUtil.show(this, true, 1500L);
        subscriptionViewModel.requestUnSubscribe(url, isSubscribe, new SubscriptionViewModel.ISubscribeCallback() {
            @Override
            public void success(ResponseSub subParent) {
                Timber.e("Response :" + subParent.toString());
                LocalData.writeSubinStatusInfo(subParent.getSubinStatusInfo());
                loadSubInfo();
                ToastUtil.showToastMessage("Your request is accepted!");
                LoadingUtil.hide();
            }

            @Override
            public void error(String message) {
                ToastUtil.showToastMessage(message);
                loadSubInfo();
            }

            @Override
            public void failed(String message) {
                ToastUtil.showToastMessage(message);
            }
        });
    }

    /**
     * isSubscribe picks the dialog text and is passed through to the unsubscribe request once Yes
     * is tapped.
     */
    public final void confirmUnSubscribe(final String url, final boolean isSubscribe) {
        showConfirmDialog(this, isSubscribe, new IPackDialog() {
            @Override
            public void success() {
                unSubscribeConfirmed(url, isSubscribe);
            }
        });
    }

    private void unSubscribeConfirmed(String url, boolean isSubscribe) {
        unSubscribe(url, isSubscribe);
    }

    /**
     * Not cancelable, so only Yes or No closes it; Yes runs the callback before dismissing the
     * dialog.
     */
    public final void showConfirmDialog(Activity activity, boolean isSubscribe, IPackDialog callback) {
        final Dialog dialog = new Dialog(activity);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm);
        TextView tvMessage = dialog.findViewById(R.id.tvDialogMessage);
        Button yesButton = dialog.findViewById(R.id.btnYes);
        Button noButton = dialog.findViewById(R.id.btnNo);
        if (isSubscribe) {
            tvMessage.setText(R.string.unsubscribed_dialog_txt);
        } else {
            tvMessage.setText(R.string.subscribed_dialog_txt);
        }
        yesButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                callback.success();
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Called once, when the user taps Yes in showConfirmDialog.
     */
    public interface IPackDialog {
        void success();
    }

    /**
     * Receives the pack chosen in the card pack dialog.
     */
    public interface IPackSelector {
        void click(ResponseSsPackInfo.PackInfo packInfo);
    }


}
