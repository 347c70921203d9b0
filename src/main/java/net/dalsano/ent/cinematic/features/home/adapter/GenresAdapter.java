/*
 * Lists genre names as tappable rows, and tapping a row opens MovieActivity for that name. setItem
 * replaces the list and redraws every row, and onBindViewHolder writes each name into its row.
 * Each holder's constructor sets a click listener once, and at tap time it reads the name from the
 * same list at the holder's current adapter position.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.OnSingleClickListener;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.search.MovieActivity;

import org.jetbrains.annotations.NotNull;

public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.MyViewHolder> {

    public List<String> items;
    public Context context;

    public GenresAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return items == null ? 0 : items.size();
    }

    public void setItem(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        String data = items.get(position);
        // A null entry leaves the row's text untouched.
        if (data == null) return;
        // An empty name clears the text, so a recycled row does not keep its previous genre.
        if (!TextUtils.isEmpty(data))
            holder.tvGenreTitle.setText(data);
        else
            holder.tvGenreTitle.setText("");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_genre, parent, false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_genre_title)
        public TextView tvGenreTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Because the listener is set once per holder and not in onBindViewHolder, the name is
            // looked up by position when the row is tapped rather than captured when it was bound.
            tvGenreTitle.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // No position while the list is being replaced and not yet laid out.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String data = items.get(getAdapterPosition());
                    if (data == null) return;
                    // Opens MovieActivity with the adapter's context and the tapped genre name.
                    MovieActivity.goMovieActivity(context, data);

                }
            });

        }
    }

}
