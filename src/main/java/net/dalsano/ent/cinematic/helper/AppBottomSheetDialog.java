/*
 * Builds and shows three bottom-sheet dialogs around subscribing and choosing a pack. The
 * subscription dialog is kept in a static field, so closeSubscriptionDialog can dismiss it from
 * the dialog's own buttons or from elsewhere. Its OK button opens PaymentActivity with the given
 * content data. The two pack dialogs share one layout and work the same way: the OK button starts
 * disabled, and a pack chosen in the grid enables it. When tapped with the network up, OK passes
 * that pack to the caller's callback and cancels the sheet. All three sheets open expanded and
 * ignore taps outside them.
 */
package net.dalsano.ent.cinematic.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.payment.CardPackAdapter;
import net.dalsano.ent.cinematic.features.payment.PaymentActivity;
import net.dalsano.ent.cinematic.features.payment.SubscriptionPackAdapter;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSsPackInfo;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

import unnamed.OperatorLogoResolver;

public class AppBottomSheetDialog {

    /**
     * Holds only the most recently opened subscription dialog. It is null when none is open, or
     * after closeSubscriptionDialog has run.
     */
    public static BottomSheetDialog subscriptionDialog;

    public static void closeSubscriptionDialog() {
        if (subscriptionDialog != null) {
            // The field is nulled after dismissing, so a second close call does nothing.
            subscriptionDialog.dismiss();
            subscriptionDialog = null;
        }
    }

    public static void openSubscriptionDialog(@NonNull Activity activity, String contentData, boolean isFinishActivity) {

        subscriptionDialog = new BottomSheetDialog(activity, R.style.BottomSheetMenuTheme1);
        View dialogView = subscriptionDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        subscriptionDialog.setContentView(dialogView);

        // The behavior is taken from the view's parent, the sheet container that setContentView
        // inserts. That parent only exists after setContentView, so this call must come after it.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // Expanded state shows the whole sheet at once instead of the collapsed peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Button okButton = dialogView.findViewById(R.id.dialogButtonOK);
        Button cancelButton = dialogView.findViewById(R.id.dialogButtonCancel);

        // The Cancel label is only set when the activity stays open. When isFinishActivity is
        // true, the button keeps its text from the layout and also finishes the activity.
        if (!isFinishActivity) cancelButton.setText("Cancel");
        okButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no network, the dialog stays open and only a toast is shown, so the user
                // can retry.
                if (!NetUtil.isNetworkAvailable()) {
                    Timber.e("No Internet Connection!");
                    ToastUtil.showToastMessage("No Internet Connection!");
                } else {
                    // The dialog is dismissed before PaymentActivity starts, and the host activity
                    // is finished afterwards only when isFinishActivity is true.
                    closeSubscriptionDialog();

                    Intent intent = new Intent(activity, PaymentActivity.class);
                    // FROM_PLAYER marks where the payment screen was opened from, and CONTENT_DATA
                    // passes the caller's string through unchanged.
                    intent.putExtra("FROM_PLAYER", "FROM_PLAYER");
                    intent.putExtra("CONTENT_DATA", contentData);
                    activity.startActivity(intent);
                    if (isFinishActivity) activity.finish();
                }
            }
        });

        cancelButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeSubscriptionDialog();
                if (isFinishActivity) activity.finish();
            }
        });

        // With both flags off, neither back nor an outside tap dismisses the sheet. Only the two
        // buttons close it.
        subscriptionDialog.setCancelable(false);
        subscriptionDialog.setCanceledOnTouchOutside(false);
        if (!subscriptionDialog.isShowing()) subscriptionDialog.show();
    }

    public static void openCardPackDialog(@NonNull Activity activity, ResponseSsPackInfo packInfo, PaymentActivity.IPackSelector packSelector) {
        BottomSheetDialog cardPackDialog = new BottomSheetDialog(activity, R.style.BottomSheetMenuTheme1);
        View dialogView = cardPackDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout_card_pack, null);
        cardPackDialog.setContentView(dialogView);

        // getBehavior returns the sheet's behavior directly, unlike the parent lookup used in
        // openSubscriptionDialog.
        cardPackDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        ImageView operatorLogo = cardPackDialog.findViewById(R.id.imgVBillingIcon);
        ImageView tvCancel = cardPackDialog.findViewById(R.id.imgVCancel);
        TextView selectPackTitle = cardPackDialog.findViewById(R.id.tvSelectPack);
        RecyclerView packListView = cardPackDialog.findViewById(R.id.rvPackList);
        Button okButton = cardPackDialog.findViewById(R.id.dialogButtonOK);

        // OK stays disabled until the adapter reports a selected pack.
        okButton.setEnabled(false);

        ImageLoader.showWithPlaceholder(operatorLogo, packInfo.getLogo());

        GridLayoutManager mCardLayoutManager = new GridLayoutManager(activity, 2);
        packListView.setHasFixedSize(true);
        packListView.setLayoutManager(mCardLayoutManager);

        // Each selection installs a new click listener that replaces the previous one. OK
        // therefore always acts on the pack chosen last.
        CardPackAdapter packAdapter = new CardPackAdapter((pack) -> {
            okButton.setEnabled(true);
            okButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!NetUtil.isNetworkAvailable()) {
                        Timber.e("No Internet Connection!");
                        ToastUtil.showToastMessage("No Internet Connection!");
                    } else {
                        packSelector.click(pack);
                        // The callback runs before the sheet is cancelled, so it sees the pack
                        // while the dialog still exists.
                        cardPackDialog.cancel();
                    }
                }
            });
        });

        Timber.e("Size:" + packInfo.getPack_info());
        // The grid shows the pack_info list carried by packInfo, two columns wide, and the sheet
        // header uses packInfo's logo.
        packAdapter.setData(packInfo.getPack_info());
        packListView.setAdapter(packAdapter);

        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                cardPackDialog.cancel();
            }
        });

        // Since the sheet is not cancelable, this listener is the only way back closes it.
        // Returning true consumes every key event, not just back.
        cardPackDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.cancel();
            }
            return true;
        });

        cardPackDialog.setCancelable(false);
        cardPackDialog.setCanceledOnTouchOutside(false);

        cardPackDialog.show();
    }

    /**
     * Same layout as openCardPackDialog. Here the operator and pack list come from LocalData, and
     * the stored phone number is shown.
     */
    public static void openOperatorPackDialog(Activity activity, SubscriptionPackAdapter.IItemClick itemClick) {
        BottomSheetDialog subscriptionPackDialog = new BottomSheetDialog(activity, R.style.BottomSheetMenuTheme1);
        View dialogView = subscriptionPackDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout_card_pack, null);
        subscriptionPackDialog.setContentView(dialogView);

        subscriptionPackDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        ImageView operatorLogo = subscriptionPackDialog.findViewById(R.id.imgVBillingIcon);
        ImageView tvCancel = subscriptionPackDialog.findViewById(R.id.imgVCancel);
        TextView selectPackTitle = subscriptionPackDialog.findViewById(R.id.tvSelectPack);
        TextView tvMobileNo = subscriptionPackDialog.findViewById(R.id.tvMobileNo);
        RecyclerView packListView = subscriptionPackDialog.findViewById(R.id.rvPackList);
        Button okButton = subscriptionPackDialog.findViewById(R.id.dialogButtonOK);

        okButton.setEnabled(false);

        // The name stays empty when any step of the stored lookup throws, for example when
        // LocalData holds no subscription pack; the logo lookup then gets "".
        String operatorName = "";
        try {
            operatorName = LocalData.getSubPack().getUser_info().getOparetorname();
        } catch (Exception e) {
            Timber.e("Error:" + e.toString());
        }
        // The logo URL comes from OperatorLogoResolver for the stored operator name, rather than
        // from a server response as in openCardPackDialog.
        String iconUrl = OperatorLogoResolver.getLogoUrl(operatorName);
        Timber.e("logoUrl:" + iconUrl);
        tvMobileNo.setText(LocalData.getPhoneNo());
        // This dialog shows the stored phone number and makes its view visible; openCardPackDialog
        // leaves that view as the layout sets it.
        ViewTextUtil.setVisibility(tvMobileNo, View.VISIBLE);

        ImageLoader.showWithPlaceholder(operatorLogo, iconUrl);

        GridLayoutManager mCardLayoutManager = new GridLayoutManager(activity, 2);
        packListView.setHasFixedSize(true);
        packListView.setLayoutManager(mCardLayoutManager);

        SubscriptionPackAdapter subsPackAdapter = new SubscriptionPackAdapter((pack) -> {
            okButton.setEnabled(true);
            okButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!NetUtil.isNetworkAvailable()) {
                        Timber.e("No Internet Connection!");
                        ToastUtil.showToastMessage("No Internet Connection!");
                    } else {
                        itemClick.click(pack);
                        subscriptionPackDialog.cancel();
                    }
                }
            });
        });

        Timber.e("size:" + LocalData.getSubPack().getPack_list().size());
        // Both the logged size and the grid data read LocalData's stored subscription pack again;
        // the try block above does not guard these calls.
        subsPackAdapter.setData(LocalData.getSubPack().getPack_list());
        packListView.setAdapter(subsPackAdapter);

        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                subscriptionPackDialog.cancel();
            }
        });

        subscriptionPackDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.cancel();
            }
            return true;
        });

        subscriptionPackDialog.setCancelable(false);
        subscriptionPackDialog.setCanceledOnTouchOutside(false);

        subscriptionPackDialog.show();
    }
}
