package com.lornelix.core.component.bridge_configurator

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.ServerSocket
import java.net.Socket

suspend fun handleDebugSocketServer(manager :BridgeManager) {
    // This listens on the same port the manager connects to, so its checks and requests reach this
    // server.
    val serverSocket = ServerSocket(33000)
    // Cancellation is checked only between clients, because accept blocks until one connects.
    while (manager.debugServerJob?.isCancelled != true) {
        println("Server Socket Started")
        val clientSocket= serverSocket.accept()// Waits for client here.
        val inputReader = BufferedReader(InputStreamReader(clientSocket.getInputStream()))
        val outputWriter = PrintWriter(clientSocket.getOutputStream())
        try {
            //read text sent from the client
            val clientInput = inputReader.readLine()
            println(clientInput)
            //printing the text sent from the client to the console
            //send acknowledgement back to the Client
            outputWriter.write("hello from server\n")
            outputWriter.flush()
            //close resources
            outputWriter.close()
            inputReader.close()
            clientSocket.close()
        } catch (e: Exception)
        {
            println("SOCKET EXCEPTION $e")
        } finally {
            clientSocket.close()
        }
    }
    serverSocket.close()
}
