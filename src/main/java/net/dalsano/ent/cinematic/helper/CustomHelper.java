/*
 * Static helpers for several unrelated jobs: Base64-encoding a file, reading an app-private text
 * file, getting the ANDROID_ID setting, reading a string from a JSONObject, URL-encoding a
 * JSONObject as form data, and sizing a ListView to fit all its rows. On failure, most of them log
 * and return null or an empty string instead of throwing. The exception is getPostDataString,
 * which declares throws Exception.
 */
package net.dalsano.ent.cinematic.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.AppContextHolder;

public final class CustomHelper {

    /**
     * The whole file is read into memory before encoding, so memory grows with file size. A
     * missing file returns null, while a read error partway through encodes the bytes read so far.
     * Base64.DEFAULT inserts line breaks into the output.
     */
    public static String getBase64Encoded(String videoPath) {
        InputStream is;
        try {
            is = new FileInputStream(videoPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        byte[] buf = new byte[8192];

        int cnt;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            while ((cnt = is.read(buf)) != -1) {
                bos.write(buf, 0, cnt);
            }
        } catch (IOException e) {
            // whatever was read before the failure is still encoded
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String getDeviceUniqueID(Context ctx) {
        // Both device-id methods read the same ANDROID_ID setting. This one uses the caller's
        // context, while getDeviceId uses the context held by AppContextHolder.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String readFile(Context context, String fileName) {
        String ret = "";
        // The file is opened from the app's private files directory and closed by
        // try-with-resources. A missing or unreadable file gives "".
        try (InputStream inputStream = context.openFileInput(fileName)) {

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString;
            StringBuilder stringBuilder = new StringBuilder();

            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
                // A newline follows every line, including the last. For example, the content "a"
                // and "b" on two lines comes back as "a\nb\n".
                stringBuilder.append("\n");
            }

            ret = stringBuilder.toString();
        } catch (FileNotFoundException e) {
            ret = "";
        } catch (IOException e) {
            ret = "";
        }

        return ret;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void initFCMCloudMessaging(Context mContext, Activity activity) {
        Timber.e("Error:FCM------------------------ON GOING");
    }

    public static String getUser(JSONObject jsonObject, String key) {
        String value = "";
        // The value is "" for a null object or an absent key, and also when getString throws.
        if (jsonObject != null && jsonObject.toString().length() > 0 && jsonObject.has(key))
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return value;

    }

    public static String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        // Pairs follow the order of params.keys(). Keys and values are URL-encoded as UTF-8, so
        // {"a":"x y","b":1} becomes "a=x+y&b=1", and an empty object gives "".
        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    public static void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height. Every row is inflated through getView once, without view recycling.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // Dividers fall only between rows. For example, three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304. An empty adapter gives 0.
        par.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(par);
        listView.requestLayout();
    }
}
