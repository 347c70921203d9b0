/*
 * Holds a status and a message body under the Gson keys "status" and "messageBody". The setters
 * store values exactly as given, including null, while the getters return them through
 * StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.google.gson.annotations.SerializedName;
import com.skh.hkhr.util.StringUtil;

public class ResponseMovieTicket {
    @SerializedName("messageBody")
    private String messageBody;
    @SerializedName("status")
    private String status;

    public String getMessageBody() {
        return StringUtil.getNotNullString(messageBody);
    }

    public String getStatus() {
        return StringUtil.getNotNullString(status);
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
