/*
 * Shows the options passed in through Intent extras as a list, with one option pre-selected. A tap
 * on an option returns it to the caller in a SelectEvent and closes the screen. The result code is
 * taken from the "code" extra rather than a fixed constant. If the Intent has no extras, the list
 * is empty and clicks do nothing.
 */
package com.lornelix.core.component.select

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.component.EenToolbar
import app.ui.binding.ActivitySelectBinding
import com.lornelix.core.util.event.SelectEvent
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.component.SpacingItemDecoration

class SelectActivity : AppCompatActivity(), EenToolbar.Listener, SelectAdapter.ItemClickListener {

    companion object {
        const val RESULT_DATA_KEY = "data_key"
    }

    lateinit var binding: ActivitySelectBinding
    var selectedIndex: Int? = null
    var resultCode: Int? = null
    @Suppress("JoinDeclarationAndAssignment")
    var options: LinkedHashMap<String, String>

    init {
        options = LinkedHashMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var selectedKey: String? = null
        if (intent.extras != null) {
            val title = intent.getStringExtra("title") ?: ""
            binding.toolbar.headerText = title
            // Both arrays are required whenever any extras are present. values must be at least as
            // long as keys, or the loop below fails with an index error.
            val keys = intent.getSerializableExtra("keys") as Array<String>
            val values = intent.getSerializableExtra("values") as Array<String>
            resultCode = intent.getIntExtra("code", 0)

            // A LinkedHashMap keeps the key order for the adapter. A duplicate key keeps its first
            // position but takes the later value.
            for (i in keys.indices) {
                options[keys[i]] = values[i]
            }

            selectedIndex = intent.getIntExtra("index", -1)
            // With index 1 and keys ["a","b"], "b" is pre-selected. The default of -1 gives null,
            // so nothing is pre-selected.
            selectedKey = keys.getOrNull(selectedIndex ?: -1)
        }

        val adapter = SelectAdapter(this, selectedKey, options)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, 2.systemDpToPxInt()))
        binding.recyclerView.adapter = adapter
    }

    override fun onItemClick(key: String, value: String, index: Int) {
        // resultCode is null only when there were no extras. In that case the tap is ignored and
        // the screen stays open.
        resultCode?.let {
            val intent = Intent()
            intent.putExtra(RESULT_DATA_KEY, SelectEvent(key, value, index, it))
            setResult(it, intent)
            onBackPressed()
        }
    }

    override fun onBackClick() { onBackPressed() }
    override fun onSearchAreaClick() = Unit
    override fun onTextButtonClick() = Unit
    override fun onCustomStartClick() = Unit
    override fun onSnapshotClick() = Unit
    override fun onSearchCancel() = Unit
    override fun onSearchModeChanged(active: Boolean) = Unit
}
