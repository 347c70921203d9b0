/*
 * Holds subscription data in three parts. The first is the user's msisdn, operator name and logo.
 * The second is a list of subscription packs. The third is a status block with dates, a message, a
 * status and a billing type. Pack and user strings go through StringUtil.getNotNullString, while
 * status strings and the pack list go through NullRemoveUtil.getNotNull. getSubinStatusInfo never
 * returns null, but getUser_info returns the stored value as is.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.NullRemoveUtil;
import com.skh.hkhr.util.StringUtil;

import java.util.List;

public class ResponseSub {

    private UserInfo user_info;
    private List<SubPack> pack_list;
    private SubinStatusInfo subin_status_info;

    public List<SubPack> getPack_list() {
        return NullRemoveUtil.getNotNull(pack_list);
    }

    /**
     * When no status block is stored, this creates an empty SubinStatusInfo and keeps it, so later
     * calls return that same instance and its getters see only null fields. A caller therefore
     * cannot tell a missing block from an empty one.
     */
    public SubinStatusInfo getSubinStatusInfo() {
        if (subin_status_info == null){
            subin_status_info = new SubinStatusInfo();
        }
        return subin_status_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public static class SubPack {
        private String day;
        private String billing_message;
        private String message_bn;
        private String message_en;
        private String price;
        private String pack;
        private String sub_unsub_url;
        /**
         * Primitive flags, so both read false when never set.
         */
        private boolean loadSubApi;
        private boolean is_subscribe;

        public String getBillingP_message() {
            return StringUtil.getNotNullString(billing_message);
        }

        public String getDay() {
            return StringUtil.getNotNullString(day);
        }

        public String getMessage_bn() {
            return StringUtil.getNotNullString(message_bn);
        }

        public String getMessage_en() {
            return StringUtil.getNotNullString(message_en);
        }

        public String getPack() {
            return StringUtil.getNotNullString(pack);
        }

        public String getPrice() {
            return StringUtil.getNotNullString(price);
        }

        public String getSub_unsub_url() {
            return StringUtil.getNotNullString(sub_unsub_url);
        }

        public boolean isLoadSubApi() {
            return loadSubApi;
        }

        public boolean isSubscribe() {
            return is_subscribe;
        }

        /**
         * The only setter in SubPack; it lets a caller change a pack's subscribed flag after
         * parsing, and isSubscribe reads the flag back.
         */
        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }
    }

    public static class SubinStatusInfo {

        private String subDate;
        private String expiryDate;
        private String messageBody;
        private String status;
        private String billingType;

        public String getBillingType() {
            return NullRemoveUtil.getNotNull(billingType);
        }

        public String getExpiryDate() {
            return NullRemoveUtil.getNotNull(expiryDate);
        }

        public String getMessageBody() {
            return NullRemoveUtil.getNotNull(messageBody);
        }

        public String getStatus() {
            return NullRemoveUtil.getNotNull(status);
        }

        public String getSubDate() {
            return NullRemoveUtil.getNotNull(subDate);
        }
    }

    public static class UserInfo{

        private String msisdn;
        private String oparetorname;
        private String logo;

        public String getLogo() {
            return StringUtil.getNotNullString(logo);
        }

        public String getMsisdn() {
            return StringUtil.getNotNullString(msisdn);
        }

        public String getOparetorname() {
            return StringUtil.getNotNullString(StringUtil.getNotNullString(oparetorname));
        }
    }
}
