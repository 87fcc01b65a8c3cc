/*
 * Checks that retrying a failed export asks the server for a copy of it. The test seeds the
 * server's state with a failed export. It builds the use case on a repository backed by
 * ApiClient's Retrofit instance and runs it with a list position. It then checks the returned
 * position, the ":copy" request and the new record.
 */
package com.lornelix.core.use_case.api.exports

import com.google.gson.JsonObject
import com.lornelix.core.api.exports.ExportApi
import com.lornelix.core.api.exports.ExportsRepositoryV3
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Retrying a failed export asks the server for a copy of it; the use case then hands back the
 * list position it was given.
 */
@RunWith(RobolectricTestRunner::class)
class RetryExportUseCaseTest {

    /**
     * Every test starts logged out so that no earlier session carries over.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun retryPostsACopyOfTheExport() {
        AppSession.logInDemo(AppSession.start().get())
        val server = AppSession.server.state()
        server.put("exports", JsonObject().apply {
            addProperty("id", "exp-failed")
            addProperty("accountId", "acc-demo")
            addProperty("name", "Front door export")
            addProperty("state", "failure")
        })
        val useCase = RetryExportUseCase(ExportsRepositoryV3(ApiClient.retrofit.create(ExportApi::class.java)))

        // The use case is a suspend call, so runBlocking waits for it, and the position 4 should
        // come back unchanged.
        val position = runBlocking { useCase(DownloadJob(id = "exp-failed"), 4) }

        assertEquals(4, position)
        assertTrue(server.requests().contains("POST /api/v3.0/exports/exp-failed:copy"))
        // single fails on zero or several matches, so exactly one new record with a different id
        // and the same name must exist.
        val copy = server.list("exports").single { it["id"].asString != "exp-failed" && it["name"].asString == "Front door export" }
        assertEquals("Front door export", copy["name"].asString)
    }
}
