/*
 * Request body wrapping an access token and a reference code in an accessinfo object; callers
 * build the static nested Accessinfo themselves and pass it in.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class RequestAppToken {

    private Accessinfo accessinfo;

    public RequestAppToken(Accessinfo accessinfo) {
        this.accessinfo = accessinfo;
    }

    public Accessinfo getAccessinfo() {
        return accessinfo;
    }

    public static class Accessinfo {

        private String access_token;
        private String referenceCode;

        public Accessinfo(String access_token, String referenceCode) {
            this.access_token = access_token;
            this.referenceCode = referenceCode;
        }

        /**
         * Both getters pass their field through StringUtil.getNotNullString, while getAccessinfo
         * returns the held object as is, even if null was passed to the constructor.
         */
        public String getAccess_token() {
            return StringUtil.getNotNullString(access_token);
        }

        public String getReferenceCode() {
            return StringUtil.getNotNullString(referenceCode);
        }
    }
}
