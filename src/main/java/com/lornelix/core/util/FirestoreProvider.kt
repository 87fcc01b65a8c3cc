/*
 * Hands out the Firestore instance for the named database rather than the default one.
 */
package com.lornelix.core.util

import com.google.firebase.firestore.FirebaseFirestore

internal object FirestoreProvider {
    private const val DATABASE_NAME = "salesassistant"

    internal fun getFirestore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance(DATABASE_NAME)
    }
}
