/*
 * Shows billing categories as an accordion. Each row has a header with a name and an expand icon
 * over a hidden two-column grid of options drawn by BillTypeAdapter. The only expansion state is
 * selectedName: tapping a header sets it to that row's name, or clears it if it already matches,
 * then rebinds every row so just that name is open. MobileAirtime rows never expand; a tap on one
 * passes its type to the String overload of the shared listener. setData drops MobileAirtime
 * entries when the operator is teletalk.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

/**
 * Class BillingHeaderAdapter.
 */
public class BillingHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The items.
   */
  private List<BillingModel> items;

  /**
   * The selected name.
   */
  private String selectedName = "";

  /**
   * The context.
   */
  private Context context;

  /**
   * The click listener.
   */
  private BillTypeAdapter.IItemClick clickListener;

  /**
   * Instantiates a new billing header adapter.
   * @param context the context
   * @param iItemClick the  item click
   */
  public BillingHeaderAdapter(Context context, BillTypeAdapter.IItemClick iItemClick) {
    // context is used for the grid layout manager and the expand icons.
    this.context = context;
    this.clickListener = iItemClick;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_header, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((ItemViewHolder) holder).bindData(position);
  }

  /**
   * Sets the data.
   * @param items the new data
   */
  public void setData(List<BillingModel> items) {
    // Builds a filtered copy. For the operator "teletalk", [Card, MobileAirtime, Bank] becomes
    // [Card, Bank], and for any other operator all three stay; items must be non-null, and on
    // teletalk each getBillingType must be non-null too.
    List<BillingModel> newBills = new ArrayList<>();
    for (BillingModel model : items) {
      if (LocalData.getOperator().equals("teletalk")) {
        if (!model.getBillingType().equals("MobileAirtime")) {
          newBills.add(model);
        }
      } else {
        newBills.add(model);
      }
    }
    this.items = newBills;
    notifyDataSetChanged();
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvBillingTypeName)
    TextView tvBillingTypeName;

    @BindView(R.id.imgVNavigate)
    ImageView imgVNavigate;

    @BindView(R.id.llHeaderItem)
    View llHeaderItem;

    @BindView(R.id.llBillingTypeDetails)
    View llBillingTypeDetails;

    @BindView(R.id.rvBillingType)
    RecyclerView rvBillingType;

    @BindView(R.id.tvSelectPackage)
    TextView tvSelectPackage;

    ItemViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // Each holder gets its own two-column grid. setHasFixedSize tells RecyclerView that adapter
      // changes do not resize the grid view itself.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
      rvBillingType.setHasFixedSize(true);
      rvBillingType.setLayoutManager(gridLayoutManager);

      llHeaderItem.setOnClickListener(view -> onHeaderClicked(view));
    }

    /**
     * On header clicked: toggles the expanded header.
     * @param view the view
     */
    private void onHeaderClicked(View view) {
      // With no network, the tap changes nothing and the listener is not called.
      if (!NetUtil.isNetworkAvailable()) {
        ToastUtil.showToastMessage("No Internet Connection!");
        return;
      }
      // A negative position means the row is mid-change; indexing items with it would throw.
      if (getAdapterPosition() < 0) {
        return;
      }
      String billingTypeName = items.get(getAdapterPosition()).getBillingTypeName();
      String billingType = items.get(getAdapterPosition()).getBillingType();
      // A MobileAirtime tap still toggles selectedName below, but bindData never expands such a
      // row.
      if ("MobileAirtime".equals(billingType)) {
        clickListener.click(billingType);
      }
      // Toggle example: with "" selected, tapping "Card" selects "Card"; tapping "Card" again
      // clears it; tapping "Bank" while "Card" is open switches to "Bank".
      if (!selectedName.equals(billingTypeName)) {
        selectedName = billingTypeName;
      } else {
        selectedName = "";
      }
      // A full refresh is needed so the row that was open is rebound collapsed as well.
      notifyDataSetChanged();
    }

    void bindData(int index) {
      BillingModel item = items.get(index);
      tvBillingTypeName.setText(item.getBillingTypeName());
      Timber.e("getBillingType:" + item.getBillingType());
      // A fresh BillTypeAdapter is built on every bind, and its data is set before it is attached
      // because its setData does not notify.
      BillTypeAdapter billTypeAdapter = new BillTypeAdapter(clickListener);
      billTypeAdapter.setData(item.getBillingTypeList());
      rvBillingType.setAdapter(billTypeAdapter);

      // Only a selected row that is not MobileAirtime expands and shows the collapse icon. Every
      // other row is hidden and shows the expand icon.
      if (selectedName.equals(item.getBillingTypeName()) && !"MobileAirtime".equals(item.getBillingType())) {
        ViewTextUtil.setVisibility(llBillingTypeDetails, View.VISIBLE);
        ViewTextUtil.setVisibility(llBillingTypeDetails, true);
        imgVNavigate.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expand_less));
      } else {
        ViewTextUtil.setVisibility(llBillingTypeDetails, false);
        ViewTextUtil.setVisibility(llBillingTypeDetails, View.GONE);
        imgVNavigate.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expand));
      }
    }

  }
}
