package net.dalsano.ent.cinematic.features.related.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.ItemClick;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

/**
 * Shows landscape content cards. setData rotates the list so the items after the selected content
 * come first.
 */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder>
{

    public List<Content> items;
    public ItemClick clickListener;


    public MoviesAdapter(ItemClick clickListener)
    {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount()
    {
        // items stays null until setData runs; until then the list shows zero rows.
        return items == null ? 0 : items.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_content_poster_image)
        public ImageView ivContentPosterImage;

        @BindView(R.id.iv_content_is_premium)
        public ImageView ivContentIsPremium;


        @BindView(R.id.tv_content_type)
        public TextView tvContentType;

        @BindView(R.id.tv_content_title_name)
        public TextView tvContentTitleName;

        @BindView(R.id.tv_content_time_duration)
        public TextView tvContentTimeDuration;

        /**
         * The Constructor.
         */
        public MyViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every holder gets the listener; a click does nothing while the network is down.
                itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view)
                    {
                        if (!NetUtil.isNetworkAvailable())
                            return;
                        if (clickListener == null)
                            return;
                        // No position while the list is being replaced and not yet laid out.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;


                            // The position is read at click time, so the item matches the row's
                            // current place in the list.
                            final Content ent = items.get(getAdapterPosition());
                            clickListener.onClick(ent);



                    }
                });
        }


        /**
         * Bind the content item to UI.
         *
         * @param position the item position in the list.
         */
        public void bindMovieData(int position) {
            final Content content = items.get(position);
            final String title = content.getTitle();
            final String poster = content.getLandscape();

            final String type = StringUtil.capitalizeFirstWord(content.getType());
            final String premium = content.getPremium();
            final String length = content.getLength();
            tvContentTitleName.setText(title);
            tvContentTimeDuration.setText(length);
            tvContentType.setText(type);
            ImageLoader.showWithPlaceholder(ivContentPosterImage, poster);

            // Only the string "1", in any case, shows the badge. Visibility is set in both
            // branches because recycled holders may still show the previous row's badge.
            if (premium.equalsIgnoreCase("1")) {
                ViewTextUtil.setVisibility(ivContentIsPremium, true);

            } else {
                ViewTextUtil.setVisibility(ivContentIsPremium, false);
            }


        }
    }


    /**
     * Rotates the list so items after contentId come first and the selected item comes last. For
     * [A,B,C,D] with B selected, afterSelected gets [C,D] and upToSelected gets [A,B], giving
     * [C,D,A,B]. If no ID matches, the order is unchanged. Only the first matching ID has an effect.
     */
    public void setData(List<Content> contentList, String contentId)
    {
        List<Content> upToSelected = new ArrayList<>();
        List<Content> afterSelected = new ArrayList<>();

        boolean selectedPassed = false;

        for (Content content : contentList) {

            // selectedPassed is tested before the ID comparison, so the matching item itself goes
            // into upToSelected and ends up last.
            if (selectedPassed) {

                afterSelected.add(content);
            } else {
                upToSelected.add(content);
            }

            if (content.getContentId().equals(contentId))
            {
                selectedPassed = true;
            }

        }

        afterSelected.addAll(upToSelected);


        // The adapter keeps its own new list, not the caller's contentList.
        items = afterSelected;

        // A full refresh is needed because the rotation can move every position.
        notifyDataSetChanged();

    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindMovieData(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_landscape, parent, false);

        return new MyViewHolder(itemView);
    }


}
