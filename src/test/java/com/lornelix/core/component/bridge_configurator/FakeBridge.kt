package com.lornelix.core.component.bridge_configurator

import org.apache.commons.codec.digest.DigestUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import kotlin.concurrent.thread

/**
 * A bridge on the phone's local port 33000 for the tests: it sends a nonce, accepts the
 * connection only when the hash of the nonce and the salt comes back, then answers the one
 * command line with what [answer] returns for it.
 */
class FakeBridge(private val answer: (command: String) -> String) : AutoCloseable {

    /** Every command line received after a good handshake, in order. */
    val commands: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val server = ServerSocket(33000, 50, InetAddress.getByName("localhost")).apply { reuseAddress = true }

    private val acceptor = thread(isDaemon = true, name = "fake-bridge") {
        while (!server.isClosed) {
            val socket = try { server.accept() } catch (e: Exception) { break }
            socket.use { serve(it) }
        }
    }

    private fun serve(socket: Socket) {
        val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
        val writer = PrintWriter(socket.getOutputStream(), true)
        val nonce = "n${System.nanoTime()}"
        writer.println("Cloud-Managed Video Device Nonce: $nonce")
        val hash = reader.readLine() ?: return
        if (hash != "Hash: " + DigestUtils.sha256Hex(nonce + SALT)) {
            writer.println("Handshake failed")
            return
        }
        writer.println("Handshake OK")
        val command = reader.readLine() ?: return
        commands.add(command)
        writer.println(answer(command))
    }

    override fun close() {
        server.close()
        acceptor.join(1000)
    }

    companion object {
        private const val SALT = "HANDSHAKE_SECRET_PLACEHOLDER"
    }
}
