/*
 * Wraps a socket factory taken from a TLSv1.2 SSLContext and sends every socket-creating call
 * through it. Each socket that comes back is then limited to TLSv1.2 before it is returned. Cipher
 * suite queries are answered straight from the wrapped factory.
 */
package qbank.net

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Socket factory that turns TLS 1.2 on for every socket it makes (Android 4.1-4.4 ship it off).
 */
class Tls12SocketFactory : SSLSocketFactory() {
    /**
     * init(null, null, null) uses the platform's default key managers, trust managers and random
     * source, so certificate checks are those of a default context.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLSv1.2").apply { init(null, null, null) }.socketFactory

    private fun tls12(socket: Socket): Socket {
        // Setting enabledProtocols replaces the whole enabled list, so the socket offers TLSv1.2
        // and nothing else. A socket that is not an SSLSocket is returned unchanged.
        if (socket is SSLSocket) socket.enabledProtocols = arrayOf("TLSv1.2")
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    /**
     * The layered form wraps the already connected socket s, and autoClose decides whether closing
     * the TLS socket also closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket = tls12(delegate.createSocket(s, host, port, autoClose))
    override fun createSocket(host: String, port: Int): Socket = tls12(delegate.createSocket(host, port))
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket = tls12(delegate.createSocket(host, port, localHost, localPort))
    override fun createSocket(host: InetAddress, port: Int): Socket = tls12(delegate.createSocket(host, port))
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket = tls12(delegate.createSocket(address, port, localAddress, localPort))
}
