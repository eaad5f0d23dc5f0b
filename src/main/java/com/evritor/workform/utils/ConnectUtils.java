/*
 * Opens one WebSocket connection through a lazily created shared instance and turns its JSON
 * messages into SocketClientInfo objects. createConnect builds the address from the passport
 * server, card number and order id, tags the client with an increasing id and passes incoming
 * messages to the listener. closeConnect ends the current client, and parserMessage is a stateless
 * helper for the listener's payloads.
 */
package com.evritor.workform.utils;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.SocketClientInfo;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.drafts.Draft_17;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectUtils {
    public interface OnConnectionListener {
        void onMessage(String message);
    }

    public static ConnectUtils sInstance = null;
    private SocketClient mClient;
    /**
     * Incremented before each new client is created, so the first connection gets id 1.
     */
    public static int sId = 0;

    public static ConnectUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectUtils();
        }
        return sInstance;
    }

    private ConnectUtils() {}

    /**
     * The resulting address has the form SERVER_PASSPORT/cardNO/orderID; a malformed URI is only
     * printed, and no client is started.
     */
    public void createConnect(String cardNO, String orderID, OnConnectionListener l) {
        String uri = ConfigUtils.SERVER_PASSPORT;
        uri += "/";
        uri += cardNO;
        uri += "/";
        uri += orderID;

        try {
            mClient = new SocketClient(new URI(uri), new Draft_17());
            mClient.setId(++sId);
            mClient.setOnConnectionListener(l);
            mClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void closeConnect() {
        if (mClient != null) {
            // The listener is detached first so that callbacks arriving while the socket closes no
            // longer reach the caller.
            mClient.setOnConnectionListener(null);
            mClient.close();
        }
    }

    /**
     * Returns null when the text is not valid JSON. optString turns missing keys into empty
     * strings, so only privateVal and privateNum can come back null, when they are absent or JSON
     * null.
     */
    public static SocketClientInfo parserMessage(String ret) {
        try {
            SocketClientInfo info = new SocketClientInfo();

            JSONObject object = new JSONObject(ret);
            info.setAct(object.optString("act"));
            info.setCode(object.optString("code"));
            info.setQrVal(object.optString("qrVal"));
            info.setQrNum(object.optString("qrNum"));
            info.setDescribe(object.optString("describe"));
            info.setQrType(object.optString("qrType"));
            info.setObjectType(object.optString("objectType"));
            info.setLoseTime(object.optString("loseTime"));
            info.setActiveTime(object.optString("activeTime"));

            info.setPrivateVal(object.isNull("privateVal") ? null : object.optString("privateVal"));
            info.setPrivateNum(object.isNull("privateNum") ? null : object.optString("privateNum"));
            info.setPassType(object.optString("passType"));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
