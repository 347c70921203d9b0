/*
 * Loads a remote image as a bitmap and posts notifications with or without that image.
 * getBitmapFromImageUrl starts an asynchronous Glide load and reports the result through
 * IImageLoad.finish. A caller can then pass that bitmap to the image-bearing showNotification
 * overload. Both overloads build the notification, register the channel on Android 8 and later,
 * and then post it under the caller's id.
 */
package net.dalsano.ent.cinematic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.skh.hkhr.util.AppRes;

import net.dalsano.ent.cinematic.R;

import timber.log.Timber;

import unnamed.AppContextHolder;

public class NotificationUtil {

    public static void getBitmapFromImageUrl(String url, IImageLoad iImageLoad){
        // Loading with the application context means no activity lifecycle cancels the load.
        // submit starts it without a view target, and the returned future is not kept.
        Glide.with(AppContextHolder.getContext()).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                iImageLoad.finish(null);
                Timber.e("LoadFailed!");
                // Returning false lets Glide carry on with its normal handling after this
                // callback.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                iImageLoad.finish(resource);
                Timber.e("Bitmap Ready :"+resource.toString());
                return false;
            }
        }).submit();
    }

    /**
     * The same bitmap serves as the large icon and the big picture. bigLargeIcon(null) hides the
     * large icon while the notification is expanded, so the image is not shown twice.
     */
    public static void showNotification(Context context,PendingIntent intent,int notificationId,String channelId,String title,String message,Bitmap bitmap)
    {
        // Vibration values alternate wait and vibrate times in milliseconds, starting with a wait:
        // wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s. setAutoCancel dismisses the
        // notification when it is tapped and its intent fires.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(AppRes.getColor(R.color.colorApp,context))
                .setContentTitle(title)
                .setContentText(message)

                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setContentIntent(intent)
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null))
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // notificationId is a unique int for each notification that you must define


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On Android 8 and later a notification only posts to an existing channel, so the
            // channel is created on every call. Re-creating an existing id does not change its
            // importance, and there the channel's IMPORTANCE_DEFAULT, not PRIORITY_MAX, decides
            // how the notification alerts.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Posting with an id that is already on screen replaces that notification instead of
        // adding another.
        notificationManager.notify(notificationId, notification);
        Timber.e("Notification notify :" + notificationId);
    }

    /**
     * Same as the overload above without the image, but it also stamps setWhen with the current
     * time.
     */
    public static void showNotification(Context context,PendingIntent intent,int notificationId,String channelId,String title,String message)
    {
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(AppRes.getColor(R.color.colorApp,context))
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setContentIntent(intent)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // notificationId is a unique int for each notification that you must define


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        }

        notificationManager.notify(notificationId, notification);
        Timber.e("Notification notify :" + notificationId);
    }
    /**
     * finish receives null when the image could not be loaded.
     */
    public interface IImageLoad{
        void finish(Bitmap bitmap);
    }
}
