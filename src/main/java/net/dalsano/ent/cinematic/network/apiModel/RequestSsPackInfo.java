/*
 * Flat request body holding type, gw and logo strings, set once in the constructor and exposed
 * through no getters.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class RequestSsPackInfo {

    private String type;
    private String gw;
    private String logo;

    public RequestSsPackInfo(String type, String gw, String logo) {
        this.type = type;
        this.gw = gw;
        this.logo = logo;
    }
}
