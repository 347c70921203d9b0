/*
 * Request body that nests msisdn, device id and chanel values inside a single userinfo object. The
 * values are stored as given, with the deviceId argument kept in the field deviceid.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class RequestAddVerifiedUser {

    private Userinfo userinfo;

    public RequestAddVerifiedUser(String msisdn, String deviceId, String chanel) {
        this.userinfo = new Userinfo(msisdn, deviceId, chanel);
    }

    public class Userinfo {

        private String msisdn;
        private String deviceid;
        private String chanel;

        public Userinfo(String msisdn, String deviceId, String chanel) {
            this.msisdn = msisdn;
            this.deviceid = deviceId;
            this.chanel = chanel;
        }

    }
}
