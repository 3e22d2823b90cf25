/*
 * Replaces the process-wide default socket factory for HttpsURLConnection with one from a new
 * SSLContext built on the platform's default trust managers. If any step throws, the exception is
 * dropped and the previous default stays.
 */
package com.os.jinocustomer.Utils;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class NukeSSLCerts
{
    protected static final String TAG = "NukeSSLCerts";

    public static void nuke()
    {
        try
        {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();

            SSLContext sc = SSLContext.getInstance("SSL");

            sc.init(null, trustManagers, null);

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        }
        catch (Exception e)
        {
        }
    }

}
