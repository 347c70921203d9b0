/*
 * Holds a billing status made of a SubStatus and a list of Desc entries. The SubStatus has an int
 * status and a message body. Each Desc describes one payment option by type, gateway, name, logo,
 * amounts, charge and an autoselect value. The list and all Desc strings are returned through
 * NullRemoveUtil.getNotNull. getSubStatus returns the stored object with no guard, so it gives
 * null when the object was never set.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.NullRemoveUtil;

import java.util.List;

public class ResponseSSLBillingStatus {

    private SubStatus subStatus;

    private List<Desc> desc;




    public List<Desc> getDesc() {
        return NullRemoveUtil.getNotNull(desc);
    }

    public SubStatus getSubStatus() {
        return subStatus;
    }

    /**
     * Inner rather than static, so each instance belongs to an enclosing ResponseSSLBillingStatus.
     */
    public class SubStatus{

        private int status;

        private String messageBody;

        /**
         * status is a primitive, so it is 0 when never set, yet it still goes through the same
         * getNotNull helper as the strings.
         */
        public int getStatus() {
            return NullRemoveUtil.getNotNull(status);
        }

        public String getMessageBody() {
            return NullRemoveUtil.getNotNull(messageBody);
        }
    }
    /**
     * Inner rather than static, like SubStatus, so each entry needs an enclosing
     * ResponseSSLBillingStatus.
     */
    public class Desc{

        private String r_flag;
        private String type;
        private String gw;
        private String name;
        private String logo;
        private String transAmt;
        private String payableAmt;
        private String charge;
        private String autoselect;

        public String getR_flag() {
            return NullRemoveUtil.getNotNull(r_flag);
        }

        public String getType() {
            return NullRemoveUtil.getNotNull(type);
        }

        public String getGw() {
            return NullRemoveUtil.getNotNull(gw);
        }

        public String getName() {
            return NullRemoveUtil.getNotNull(name);
        }

        public String getLogo() {
            return NullRemoveUtil.getNotNull(logo);
        }

        public String getTransAmt() {
            return NullRemoveUtil.getNotNull(transAmt);
        }

        public String getPayableAmt() {
            return NullRemoveUtil.getNotNull(payableAmt);
        }

        public String getCharge() {
            return NullRemoveUtil.getNotNull(charge);
        }

        public String getAutoselect() {
            return NullRemoveUtil.getNotNull(autoselect);
        }

        /**
         * The only setter in Desc; it lets a caller replace the logo after the object is built,
         * while every other field stays read-only.
         */
        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
