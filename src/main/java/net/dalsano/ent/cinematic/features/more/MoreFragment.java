/*
 * Builds the "More" tab, made of an options list fed by the shared subscription view model and an
 * account row showing the stored phone number. onCreateView binds the views, takes the view model
 * from the host HomeActivity, sets up the list and calls updateAccountInfo. updateAccountInfo
 * shows or hides the account row, may request subscription info, and starts observing the options.
 * Taps on options are routed by type to login, payment, help, privacy policy, a placeholder toast
 * or a logout confirmation.
 */
package net.dalsano.ent.cinematic.features.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.CacheDataUtil;
import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.base.BaseFragment;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.more.adapter.OptionsAdapter;
import net.dalsano.ent.cinematic.features.more.adapter.SpacesItemDecoration;
import net.dalsano.ent.cinematic.features.payment.PaymentActivity;
import net.dalsano.ent.cinematic.network.apiModel.model.OptionsItem;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.imgVBack)
    View imgBtnBack;
    @BindView(R.id.rvOptions1)
    RecyclerView rvOptions;

    @BindView(R.id.llAccount)
    View llAccount;
    @BindView(R.id.tvAccountNumber)
    TextView tvAccountNumber;

    private boolean needsRefresh = false;


    /**
     * getFragment hands out one shared fragment, so the same object and its fields are reused each
     * time the tab is shown.
     */
    private static Fragment instance;
    private SubscriptionViewModel subscriptionViewModel;
    private OptionsAdapter optionsAdapter;

    public MoreFragment() {
    }


    public static Fragment getFragment() {
        if (instance == null) {
            instance = new MoreFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);

        // The cast requires the host to be a HomeActivity, and any other host throws
        // ClassCastException here.
        subscriptionViewModel = ((HomeActivity) getActivity()).getSubscriptionViewModel();

        Timber.e("OPERATOR:: " + LocalData.getOperator());
        Timber.e("MobileNumer:: " + LocalData.getPhoneNo());

        // Hidden here, so the header shows no back control on this tab.
        ViewTextUtil.setVisibility(imgBtnBack, View.GONE);
        rvOptions.addItemDecoration(new SpacesItemDecoration(40));
        rvOptions.setHasFixedSize(true);
        rvOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        optionsAdapter = new OptionsAdapter(getActivity(), optionClickListener);
        rvOptions.setAdapter(optionsAdapter);

        updateAccountInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before loading, so one resume triggers at most one reload.
        if (needsRefresh) {
            needsRefresh = false;
            loadSubscriptionInfo();
        }

    }

    /**
     * Created when the fragment is constructed, before onCreateView passes it to the adapter.
     */
    OptionsAdapter.IOptionClick optionClickListener = item -> onOptionClick(item);

    private void onOptionClick(OptionsItem item) {
        // Types not listed are ignored. Matching is case-sensitive, so "SUBSCRIPTION" must arrive
        // in upper case while the other types arrive in lower case.
        switch (item.getType()) {
            case "login":
                // After a successful login the account row and the options are refreshed, and a
                // failed login changes nothing.
                new LoginDialog(activity).showDialog(activity, new LoginDialog.ISubscriptionStatusCallback() {
                    @Override
                    public void onSuccess() {
                        updateAccountInfo();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                break;
            case "SUBSCRIPTION":
                // The payment, help and policy screens open only when a network is available, and
                // otherwise the tap does nothing.
                if (NetUtil.isNetworkAvailable()) {
                    startActivity(new Intent(getActivity(), PaymentActivity.class));
                }

                break;
            case "help":
                if (NetUtil.isNetworkAvailable()) {
                    startActivity(new Intent(getActivity(), HelpActivity.class));
                }

                break;
            case "policy":
                if (NetUtil.isNetworkAvailable()) {
                    startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
                }
                break;
            case "settings":
                ToastUtil.showToastMessage("Clicked");
                break;
            case "logout":
                showLogoutDialog(activity);
                break;
        }

    }

    private void showOptions(List<OptionsItem> optionsItems) {
        // An empty list leaves the options already shown in place rather than clearing them.
        if (optionsItems.size() > 0) {
            optionsAdapter.setData(optionsItems);
        }
    }

    private void loadSubscriptionInfo() {
        Timber.d("Call getSubPackListAll");
        SubscriptionViewModel.getSubInfo(LocalData.getPhoneNo(), new LoginDialog.ISubscriptionStatusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void showLogoutDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so it closes only through Yes or No.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm);
        TextView tvDesc = dialog.findViewById(R.id.tvDialogMessage);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnNo = dialog.findViewById(R.id.btnNo);
        tvDesc.setText(R.string.logout_dialog_txt);
        btnYes.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clears the stored preferences in LocalData.PREF_FILE, then switches the host
                // activity back to its home tab.
                CacheDataUtil.init(activity, LocalData.PREF_FILE);
                CacheDataUtil.clearPrefData();
                ToastUtil.showToastMessage("Logout successful");
                ((HomeActivity) MoreFragment.this.activity).selectHome();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void observeOptions() {
        // The observer is tied to the view's lifecycle, so it stops receiving updates once the
        // fragment's view is destroyed.
        subscriptionViewModel.optionsItemList().observe(getViewLifecycleOwner(), items -> showOptions(items));
    }

    private void updateAccountInfo() {

        String phone = LocalData.getPhoneNo();

        // An empty phone number hides the account row and skips the subscription request, and the
        // options are observed in both cases.
        if (phone.isEmpty()) {
            ViewTextUtil.setVisibility(llAccount, View.GONE);
        } else {
            ViewTextUtil.setVisibility(llAccount, View.VISIBLE);
            tvAccountNumber.setText(phone);
            loadSubscriptionInfo();
        }

        observeOptions();
    }
}
