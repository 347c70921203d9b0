/*
 * Shows subscription packs in a RecyclerView and keeps track of one selected row by its position.
 * setData replaces the list reference and posts a full refresh to the main looper, so it can be
 * called from any thread. Each holder binds its views with ButterKnife. On a click, it reports the
 * pack to the IItemClick listener, records the row as selected and redraws every row. dataBind
 * then paints the selected row green and every other row black.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.OnSingleClickListener;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSub;

import unnamed.AppContextHolder;

public class SubscriptionPackAdapter extends RecyclerView.Adapter<SubscriptionPackAdapter.SubscriptionPackViewHolder> {

    private List<ResponseSub.SubPack> packs;
    private IItemClick itemClickListener;
    /**
     * -1 means no row is selected, so every row starts black. The value is a position, not a pack,
     * and setData does not reset it, so after new data the same index stays highlighted.
     */
    private int selectedPosition = -1;

    public SubscriptionPackAdapter(IItemClick IItemClick) {
        this.itemClickListener = IItemClick;
    }

    public final void notifyDataChangedOnMainThread() {
        // Posting defers the refresh to the main looper even when the caller is already on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
    }

    public interface IItemClick {
        void click(ResponseSub.SubPack subPack);
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null, and the adapter reports zero rows.
        return packs != null ? packs.size() : 0;
    }

    public void setData(List<ResponseSub.SubPack> list) {
        // Keeps the caller's list instance; no copy is made.
        this.packs = list;
        notifyDataChangedOnMainThread();
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionPackViewHolder holder, int position) {
        holder.dataBind(position);
    }

    @NonNull
    @Override
    public SubscriptionPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the app-wide context and no parent, not with the RecyclerView's own
        // context.
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.item_subscription_pack11, null, false);
        return new SubscriptionPackViewHolder(view);
    }

    public class SubscriptionPackViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNumberDay)
        public TextView tvNumberDay;
        @BindView(R.id.tvDays)
        public TextView tvDays;
        @BindView(R.id.tvPrices)
        public TextView tvPrices;
        @BindView(R.id.llUnselected)
        public View llUnselected;
        @BindView(R.id.tvMessage)
        public TextView tvMessage;
        @BindView(R.id.tvBillingMessage)
        public TextView tvBillingMessage;
        @BindView(R.id.llLine)
        public View llLine;

        public SubscriptionPackViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the adapter is updating or
                    // after the row is removed; returning here keeps -1 from being used as an
                    // index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final ResponseSub.SubPack responseSub = packs.get(getAdapterPosition());
                    itemClickListener.click(responseSub);
                    // The listener is called before the selection changes. The full
                    // notifyDataSetChanged then redraws both the previously selected row and the
                    // new one.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        public void dataBind(int position) {
            final ResponseSub.SubPack subPack = packs.get(position);
            tvNumberDay.setText(subPack.getDay());
            // The price gets a currency suffix: a price of 30 is shown as "30 TAKA".
            tvPrices.setText(subPack.getPrice() + " TAKA");
            tvBillingMessage.setText(subPack.getBillingP_message());
            // Both branches set all four styles, so a recycled view never keeps the colours of the
            // row it showed before.
            if (selectedPosition != position) {
                llUnselected.setBackground(ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.round_premium));
                tvPrices.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.black));
                tvMessage.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.black));
                llLine.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.black));
            } else {
                llUnselected.setBackground(ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.round_premium_1));
                tvPrices.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.colorGreen));
                tvMessage.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.colorGreen));
                llLine.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.colorGreen));
            }
        }
    }
}
