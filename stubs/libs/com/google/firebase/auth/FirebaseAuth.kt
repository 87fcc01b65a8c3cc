// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): no sign-in service, so no user is signed in.
package com.google.firebase.auth

class FirebaseAuth private constructor() {

    /** The signed-in user, or null; nothing signs a user in here. */
    val currentUser: FirebaseUser? = null

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?)
