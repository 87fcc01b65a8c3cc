/*
 * Each test sets the JVM default locale, turns its upper-cased country into a region with
 * GetRegionCodeUseCase, and invokes FetchFireStoreDocumentsUseCase with that region against the
 * "salesassistant" Firestore instance. DocumentCache is a shared object, so it is cleared before
 * and after every test, and the original locale is put back after, keeping one test's documents
 * and locale out of the next.
 */
package com.lornelix.core.use_case.sales_assistant

import android.app.Application
import com.lornelix.core.model.sales_assistant.Document
import com.lornelix.core.ui.sales_assistant.DocumentCache
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The get-help contacts: the device's country picks the region, and the region picks the
 * Firestore contact documents shown (the "contact" collection of the Firestore stand-in's local
 * data, stubs/firebase/firestore/salesassistant.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FetchFireStoreDocumentsUseCaseTest {

    /**
     * Captured when the test instance is built so tearDown can restore it, since Locale.setDefault
     * changes the whole JVM.
     */
    private val defaultLocale = Locale.getDefault()
    private val db = FirebaseFirestore.getInstance("salesassistant")
    private val regions = GetRegionCodeUseCase()

    @Before
    fun setUp() = DocumentCache.clear()

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        DocumentCache.clear()
    }

    private fun contactsFor(locale: Locale) = runBlocking {
        Locale.setDefault(locale)
        // The region comes from the upper-cased country, e.g. Locale.GERMANY gives "DE", and the
        // result is the documents the use case returns for that region.
        FetchFireStoreDocumentsUseCase(Dispatchers.Unconfined, db)(regions.fromCountryCode(locale.country.uppercase()))
    }

    @Test
    fun emeaCountryWithOwnEntriesGetsThemThenTheRegionSupport() {
        val docs = contactsFor(Locale.GERMANY)
        assertEquals(listOf("de_sales", "emea_support"), docs.map { it.id })
        // The number the sheet dials is the document's phone, carried as the description
        assertEquals("+49 30 0000", docs.first().description)
    }

    @Test
    fun aCountryCodeInLowerCaseStillPicksTheCountryEntries() {
        // With the cache seeded with a document whose country is lower-case "de", Germany still
        // gets de_sales first and then the EMEA entry that has no country.
        DocumentCache.add(Document("de_sales", "Sales", "de", "+49 30 0000", "EMEA"))
        DocumentCache.add(Document("emea_support", "Support", null, "+44 20 0000", "EMEA"))
        assertEquals(listOf("de_sales", "emea_support"), contactsFor(Locale.GERMANY).map { it.id })
    }

    @Test
    fun emeaCountryWithoutOwnEntriesGetsTheRegionEntriesWithoutCountry() {
        // France has no entries of its own, so only the EMEA entries without a country come back.
        assertEquals(listOf("emea_general", "emea_support"), contactsFor(Locale.FRANCE).map { it.id })
    }

    @Test
    fun otherRegionsMatchTheRegionFieldAndUnknownCountriesFallBackToAmericas() {
        assertEquals(listOf("us_sales", "us_support"), contactsFor(Locale.US).map { it.id })
        // JP maps to APAC, and an empty country code falls back to AMERICAS.
        assertEquals(GetRegionCodeUseCase.RegionCode.APAC, regions.fromCountryCode("JP"))
        assertEquals(GetRegionCodeUseCase.RegionCode.AMERICAS, regions.fromCountryCode(""))
    }
}
