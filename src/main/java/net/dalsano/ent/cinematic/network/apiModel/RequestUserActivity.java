/*
 * Request body that reports one activity: content id, msisdn, type, content name and channel go
 * into a nested useractivity object.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class RequestUserActivity {

    public Useractivity useractivity;

    /**
     * All five parameters are Strings and are forwarded by position, so this argument order must
     * match Useractivity's constructor, which it does.
     */
    public RequestUserActivity(String contentId, String msisdn, String type, String contentName, String channel) {
        this.useractivity = new Useractivity(contentId, msisdn, type, contentName, channel);
    }

    public class Useractivity {

        public String contentId;
        public String msisdn;
        public String type;
        public String contentName;
        public String channel;

        public Useractivity(String contentId, String msisdn, String type, String contentName, String channel) {
            this.contentId = contentId;
            this.msisdn = msisdn;
            this.type = type;
            this.contentName = contentName;
            this.channel = channel;
        }


    }
}
