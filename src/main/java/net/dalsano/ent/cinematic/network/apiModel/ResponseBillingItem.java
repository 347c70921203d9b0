/*
 * Response model for billing details: a single Items object, reached through getItems and
 * setItems, holds a flag plus many text fields. The strings come in families keyed by billing
 * period (Daily, Weekly, Monthly, OnDemand), with EN and BN variants of the message text. Every
 * string getter routes its field through StringUtil.getNotNullString, while the Items holder
 * itself is returned raw.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class ResponseBillingItem {

    /**
     * The field shares its name with the nested type Items. Inside setItems the bare name Items
     * refers to this field, so the setter assigns it. The field stays null unless it is parsed or
     * set.
     */
    private Items Items;

    public Items getItems() {
        return Items;
    }

    public void setItems(Items items) {
        Items = items;
    }

    public static class Items {

        /**
         * A primitive boolean, so it reads false when the key is missing.
         */
        private boolean loadSubApi;
        private String logo;
        /**
         * billingInfo has Weekly, Monthly, OnDemand and Daily forms but, unlike the api fields, no
         * unsuffixed one.
         */
        private String billingInfoWeekly;
        private String billingInfoMonthly;
        private String billingInfoOnDemand;
        private String billingInfoDaily;
        private String billingAmount;
        private String message;
        private String messageBody;
        private String messageEN;
        private String messageBN;
        /**
         * The EN and BN message families each have Weekly, Monthly and OnDemand forms but no Daily
         * form, unlike the api and billingInfo fields.
         */
        private String messageENWeekly;
        private String messageENMonthly;
        private String messageENOnDemand;
        private String messageBNWeekly;
        private String messageBNMonthly;
        private String messageBNOnDemand;
        private String oparetorname;
        private String service;
        /**
         * apiSub, apiMessage and apiBilling form one triple per period (unsuffixed, Weekly, Daily,
         * Monthly and OnDemand), five triples in all; a caller choosing a period reads the three
         * getters that share its suffix.
         */
        private String apiSub;
        private String apiMessage;
        private String apiBilling;
        private String apiSubWeekly;
        private String apiMessageWeekly;
        private String apiBillingWeekly;
        private String apiSubDaily;
        private String apiMessageDaily;
        private String apiBillingDaily;
        private String apiSubMonthly;
        private String apiMessageMonthly;
        private String apiBillingMonthly;
        private String apiSubOnDemand;
        private String apiMessageOnDemand;
        private String apiBillingOnDemand;

        /**
         * Returned without normalisation, unlike the string getters.
         */
        public boolean isLoadSubApi() {
            return loadSubApi;
        }

        /**
         * Like each string getter here, this goes through StringUtil.getNotNullString and does no
         * trimming of its own.
         */
        public String getApiBilling() {
            return StringUtil.getNotNullString(apiBilling);
        }

        public String getApiBillingDaily() {
            return StringUtil.getNotNullString(apiBillingDaily);
        }

        public String getApiBillingMonthly() {
            return StringUtil.getNotNullString(apiBillingMonthly);
        }

        public String getApiBillingOnDemand() {
            return StringUtil.getNotNullString(apiBillingOnDemand);
        }

        public String getApiBillingWeekly() {
            return StringUtil.getNotNullString(apiBillingWeekly);
        }

        public String getApiMessage() {
            return StringUtil.getNotNullString(apiMessage);
        }

        public String getApiMessageDaily() {
            return StringUtil.getNotNullString(apiMessageDaily);
        }

        public String getApiMessageMonthly() {
            return StringUtil.getNotNullString(apiMessageMonthly);
        }

        public String getApiMessageOnDemand() {
            return StringUtil.getNotNullString(apiMessageOnDemand);
        }

        public String getApiMessageWeekly() {
            return StringUtil.getNotNullString(apiMessageWeekly);
        }

        public String getApiSub() {
            return StringUtil.getNotNullString(apiSub);
        }

        public String getApiSubDaily() {
            return StringUtil.getNotNullString(apiSubDaily);
        }

        public String getApiSubMonthly() {
            return StringUtil.getNotNullString(apiSubMonthly);
        }

        public String getApiSubOnDemand() {
            return StringUtil.getNotNullString(apiSubOnDemand);
        }

        public String getApiSubWeekly() {
            return StringUtil.getNotNullString(apiSubWeekly);
        }

        public String getBillingAmount() {
            return StringUtil.getNotNullString(billingAmount);
        }

        public String getBillingInfoDaily() {
            return StringUtil.getNotNullString(billingInfoDaily);
        }

        public String getBillingInfoMonthly() {
            return StringUtil.getNotNullString(billingInfoMonthly);
        }

        public String getBillingInfoOnDemand() {
            return StringUtil.getNotNullString(billingInfoOnDemand);
        }

        public String getBillingInfoWeekly() {
            return StringUtil.getNotNullString(billingInfoWeekly);
        }

        public String getLogo() {
            return StringUtil.getNotNullString(logo);
        }

        public String getMessage() {
            return StringUtil.getNotNullString(message);
        }

        public String getMessageBN() {
            return StringUtil.getNotNullString(messageBN);
        }

        public String getMessageBNMonthly() {
            return StringUtil.getNotNullString(messageBNMonthly);
        }

        public String getMessageBNOnDemand() {
            return StringUtil.getNotNullString(messageBNOnDemand);
        }

        public String getMessageBNWeekly() {
            return StringUtil.getNotNullString(messageBNWeekly);
        }

        public String getMessageBody() {
            return StringUtil.getNotNullString(messageBody);
        }

        public String getMessageEN() {
            return StringUtil.getNotNullString(messageEN);
        }

        public String getMessageENMonthly() {
            return StringUtil.getNotNullString(messageENMonthly);
        }

        public String getMessageENOnDemand() {
            return StringUtil.getNotNullString(messageENOnDemand);
        }

        public String getMessageENWeekly() {
            return StringUtil.getNotNullString(messageENWeekly);
        }

        /**
         * oparetorname and service go through the same getNotNullString wrapper and are not tied
         * to any billing period.
         */
        public String getOparetorname() {
            return StringUtil.getNotNullString(oparetorname);
        }

        public String getService() {
            return StringUtil.getNotNullString(service);
        }
    }


}
