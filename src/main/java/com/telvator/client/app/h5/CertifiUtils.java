package com.telvator.client.app.h5;

import com.telvator.client.app.utils.HttpsManager;

import javax.net.ssl.HttpsURLConnection;

/**
 * Debug connections: every https connection accepts any certificate and host.
 */
public class CertifiUtils {
    public static void setSSL() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsManager.trustAllFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(HttpsManager.ANY_HOST);
    }
}
