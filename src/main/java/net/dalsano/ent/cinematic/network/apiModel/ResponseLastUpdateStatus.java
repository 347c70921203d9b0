/*
 * Of its three string fields, it exposes only update_date, returned through
 * StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class ResponseLastUpdateStatus {

    private String appId;
    private String appName;
    private String update_date;

    public String getUpdate_date() {
        return StringUtil.getNotNullString(update_date);
    }
}
