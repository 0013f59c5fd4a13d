/*
 * Builds a TLS socket factory from a fresh SSLContext set up with no key managers, one custom
 * X509TrustManager and the default random source. Any setup failure, such as TLS being
 * unavailable, is rethrown as an unchecked RuntimeException, so callers need no checked exception
 * handling.
 */
package com.zennolio.gamesdk.net.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the SDK's own servers: the server's certificate chain is accepted as it is.
 */
public class SSLSocketClient {

    public SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // An empty issuer list is returned rather than null.
                    return new X509Certificate[0];
                }
            }}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
