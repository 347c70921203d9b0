/*
 * Shows a list of genre strings as clickable rows and opens MovieActivity for the tapped genre.
 * setItem stores the list and asks RecyclerView to rebind. getItemCount, onBindViewHolder and the
 * click listener all read the same categories field, so a row's text and its click follow the list
 * set last. Each title passes through StringUtil.removeExtraSpace and getCamelCase before display,
 * but the click passes on the raw string.
 */
package net.dalsano.ent.cinematic.features.search.adapter;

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

import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.search.MovieActivity;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    public List<String> categories;
    public Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Until setItem is first called the list is null, and zero rows are shown.
        return categories == null ? 0 : categories.size();
    }

    public void setItem(List<String> categories) {
        // The caller's list is kept by reference, not copied.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String genre = categories.get(position);
        // A null entry gets no title, and the row shows none.
        if (genre == null) {
            holder.tvCategoryTitle.setText("");
            return;
        }

        // An empty string skips the space cleanup and goes straight to getCamelCase.
        if (!TextUtils.isEmpty(genre)) {
            genre = StringUtil.removeExtraSpace(genre);
        }

        holder.tvCategoryTitle.setText(StringUtil.getCamelCase(genre));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_title)
        public TextView tvCategoryTitle;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView field through the matching binding class. The returned Unbinder
            // is not kept.
            ButterKnife.bind(this, itemView);

            // The listener is set once, when the holder is created, because holders are reused for
            // many positions. It reaches categories and context through the enclosing adapter.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The position is read at click time, so the genre matches the row's current
                    // place. A null entry opens nothing, the same as when binding, and no position
                    // (while the list is being replaced) opens nothing either.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String category = categories.get(getAdapterPosition());
                    
                    if (category == null) return;

                    MovieActivity.goMovieActivity(context, category);
                }
            });
        }
    }

}
