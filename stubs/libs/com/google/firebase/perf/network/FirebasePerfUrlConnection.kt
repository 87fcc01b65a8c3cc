// Stand-in for Firebase Performance Monitoring's URL connection wrapper (com.google.firebase:firebase-perf, not served here): no traces are recorded, so the connection is returned as it is.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(urlConnection: Any): Any = urlConnection
}
