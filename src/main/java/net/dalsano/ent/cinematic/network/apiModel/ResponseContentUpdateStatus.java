/*
 * Response model holding a key and an update_date string, both returned raw, so either is null
 * when the JSON omits it.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class ResponseContentUpdateStatus {

    private String key;
    private String update_date;

    public String getKey() {
        return key;
    }

    public String getUpdate_date() {
        return update_date;
    }
}
