/*
 * Pairs a mobile number with an op value. The setters store whatever they are given, and the
 * getters return each value through StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class ResponseOperatorInfo {
    private String mobileNo;
    private String op;

    public String getMobileNo() {
        return StringUtil.getNotNullString(mobileNo);
    }

    public String getOp() {
        return StringUtil.getNotNullString(op);
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
