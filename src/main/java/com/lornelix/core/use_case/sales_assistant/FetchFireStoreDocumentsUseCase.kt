package com.lornelix.core.use_case.sales_assistant

import android.util.Log
import com.lornelix.core.model.sales_assistant.Document
import com.lornelix.core.ui.sales_assistant.DocumentCache
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Use case to fetch from Firestore the documents of the "contact" collection.
 */
class FetchFireStoreDocumentsUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val db: FirebaseFirestore =
        FirebaseFirestore.getInstance("salesassistant"),
    private val fireStoreCache: DocumentCache = DocumentCache
) {
    companion object {
        const val LOG_TAG = "FetchFireStoreFileUseCase"
        const val DATABASE_NAME = "salesassistant"
        const val COLLECTION_NAME = "contact"
    }

    /**
     * The documents of the contact collection, taken from the cache or else from Firestore.
     */
    private suspend fun fetchDocuments(): List<Document> {
        return withContext(dispatcher) {
            // A non-empty cache short-circuits the query, so Firestore is read only while the
            // cache is empty.
            if (!fireStoreCache.isEmpty()) {
                return@withContext fireStoreCache.getAll()
            }

            // Stays null when the query throws; the cache is then returned unchanged, so a failed
            // fetch adds nothing.
            var firestoreSnapshot: QuerySnapshot? = null
            try {
                val contactReference = db.collection(COLLECTION_NAME)

                firestoreSnapshot = contactReference.get().await()
            } catch (e: Exception) {
                // On failure the cached documents are returned
                Log.e(LOG_TAG, "failure on $DATABASE_NAME with ${e.message}")
            }
            // Missing string fields become "", so every Document field is non-null.
            firestoreSnapshot?.documents?.forEach { snapshot ->
                val doc = Document(
                    id = snapshot.id,
                    type = snapshot.getString("type") ?: "",
                    country = snapshot.getString("country") ?: "",
                    description = snapshot.getString("phone") ?: "",
                    region = snapshot.getString("region") ?: ""
                )
                // Filling the shared cache lets later calls skip the network.
                fireStoreCache.add(doc)
            }
            return@withContext fireStoreCache.getAll()
        }
    }

    /**
     * Not all documents have country specific information. Keep the ones without country information.
     */
    fun filterWithoutCountry(documents: List<Document>): List<Document> {
        val egionSpecificContactsOnly = mutableListOf<Document>()
        documents.forEach {
            val country = it.country
            // A country field absent in Firestore was stored as "", which this check also treats
            // as having no country.
            if (country.isNullOrEmpty()) {
                egionSpecificContactsOnly.add(it)
            }
        }
        return egionSpecificContactsOnly
    }

    /**
     * Check if the list contains the informations relative to the user's country.
     */
    fun hasLocaleCountry(documents: List<Document>): Boolean {
        val locale = Locale.getDefault()
        // Compares case-insensitively with the default locale's country code, e.g. "de" matches
        // "DE".
        val country = documents.find {
            it.country.equals(locale.country, ignoreCase = true)
        }
        return country != null
    }

    /**
     * Fetch from Firestore and filter with region-specific information only.
     */
    suspend operator fun invoke(region: GetRegionCodeUseCase.RegionCode): List<Document> {
        return withContext(dispatcher) {
            val documents = fetchDocuments()
            return@withContext filterByRegion(region, documents)
        }
    }

    /**
     * Filter the documents associated to the provided region.
     */
    private fun filterByRegion(
        region: GetRegionCodeUseCase.RegionCode,
        documents: List<Document>
    ): List<Document> {
        when (region) {
            GetRegionCodeUseCase.RegionCode.EMEA -> {
                // If there's information relative to the user's country, keep the entries of
                // that country together with the region's support entries (e.g. "emea_support").
                val recordsExist = hasLocaleCountry(documents)

                // The result lists the user's country entries first, then the region's support
                // entries, each in fetch order.
                if (recordsExist) {

                    // First add all contact details specific to the user's country
                    return documents.filter {
                        // Filter to retain entries in the user's locale
                        it.country.equals(Locale.getDefault().country, ignoreCase = true)
                    }
                        // Next, add all contact details specific to this region.
                        // These generic contact details about this region also need to be displayed.
                        .plus(
                            documents.filter {
                                // For EMEA this keeps ids containing "emea_support".
                                it.id.contains("${region.name.lowercase()}_support")
                            }
                        )
                } else {
                    // For EMEA this keeps country-less entries whose id contains "emea".
                    return filterWithoutCountry(documents).filter {
                        // Instead, keep the entries without country whose id contains the region name
                        it.id.contains(region.name.lowercase())
                    }
                }
            }

            else -> {
                // Outside EMEA the match is exact and case-sensitive against the enum name.
                return documents.filter {
                    it.region == region.name
                }
            }
        }
    }
}
