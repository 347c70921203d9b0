/*
 * Decides from a JSON response whether to offer or force an app update, comparing the version
 * codes it carries with a fixed current version code of 34. getInstances is the only way in: the
 * private constructor parses the JSON into a throwaway instance and copies its three fields, or
 * falls back to defaults when parsing gives null.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.JsonUtil;
import com.skh.hkhr.util.StringUtil;

import timber.log.Timber;

public class ForceUpdateModel {
    private int latest_version_code;
    private boolean latest_version_force_update;
    private int minimum_recommended_version_code;


    private ForceUpdateModel(String responseJson) {
        ForceUpdateModel model = JsonUtil.getModelFromStringJson(StringUtil.getNotNullString(responseJson), ForceUpdateModel.class);
        // With the defaults both checks come out false: latest 34 is not above 34, and minimum 34
        // is not above 34, so an empty or unparsable response shows no dialog.
        if (model == null) {
            Timber.e("NUll FOUND!");
            this.latest_version_code = 34;
            this.latest_version_force_update = false;
            this.minimum_recommended_version_code = getCurrentVersionCode();
        } else {
            this.latest_version_code = model.latest_version_code;
            this.latest_version_force_update = model.latest_version_force_update;
            this.minimum_recommended_version_code = model.minimum_recommended_version_code;
        }
    }

    public static ForceUpdateModel getInstances(String responseJson) {
        return new ForceUpdateModel(responseJson);
    }

    public boolean isDialogShow() {
        Timber.e("latest_version_code:" + latest_version_code);
        Timber.e("local version:" + getCurrentVersionCode());
        if (latest_version_code > getCurrentVersionCode()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLatest_version_force_update() {
        Timber.e("latest_version_force_update:" + latest_version_force_update);
        Timber.e("local version:" + getCurrentVersionCode());
        // For example, with force false, minimum 36 and current 34, this returns true. The field
        // itself is overwritten, so later calls return true without rechecking.
        if (!latest_version_force_update && minimum_recommended_version_code > getCurrentVersionCode()) {
            latest_version_force_update = true;
        }
        Timber.e("latest_version_force_update:" + latest_version_force_update);
        return latest_version_force_update;
    }

    private int getCurrentVersionCode() {
        return 34;
    }

}
