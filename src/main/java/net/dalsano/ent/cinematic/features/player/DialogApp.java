/*
 * Builds a plain-text share intent that names a movie and links to its detail page by id, then
 * opens the system chooser so the user picks the app to send it with.
 */
package net.dalsano.ent.cinematic.features.player;

import android.app.Activity;
import android.content.Intent;

import timber.log.Timber;

public class DialogApp {
    public static void shareAppLink(Activity activity, String movieName, String movieId) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSubText = "Cinematic";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
            String sharechooser = "Hey I’m watching “" + movieName + "”" + ". Check it out now on Cinematic.";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharechooser + "\n\nhttps://share.example/detail/" + movieId);
            // Any exception while building or launching the intent is only logged, so the caller
            // gets no signal that sharing failed.
            activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
            Timber.e("Error:" + e.toString());
        }
    }
}
