package com.evritor.workform.utils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Pass-code connection; hands each text message to the listener.
 */
public class SocketClient extends WebSocketClient {
    private int mId;
    private ConnectUtils.OnConnectionListener mListener;

    public SocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public void setId(int id) {
        mId = id;
    }

    public void setOnConnectionListener(ConnectUtils.OnConnectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        LogUtils.d("Socket", mId + ":open");
    }

    @Override
    public void onMessage(String message) {
        ConnectUtils.OnConnectionListener l = mListener;
        if (l != null) {
            l.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.d("Socket", mId + ":close " + code + "," + reason);
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.e("Socket", mId + ":" + ex);
    }
}
