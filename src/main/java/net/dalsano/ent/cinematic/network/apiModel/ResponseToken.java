/*
 * Wraps an access_token string and returns it through StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class ResponseToken {

    private String access_token;

    public String getAccess_token() {
        return StringUtil.getNotNullString(access_token);
    }
}
