/*
 * Reads every document of the countries collection on the injected dispatcher, maps each to a
 * Country from its code, name and region fields, and returns null if the read or mapping throws.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.model.sales_assistant.Country
import com.lornelix.core.util.FirestoreProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class GetFirestoreCountriesUseCase(
    private val db: FirebaseFirestore = FirestoreProvider.getFirestore(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        const val LOG_TAG = "FetchFireStoreFileUseCase"
        const val COUNTRIES_COLLECTION = "countries"
    }

    /**
     * The countries from Firestore, or null on failure.
     */
    suspend operator fun invoke(): List<Country>? = withContext(dispatcher) {
        try {
            val countriesReference = db.collection(COUNTRIES_COLLECTION)

            // getString yields null for a missing field, so any Country property here may be null.
            return@withContext countriesReference.get().await().documents.map { snapshot ->
                Country(
                    code = snapshot
                            .getString("code"),
                    name = snapshot
                            .getString("name"),
                    region = snapshot
                            .getString("region")
                )
            }
        } catch (e: Exception) {
            // Any exception collapses to null, so callers can tell a failure (null) from an empty
            // collection (empty list).
            return@withContext null
        }
    }
}
