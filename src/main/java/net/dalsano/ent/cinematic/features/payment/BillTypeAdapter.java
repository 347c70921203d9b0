/*
 * Shows billing option logos for one category and reports the tapped option through IItemClick.
 * setData only stores the list and does not notify, so callers set it before attaching the
 * adapter, as BillingHeaderAdapter.bindData does.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSSLBillingStatus;

/**
 * Class BillTypeAdapter.
 */
public class BillTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<ResponseSSLBillingStatus.Desc> items;
  private IItemClick clickListener;

  /**
   * Instantiates a new bill type adapter.
   * @param clickListener the click listener
   */
  public BillTypeAdapter(IItemClick clickListener) {
    this.clickListener = clickListener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_type, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  /**
   * The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((ItemViewHolder) holder).bindData(position);
  }

  /**
   * Sets the data.
   * @param items the new data
   */
  public void setData(List<ResponseSSLBillingStatus.Desc> items) {
    // No notify follows, so data set after the adapter is attached appears only on the next
    // refresh.
    this.items = items;
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgVBillingIcon)
    ImageView imgVBillingIcon;

    ItemViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
          // Reads the position at tap time and passes that Desc to the Desc overload of the
          // listener.
          clickListener.click(items.get(getAdapterPosition()));
        }
      });
    }

    void bindData(int index) {
      ResponseSSLBillingStatus.Desc item = items.get(index);
      // getLogo is loaded into the icon view, with a placeholder shown until it arrives.
      ImageLoader.showWithPlaceholder(imgVBillingIcon, item.getLogo());

    }
  }

  /**
   * The Desc overload serves logo taps here; BillingHeaderAdapter calls the String overload with a
   * billing type.
   */
  public interface IItemClick {
    void click(ResponseSSLBillingStatus.Desc item);
    void click(String billType);
  }
}
