/*
 * Wraps one otp_info string and returns it through StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class ResponseReg {

    private String otp_info;

    public String getOtp_info() {
        return StringUtil.getNotNullString(otp_info);
    }
}
