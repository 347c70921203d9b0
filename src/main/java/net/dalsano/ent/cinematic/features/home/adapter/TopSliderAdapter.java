/*
 * Feeds a ViewPager with top-slider pages, one per Content item, and also serves as the pager's
 * page transformer. setSliderList must run before the pager asks for the count, since getCount
 * reads contents directly. instantiateItem inflates a fresh page each time, fills in the poster,
 * type, title and premium badge, and returns the page view itself as the key. destroyItem removes
 * that key and isViewFromObject compares it by identity. transformPage slides each page's lyt_main
 * layout as the pager scrolls.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.ImageLoader;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.network.apiModel.Content;

public class TopSliderAdapter extends PagerAdapter implements ViewPager.PageTransformer {

    public List<Content> contents;

    public Activity activity;

    public int position = 0;

    public TopSliderAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        // getCount equals the list size, so the modulo leaves an in-range position unchanged: with
        // 5 items, position 3 gives 3.
        int contentPosition = position % contents.size();
        Content content = contents.get(contentPosition);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_content_top_slider, container, false);
        ImageView ivContentPosterImage = view.findViewById(R.id.iv_content_slider_poster_image);
        TextView tvContentType = view.findViewById(R.id.tv_content_slider_type);
        TextView tvContentTitleName = view.findViewById(R.id.tv_content_slider_title);
        View ivContentIsPremium = view.findViewById(R.id.iv_content_is_premium);

        String poster = contents.get(contentPosition).getLandscape();
        String type = contents.get(contentPosition).getType();
        type = StringUtil.capitalizeFirstWord(type);
        tvContentTitleName.setText(contents.get(contentPosition).getTitle());
        tvContentType.setText(type);

        ImageLoader.showWithPlaceholder(ivContentPosterImage, poster, 35, 0);
        ivContentPosterImage.setScaleType(ImageView.ScaleType.FIT_XY);

        if (contents.get(contentPosition).isPremium()) {
            // Alpha is used instead of visibility, so the badge stays in the layout and only turns
            // transparent for free items.
            ivContentIsPremium.setAlpha(1);
        } else {
            ivContentIsPremium.setAlpha(0);
        }

        ivContentPosterImage.setOnClickListener(
                v -> playContent(content, v));

        // Advances the shared position field on every page creation and wraps after the last
        // index: with 3 items it goes 0, 1, 2, 0.
        if (this.position >= contents.size() - 1) {
            this.position = 0;
        } else {
            this.position++;
        }
        // Index 0 puts the new page first among the container's children.
        container.addView(view, 0);
        return view;
    }

    private void playContent(Content content, View v) {
        VideoPlayerActivity.goPlayerActivity(activity, content);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setSliderList(List<Content> contentArrayList) {
        this.contents = contentArrayList;
        notifyDataSetChanged();
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        // Example: a width of 1000 px at position 0.2 gives lyt_main a translation of -1000 px.
        int pageWidth = view.getWidth();

        // Pages beyond one width are hidden. Within [-1, 1], lyt_main shifts by -position * 5 *
        // width: 0 at the centre, 5 widths out at either side.
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 1) {
            // Every page layout must contain lyt_main, otherwise this lookup yields null.
            View contentTitle = view.findViewById(R.id.lyt_main);
            contentTitle.setTranslationX((float) (-position * 5.0 * pageWidth));
        } else {
            view.setAlpha(0);
        }
    }
}
