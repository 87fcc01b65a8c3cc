/*
 * Supplies sockets from a wrapped SSLSocketFactory. Each createSocket overload forwards its
 * arguments unchanged to the delegate and passes the result through applyProtocols, which narrows
 * the enabled protocol list on SSL sockets. Cipher suite queries also go straight to the delegate,
 * so only the protocol setting differs from the delegate's sockets.
 */
package com.lornelix.player_sdk.functional

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

// Wraps an SSLSocketFactory so that every socket it creates has only TLS 1.2 enabled
internal class Tls12SocketFactory(val delegate: SSLSocketFactory) : SSLSocketFactory() {
    /**
     * Assigned to each SSLSocket this factory returns; if the socket does not support a listed
     * protocol, the assignment throws IllegalArgumentException.
     */
    val enabledProtocols = arrayOf("TLSv1.2")

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers SSL over the existing socket s; autoClose decides whether closing the result also
     * closes s.
     */
    @Throws(IOException::class)
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
        return applyProtocols(delegate.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int): Socket {
        return applyProtocols(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress?, port: Int): Socket {
        return applyProtocols(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort))
    }

    /**
     * A socket that is not an SSLSocket comes back untouched.
     */
    fun applyProtocols(socket: Socket): Socket {
        if (socket is SSLSocket) {
            socket.enabledProtocols = enabledProtocols
        }
        return socket
    }
}
