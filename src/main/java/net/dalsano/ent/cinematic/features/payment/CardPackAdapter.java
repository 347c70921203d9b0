/*
 * Shows a list of ResponseSsPackInfo.PackInfo entries as selectable rows and marks one row as
 * picked. A tap on a row stores its adapter position in selectedPosition, hands the matching
 * PackInfo to the IItemClick listener and redraws every row. bindData then gives the picked row
 * green styling and all others black. The list and the selected position are shared between the
 * adapter and its inner ItemViewHolder.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.OnSingleClickListener;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSsPackInfo;

import unnamed.AppContextHolder;

public class CardPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ResponseSsPackInfo.PackInfo> data;
    private IItemClick itemClickListener;
    /**
     * Adapter position of the picked row; -1 means none, so every row is drawn unselected until
     * the first tap.
     */
    private int selectedPosition = -1;

    public CardPackAdapter(IItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface IItemClick {
        void click(ResponseSsPackInfo.PackInfo packInfo);
    }

    /**
     * Only stores the list: it calls no notify method and does not reset selectedPosition, so the
     * caller must refresh, and an old selection index carries over to the new list.
     */
    public void setData(List<ResponseSsPackInfo.PackInfo> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder as an ItemViewHolder, so this cast holds for
        // every row.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.bindData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.item_subscription_pack11, null, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llLine)
        public View llLine;
        @BindView(R.id.llUnselected)
        public View llUnselected;
        @BindView(R.id.tvNumberDay)
        public TextView tvNumber;
        @BindView(R.id.tvDays)
        public TextView tvDays;
        @BindView(R.id.tvPrices)
        public TextView tvPrices;
        @BindView(R.id.tvMessage)
        public TextView tvMessage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder; RecyclerView reuses holders, so later rows only
            // pass through bindData.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The new position is stored before notifyDataSetChanged, so the full rebind
                    // that follows paints this row green and turns the previously picked row back
                    // to black.
                    ItemViewHolder.this.getOuterAdapter().selectedPosition = getAdapterPosition();
                    itemClickListener.click(data.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });
        }

        public void bindData(int position) {
            ResponseSsPackInfo.PackInfo packInfo = data.get(position);
            tvNumber.setText(packInfo.getPack_name());
            tvDays.setText(packInfo.getPack_type());
            // The price is joined as text, e.g. a price of 150 shows as "150 TAKA".
            tvPrices.setText("" + packInfo.getPrice() + " TAKA");

            // Both branches set every styled view because holders are recycled; leaving a view out
            // would carry one row's colours onto another.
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

        /**
         * Explicit reference to the enclosing adapter, used by the click listener to write its
         * private selectedPosition.
         */
        private CardPackAdapter getOuterAdapter() {
            return CardPackAdapter.this;
        }
    }
}
