/*
 * Implements X509TrustManager by passing each check to the platform's default trust manager, so
 * OkHttp can be given an explicit trust manager alongside a custom socket factory while the system
 * trust store still decides.
 */
package qbank.net

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class SystemTrustManager : X509TrustManager {
    // Checks are delegated to the platform's default trust store
    private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) = delegate.checkClientTrusted(chain, authType)

    /**
     * Rethrows the delegate's CertificateException for an untrusted server chain, which fails the
     * TLS handshake.
     */
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) = delegate.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
