/*
 * Wraps a single content_id value and returns it through StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class ResponseDeepLinkContent {

    private String content_id;

    public String getContent_id() {
        return StringUtil.getNotNullString(content_id);
    }
}
