/*
 * Reads release notes from Firebase Cloud Storage through cold flows that emit a loading state,
 * then a success or error state, and run on the IO dispatcher. getReleaseNotes lists the file
 * names in one version's "layouts" folder. getReleaseNote picks a file path by device language,
 * downloads it to a temp file, reads it with getJsonDataFromFile and parses it with Gson. Any
 * exception thrown inside either flow becomes an error state.
 */
package com.lornelix.core.ui.release_notes

import com.lornelix.core.model.notes.ReleseNotes
import com.lornelix.core.util.State
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

class ReleaseNotesRepository {
    /**
     * Root reference of the default storage bucket; getReleaseNotes builds its folder paths from
     * it.
     */
    private val releaseNotesCollection = FirebaseStorage.getInstance().reference


    fun getReleaseNotes(version: String): Flow<State<List<String>>> {
        return flow {
            emit(State.loading())
            val storageReference = releaseNotesCollection.child(version).child("layouts")
            // listAll returns only the items directly in this folder, not those in subfolders, and
            // each item name is the last path segment only.
            val querySnapshot = storageReference.listAll().await()
            val documents = querySnapshot.items

            val descriptionList = documents.map { it.name }

            emit(State.success(descriptionList))
        }.catch {
            // If the exception has no message, toString on the null message gives the text "null".
            emit(State.error(it.message.toString()))
        }.flowOn(Dispatchers.IO)
    }

    fun getReleaseNote(files: List<String>): Flow<State<ReleseNotes>> {
        return flow {
            emit(State.loading())

            val currentLocale = Locale.getDefault()
            val language = currentLocale.language

            // Prefer the file for the device language, then English
            var desiredDescription = files.firstOrNull { it.contains(language) }
            if (desiredDescription.isNullOrEmpty()) {
                desiredDescription = files.firstOrNull { it.contains("en") }
                if (desiredDescription.isNullOrEmpty()) {
                    desiredDescription = ""
                }
            }

            val storageReference = FirebaseStorage.getInstance().getReference(desiredDescription)
            // The temp file is deleted in the finally block whether the download succeeds or
            // throws.
            val tempFile = File.createTempFile("release_notes", ".json")
            val jsonString = try {
                storageReference.getFile(tempFile).await()

                getJsonDataFromFile(tempFile)
            } finally {
                tempFile.delete()
            }
            val releaseNotes: ReleseNotes = Gson().fromJson(jsonString, object : TypeToken<ReleseNotes>() {}.type)

            emit(State.success(releaseNotes))
        }.catch {
            emit(State.error(it.message.toString()))
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Reads the whole file as UTF-8 text and returns null instead of throwing on an IOException,
     * including a missing file; use closes the reader and its stream.
     */
    fun getJsonDataFromFile(fileName: File): String? {
        return try {
            val inputStream = FileInputStream(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            reader.use { it.readText() } // Read the entire file as text
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }
}
