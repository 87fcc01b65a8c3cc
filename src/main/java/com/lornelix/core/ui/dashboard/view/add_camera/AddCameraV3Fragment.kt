/*
 * Screen for adding a camera: it shows a form for the camera's name, username, password, bridge,
 * tags and cloud retention, keeps it in step with AddCameraV3ViewModel state, and writes each edit
 * back to that state. onViewCreated first initializes the view model from the navigation arguments
 * and then starts three collectors. The state collector redraws the form, the error collector
 * shows a toast, and a non-null result closes the screen. Bridge, retention and tags are chosen on
 * other destinations, which send their picks back as fragment results under the companion keys or
 * "tags_key".
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.select.SelectFragment
import com.lornelix.core.component.select.SelectFragmentNavArgs
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.dashboard.viewmodel.AddCameraV3ViewModel
import com.lornelix.core.ui.dashboard.viewmodel.AddCameraV3ViewModel.State
import com.lornelix.core.util.RetentionDaysProvider
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding.AddCameraBinding

class AddCameraV3Fragment :
    BindingFragment<AddCameraBinding>(AddCameraBinding::inflate),
    EenToolbar.Listener {

  private val viewModel: AddCameraV3ViewModel by viewModels()
  private val navArgs: AddCameraV3FragmentArgs by navArgs()

  /**
   * Built lazily, on first use, because it needs a context. The retention picker and the retention
   * result handler share this list, so a returned label is matched against the same items it was
   * offered from.
   */
  private val retentions: List<RetentionDaysProvider.Retention> by lazy { RetentionDaysProvider.buildRetentionItems(context) }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setListener(ToolbarListener())

    // Runs before the collectors start, so the first state they receive already reflects the
    // navigation data.
    viewModel.initialize(navArgs.data)

    collectState()
    collectError()
    collectCreate()

    setFragmentResultsListeners()
  }

  /**
   * Uses the view lifecycle scope, so collection stops when the view is destroyed. collectLatest
   * drops a redraw that is still running when a newer state arrives.
   */
  private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
    viewModel.state.collectLatest { state ->
      refreshView(state)
    }
  }

  private fun collectError() = viewLifecycleOwner.lifecycleScope.launch {
    // A null message falls back to the generic Error string.
    viewModel.errorFlow.collectLatest { message ->
      Toast.makeText(context, message?.message ?: getString(R.string.Error), Toast.LENGTH_SHORT).show()
    }
  }

  private fun collectCreate() = viewLifecycleOwner.lifecycleScope.launch {
    viewModel.resultEventFlow.collectLatest { result ->
      if (result != null) {
        findNavController().navigateUp()
      }
    }
  }

  private fun refreshView(state: State) {
    binding.progressBar.setLoading(state.loading)
    binding.rowBridge.value = state.selectedBridge?.name
    // The retention row is always hidden, but its value is still kept up to date.
    binding.rowCloudRetention.isGone = true
    binding.rowCloudRetention.value = RetentionDaysProvider.formatDays(state.retention, context)
    // Tags are joined with the default ", " separator, so ["a", "b"] shows "a, b". A null list
    // shows the AddTags prompt instead.
    binding.rowTags.value = state.tags?.joinToString() ?: getString(R.string.AddTags)
    binding.cameraName.text = state.cameraName
    binding.cameraUsername.text = state.username
    binding.cameraPassword.text = state.password

    // A condition holds when the value breaks it (EenConditionTextField): "admin" passes, "ad min"
    // or "a,b" fail.
    val commaSpaceCondition = { value: String -> value.contains(" ") || value.contains(",") }
    val spaceAndCommaError = EenConditionTextField.ErrorCondition(
      commaSpaceCondition,
      getString(R.string.ShouldNotContainSpaceAndComma),
    )

    // Conditions are set again on every state emission, replacing the previous ones.
    listOf(binding.cameraUsername, binding.cameraPassword).forEach {
      it.setConditions(listOf(spaceAndCommaError))
    }

    binding.cameraName.setConditions(
      listOf(
        EenConditionTextField.ErrorCondition(
          { it.isEmpty() },
          getString(R.string.CameraNameIsRequired),
        ),
      ),
    )

    // Click handlers are bound again on every refresh, so each one captures the current state
    // rather than an older one.
    refreshListeners(state)
  }

  private fun refreshListeners(state: State) {
    binding.rowTags.setOnClickListener { openTagsDialog(state.tags?.toTypedArray()) }
    binding.rowBridge.setOnClickListener { openBridgeSelect(state) }
    binding.rowCloudRetention.setOnClickListener { openRetentionSelect(state) }

    // Each edit updates the view-model state, and that emits again and re-runs refreshView with
    // the new value.
    binding.cameraName.doOnTextChanged = { name -> viewModel.updateState { it.copy(cameraName = name) } }
    binding.cameraUsername.doOnTextChanged = { username -> viewModel.updateState { it.copy(username = username) } }
    binding.cameraPassword.doOnTextChanged = { password -> viewModel.updateState { it.copy(password = password) } }
  }

  private fun setFragmentResultsListeners() {
    // The request key doubles as the bundle key, so the tags dialog must store its array under
    // "tags_key". A missing array leaves the tags unchanged.
    setFragmentResultListener("tags_key") { tag, bundle ->
      val tagsList = bundle.getStringArray(tag)?.toList()
      tagsList?.let { value -> viewModel.updateState { it.copy(tags = value) } }
    }

    setFragmentResultListener(BRIDGE_RESULT_KEY) { tag, bundle ->
      val res = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getParcelable(tag, SelectFragment.Result::class.java)
      } else {
        @Suppress("DEPRECATION")
        bundle.getParcelable(tag)
      }

      // Passes the selected bridge id, or null when no result was parsed.
      viewModel.selectBridge(res?.key)
    }

    setFragmentResultListener(RETENTION_RESULT_KEY) { tag, bundle ->
      val retentionItem = retentions.find { it.text == bundle.getString(tag) }
      retentionItem?.let { retention -> viewModel.updateState { it.copy(retention = retention.value) } }
    }
  }

  private fun openBridgeSelect(state: State) {
    val title = getString(R.string.Bridges)
    // Nothing opens when there are no bridges or no bridge is selected.
    val bridges = state.bridges ?: return
    val keys = ArrayList(bridges.map { it.id })
    val values = ArrayList(bridges.map { it.name })
    val selected = state.selectedBridge?.id ?: return

    val action = AddCameraV3FragmentDirections.actionOpenSelect(
      SelectFragmentNavArgs(title, keys, values, selected, BRIDGE_RESULT_KEY),
    )

    findNavController().navigate(action)
  }

  private fun openRetentionSelect(state: State) {
    val title = getString(R.string.CloudRetention)
    // Keys are the retention values as strings, so a retention of 30 is preselected as "30".
    val keys = ArrayList(retentions.map { it.value.toString() })
    val values = ArrayList(retentions.map { it.text })
    val selected = state.retention.toString()

    val action = AddCameraV3FragmentDirections.actionOpenSelect(
      SelectFragmentNavArgs(title, keys, values, selected, RETENTION_RESULT_KEY),
    )

    findNavController().navigate(action)
  }

  private fun openTagsDialog(tags: Array<String>?) {
    // A null tag list is sent as an empty array.
    val directions = AddCameraV3FragmentDirections.actionAddCameraTagsDialogFragment(tags ?: arrayOf())
    findNavController().navigate(directions)
  }

  /**
   * These fragment-level callbacks do nothing; the toolbar gets ToolbarListener instead.
   */
  fun onCloseClick() {}

  fun onSearchClick() {}

  override fun onSearchModeChanged(enabled: Boolean) {}

  override fun onBackClick() {}

  fun onFilterClick() {}

  fun onClearClick() {}

  override fun onTextButtonClick() {}

  /**
   * Declared inner so it can reach binding and the fragment's nav controller.
   */
  inner class ToolbarListener : EenToolbar.Listener {
    fun onCloseClick() {}

    fun onSearchClick() {}

    override fun onSearchModeChanged(enabled: Boolean) {}

    override fun onBackClick() {
      findNavController().navigateUp()
    }

    fun onFilterClick() {}

    fun onClearClick() {}

    override fun onTextButtonClick() {
      // Every field is validated so that all errors are shown at once
      var valid = true
      listOf(binding.cameraUsername, binding.cameraPassword, binding.cameraName).forEach {
        it.validate()
        if (!it.isValid()) valid = false
      }
      // Creation starts only when all three fields pass validation.
      if (valid) viewModel.createCamera()
    }
  }

  companion object {
    /**
     * Passed to SelectFragment as the result key, and must match the listener registered above.
     */
    const val BRIDGE_RESULT_KEY = "bridge_result_key"
    const val RETENTION_RESULT_KEY = "retention_result_key"
  }
}
