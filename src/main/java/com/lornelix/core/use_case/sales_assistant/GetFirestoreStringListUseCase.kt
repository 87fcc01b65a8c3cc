/*
 * Reads every document in a named Firestore collection on the given dispatcher and returns one
 * string field from each. The field defaults to nameField.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.util.FirestoreProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class GetFirestoreStringListUseCase(
    private val db: FirebaseFirestore = FirestoreProvider.getFirestore(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend operator fun invoke(
        collectionKey: String,
        fieldKey: String = nameField,
    ): List<String>? {
        return withContext(dispatcher) {
            try {
                // mapNotNull drops documents where the field is missing or not a string, so the
                // list can be shorter than the collection. An empty collection gives an empty
                // list.
                db.collection(collectionKey).get().await().documents
                    .mapNotNull { it.getString(fieldKey) }
            } catch (e: Exception) {
                // Any failure returns null, so callers can tell a failed read from an empty
                // result.
                null
            }
        }
    }


    companion object {
        const val nameField = "name"
    }
}
