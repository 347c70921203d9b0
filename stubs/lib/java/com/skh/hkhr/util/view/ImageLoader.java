/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: Glide image loading with
 * a placeholder, written from the app's calls.
 */
package com.skh.hkhr.util.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImageLoader {
    private static final int PLACEHOLDER_COLOR = Color.DKGRAY;

    /**
     * Loads url into the view, showing a plain grey placeholder while loading and on error.
     */
    public static void showWithPlaceholder(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .into(imageView);
    }

    /**
     * Loads url with the given placeholder and error drawables. A value that is not a resource id
     * (resource ids carry a package byte, e.g. 0x7f......) falls back to the plain placeholder.
     */
    public static void showWithPlaceholder(ImageView imageView, String url, int placeholderRes, int errorRes) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url);
        request = isResourceId(placeholderRes) ? request.placeholder(placeholderRes)
                : request.placeholder(new ColorDrawable(PLACEHOLDER_COLOR));
        request = isResourceId(errorRes) ? request.error(errorRes)
                : request.error(new ColorDrawable(PLACEHOLDER_COLOR));
        request.into(imageView);
    }

    private static boolean isResourceId(int value) {
        return (value >>> 24) != 0;
    }
}
