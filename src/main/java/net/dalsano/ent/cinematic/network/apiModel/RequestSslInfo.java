/*
 * Request body whose only content is an msisdn value, wrapped in a nested userinfo object rather
 * than placed at the top level.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class RequestSslInfo {

    private Userinfo userinfo;

    public RequestSslInfo(String msisdn) {
        this.userinfo = new Userinfo(msisdn);
    }

    public class Userinfo {

        private String msisdn;

        public Userinfo(String msisdn) {
            this.msisdn = msisdn;
        }

    }
}
