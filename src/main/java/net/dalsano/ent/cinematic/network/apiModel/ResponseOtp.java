/*
 * Carries an OTP info string and a verified flag. The string is returned through
 * NullRemoveUtil.getNotNull, and the boolean reads false unless it is set.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.NullRemoveUtil;

public class ResponseOtp {
    private String otp_info;
    private boolean is_verified;

    public String getOtp_info() {
        return NullRemoveUtil.getNotNull(otp_info);
    }

    public boolean isIs_verified() {
        return is_verified;
    }
}
