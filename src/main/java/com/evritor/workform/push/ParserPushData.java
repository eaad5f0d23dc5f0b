package com.evritor.workform.push;

import com.evritor.workform.utils.LogUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Reads a push payload {busType, subId}: a ticket notice opens the user's tickets, a saloon
 * (hall) notice the hall, a refund notice the after-sales message of subId.
 */
public class ParserPushData {

    public static class PushInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String busType = "";
        private String subId;

        public boolean isTicketNotice() {
            return "Ticket_Notice_C".equals(busType);
        }

        public boolean isSaloonNotice() {
            return "Saloon_Notice_C".equals(busType);
        }

        public boolean isRefundNotice() {
            return "Refund_Notice_C".equals(busType);
        }

        public String getSubId() {
            return subId;
        }

        public void print() {
            LogUtils.d("PushInfo", "busType=" + busType + ",subId=" + subId);
        }
    }

    /**
     * Null when the payload is not JSON.
     */
    public static PushInfo parser(String payload) {
        try {
            JSONObject object = new JSONObject(payload);
            PushInfo info = new PushInfo();
            info.busType = object.optString("busType");
            info.subId = object.optString("subId");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
