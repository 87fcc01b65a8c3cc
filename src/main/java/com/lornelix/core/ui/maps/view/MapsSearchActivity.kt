/*
 * Shows the cameras passed in the launching intent as a searchable list and hands the picked one
 * back as an activity result. The adapter starts with the full list. A search-bar watcher then
 * replaces its items with a name-filtered copy on each change and shows or hides the empty message
 * to match. Cancel finishes without a result, so the caller sees RESULT_CANCELED.
 */
package com.lornelix.core.ui.maps.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.camera.CameraLocationData
import com.lornelix.core.ui.maps.adapters.CamerasListAdapter
import com.lornelix.hanwha.android.R

class MapsSearchActivity : AppCompatActivity() {

    private lateinit var camerasAdapter: CamerasListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps_search)
        // The caller must supply this extra, because the non-null assertion below fails when it is
        // absent.
        val cameras = intent.getParcelableArrayListExtra<CameraLocationData>("extra_cameras_list")
        camerasAdapter = CamerasListAdapter(context = this) {
            val resultIntent = Intent()
            resultIntent.putExtra("result_data_camera_id", it)
            // The result is set before finish so that it reaches the caller through its
            // activity-result callback.
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        camerasAdapter.setItems(cameras!!)
        updateEmptyMessage(cameras.isEmpty())
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.camerasRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@MapsSearchActivity)
            adapter = camerasAdapter
        }
        val searchBar: EditText = findViewById(R.id.search_bar)
        // Filters the full camera list by name on every text change
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val filteredList = ArrayList<CameraLocationData>()

                for (camera in cameras) {
                    // Matching always starts from the full list, so deleting characters widens the
                    // results again. An empty query matches every camera, and "door" matches
                    // "Front Door". Each camera needs a non-null name.
                    if (camera.name!!.contains(s.toString(), ignoreCase = true)) {
                        filteredList.add(camera)
                    }
                }

                camerasAdapter.setItems(filteredList)
                updateEmptyMessage(filteredList.isEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun updateEmptyMessage(isEmpty: Boolean) {
        // INVISIBLE rather than GONE keeps the layout space of both text views.
        val visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.emptyTitleTextView).visibility = visibility
        findViewById<TextView>(R.id.emptyDescriptionTextView).visibility = visibility
    }
}
