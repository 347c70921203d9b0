/*
 * Shows related content as RecyclerView rows with title, duration, type, cast, portrait poster and
 * a premium badge, and passes row clicks to an ItemClick listener. setData rotates the incoming
 * list around the selected ID, stores it and refreshes every row. Holders read items and
 * clickListener from the adapter when a row is bound or clicked, so they see the latest list.
 */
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

import timber.log.Timber;

public class RelatedMoviesAdapter extends RecyclerView.Adapter<RelatedMoviesAdapter.MyViewHolder>
{

    /**
     * Stays null until setData runs. getItemCount treats null as empty, so no row is bound before
     * then.
     */
    public List<Content> items;
    public ItemClick clickListener;


    public RelatedMoviesAdapter(ItemClick clickListener)
    {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }


    /**
     * This is a non-static inner class, so each holder reads the adapter's items and clickListener
     * directly.
     */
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

        @BindView(R.id.tv_cast)
        public TextView tv_cast;

        /**
         * The Constructor.
         */
        public MyViewHolder(View itemView) {

            super(itemView);
            // Fills the @BindView fields through the generated binding. This must happen before
            // bindMovieData touches any view.
            ButterKnife.bind(this, itemView);
            // Every holder gets the listener; a click does nothing while the network is down.
                itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view)
                    {
                        if (!NetUtil.isNetworkAvailable())
                            return;
                        if (clickListener == null) {
                            Timber.e("clickListener===null");
                            return;
                        }

                            // The position is read at click time, so after setData the click maps
                            // to the item now shown in that row.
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
        public void bindMovieData(int position)
        {
            final Content content = items.get(position);
            final String title = content.getTitle();
            // Uses the portrait image, where MoviesAdapter uses the landscape one.
            final String poster = content.getPortrait();
            final String type = StringUtil.capitalizeFirstWord(content.getType());
            final String length = content.getLength();
            final String cast=StringUtil.replaceAllChar(content.getArtist(),",", ", ");
            tvContentTitleName.setText(title);
            tvContentTimeDuration.setText(length);
            tvContentType.setText(type);
            tv_cast.setText("Cast : "+cast);
            ImageLoader.showWithPlaceholder(ivContentPosterImage, poster);
            // Visibility is set in both branches on every bind, so a recycled row never keeps a
            // stale badge.
            ViewTextUtil.setVisibility(ivContentIsPremium, content.isPremium());

        }
    }


    /**
     * Rotates the list so items after contentId come first and the selected item comes last. For
     * [A,B,C,D] with B selected, the result is [C,D,A,B]. With no match, the order is unchanged.
     */
    public void setData(List<Content> contentList, String contentId)
    {
        List<Content> upToSelected = new ArrayList<>();
        List<Content> afterSelected = new ArrayList<>();

        boolean selectedPassed = false;

        // contentList must not be null. An empty list yields zero rows.
        for (Content content : contentList) {

            // selectedPassed is checked before the comparison, so the matched item goes into
            // upToSelected and sits at the end.
            if (selectedPassed) {

                afterSelected.add(content);
            } else {
                upToSelected.add(content);
            }

            // Every item's ID is dereferenced, so an item with a null ID throws. A null contentId
            // never matches, which leaves the order unchanged.
            if (content.getContentId().equals(contentId))
            {
                selectedPassed = true;
            }

        }

        // For [A,B,C,D] with D selected, afterSelected stays empty and the result is [A,B,C,D],
        // the same as with no match.
        afterSelected.addAll(upToSelected);


        items = afterSelected;

        // A full refresh is needed because the rotation can move every item.
        notifyDataSetChanged();

    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindMovieData(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {

        // attachToRoot is false so that RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_movie, parent, false);

        return new MyViewHolder(itemView);
    }


}
