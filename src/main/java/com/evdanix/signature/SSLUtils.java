/*
 * Builds and hands out TLS trust managers and socket factories for two pinned certificate types,
 * 100 and 101, plus a trust manager over the platform's trust store. initSSL must run first to
 * fill the shared static fields; the getters then only choose among them by type and by sslState,
 * which setSSLState can flip at any time.
 */
package com.evdanix.signature;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLUtils {
    public static final int SSL_TYPE_API_DUIA = 100;
    public static final int SSL_TYPE_DUIA = 101;
    /**
     * Per-type results of initSSL; each stays null if building it threw.
     */
    private static SSLSocketFactory apiDuiaSSLSocketFactory;
    private static SSLSocketFactory duiaSSLSocketFactory;
    private static X509TrustManager unSafeTrustManager;
    private static X509TrustManager apiDuiaTrustManager;
    private static X509TrustManager duiaTrustManager;
    /**
     * Pinning is on by default. setSSLState(false) switches getTrustManager to the system trust
     * manager and getsSLSocketFactory to the system default factory.
     */
    private static boolean sslState = true;
    private static final String KEY_STORE_TYPE_BKS = "bks";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String KEY_STORE_PASSWORD = "KEY_STORE_PASSWORD_PLACEHOLDER";

    /**
     * Returns the first X509TrustManager in the array, or null when there is none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if ((trustManager instanceof X509TrustManager)) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Any type other than 101 falls back to type 100's manager. Every result is null until initSSL
     * has built it.
     */
    public static X509TrustManager getTrustManager(int localSSLType) {
        if (sslState) {
            if (localSSLType == SSL_TYPE_API_DUIA) {
                return  apiDuiaTrustManager;
            } else if (localSSLType == SSL_TYPE_DUIA) {
                return duiaTrustManager;
            } else {
                return  apiDuiaTrustManager;
            }
        } else {
            return unSafeTrustManager;
        }
    }

    /**
     * The pinned factory is null until initSSL succeeds for that type. When sslState is false the
     * system default factory is returned.
     */
    public static SSLSocketFactory getsSLSocketFactory(int localSSLType) {
        if (!sslState) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        // Type 101 picks its own factory; 100 and every other value share type 100's.
        if (localSSLType == SSL_TYPE_API_DUIA) {
            return  apiDuiaSSLSocketFactory;
        } else if (localSSLType == SSL_TYPE_DUIA) {
            return  duiaSSLSocketFactory;
        } else {
            return  apiDuiaSSLSocketFactory;
        }
    }

    /**
     * Builds type 100's pins from its bundled certificate asset: it parses one X.509 certificate,
     * closing the stream in the finally block even when parsing throws, and stores it as the sole
     * entry "ca" of a fresh key store.
     */
    private static void initApiDuiaSSL(Application app) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream cert = app.getAssets().open("api.duia.com.crt");
            Certificate ca;
            try {
                ca = cf.generateCertificate(cert);
            } finally {
                try {
                    cert.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            try {
                // load(null, null) creates an empty in-memory store; setCertificateEntry throws if
                // the store has not been loaded.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            // A trust manager from this factory accepts only chains that lead to the single stored
            // certificate.
            trustManagerFactory.init(keyStore);
            // The trust manager is stored before the context is built, so a later failure can
            // leave it set while the factory stays null.
            apiDuiaTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            // Asks for the "AndroidOpenSSL" provider by name; if it is not installed, getInstance
            // throws and the outer catch leaves the factory unset.
            SSLContext sslContext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            apiDuiaSSLSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the type 100 method with a different certificate asset, filling type 101's
     * trust manager and factory.
     */
    private static void initDuiaSSL(Application app) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream cert = app.getAssets().open("duia.com.crt");
            Certificate ca;
            try {
                ca = cf.generateCertificate(cert);
            } finally {
                try {
                    cert.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            try {
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            trustManagerFactory.init(keyStore);
            duiaTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            SSLContext sslContext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            duiaSSLSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step catches its own exceptions, so a failure in one type does not stop the other or
     * the system trust manager from being built. Call it before any getter, as the getters never
     * build anything themselves.
     */
    public static void initSSL(Application app) {
        initApiDuiaSSL(app);
        initDuiaSSL(app);
        // 未启用证书锁定时使用系统默认的证书校验
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            unSafeTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only later getter calls see the change; a trust manager or factory already handed out is not
     * replaced.
     */
    public static void setSSLState(boolean state) {
        sslState = state;
    }
}
