/*
 * Shows OptionsItem rows, each with a name and an icon resource, and hands the tapped item to an
 * IOptionClick callback. setData does not touch the list itself; it posts the swap and a full
 * refresh to the main looper, so getItemCount and binding see new data only once that post runs.
 * Holders read the adapter's items field both when binding a position and when clicked, so that
 * list must match the positions RecyclerView hands out.
 */
package net.dalsano.ent.cinematic.features.more.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.OnSingleClickListener;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.network.apiModel.model.OptionsItem;

import unnamed.AppContextHolder;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {
    private List<OptionsItem> items;
    private IOptionClick clickListener;

    /**
     * The activity argument is not kept; only the listener is stored.
     */
    public OptionsAdapter(Activity activity, IOptionClick clickListener) {
        this.clickListener = clickListener;
    }

    private void notifyData() {
        notifyDataSetChanged();
    }

    /**
     * Posts the list change and its refresh to the main looper together, so setData can be called
     * from any thread and the list never changes before the refresh that reports it.
     */
    private void postNotifyData(List<OptionsItem> items) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            this.items = items;
            notifyData();
        });
    }

    @Override
    public int getItemCount() {
        // Until the first posted setData runs, items is null and the list has zero rows.
        return items != null ? items.size() : 0;
    }

    public void setData(List<OptionsItem> items) {
        postNotifyData(items);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        holder.dataBind(position);

    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated from the context AppContextHolder returns, with no parent, so root
        // layout params in item_option are not applied; RecyclerView gives the row default params
        // when it adds it.
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.item_option, null, false);
        return new OptionViewHolder(view);
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivOptionIcon)
        ImageView ivOptionIcon;
        @BindView(R.id.tvOptionName)
        TextView tvOptionName;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills ivOptionIcon and tvOptionName through the ViewBinding class; it must run
            // before dataBind or the click handler touch them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Looks the item up by the holder's current adapter position, which is read at
                    // click time. There is none while the list is being replaced.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    OptionsItem item = items.get(getAdapterPosition());
                    clickListener.click(item);
                }
            });
        }

        /**
         * position comes from onBindViewHolder, so items must already hold that index.
         */
        void dataBind(int position) {
            OptionsItem item = items.get(position);
            tvOptionName.setText(item.getName());
            // getIcon is used as a drawable resource id, not a URL.
            ivOptionIcon.setImageResource(item.getIcon());
        }
    }

    public interface IOptionClick {
        void click(OptionsItem item);
    }

}
