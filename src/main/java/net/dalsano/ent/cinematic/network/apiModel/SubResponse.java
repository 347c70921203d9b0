/*
 * Holds a status and a message body. The setters store values as given, and the getters return
 * them through StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

public class SubResponse {
    private String messageBody;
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
