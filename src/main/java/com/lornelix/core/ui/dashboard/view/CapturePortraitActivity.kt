/*
 * Hosts a barcode scanner screen: onCreate inflates the capture layout, wraps its
 * DecoratedBarcodeView in a zxing CaptureManager, configures it from the launching intent and
 * saved state, then starts decoding. Pause, resume, destroy, state saving and permission results
 * are forwarded to the manager, and key presses to the view, so both must be set in onCreate
 * before any of those callbacks run. The "manually" text and the toolbar back button both leave
 * through onBackPressed. The EenToolbar.Listener callbacks either do nothing or defer to the
 * interface defaults.
 */
package com.lornelix.core.ui.dashboard.view

import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.lornelix.core.component.EenToolbar
import com.lornelix.hanwha.android.R
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class CapturePortraitActivity : AppCompatActivity(),
    EenToolbar.Listener {

    /**
     * Created in onCreate; every later lifecycle forward dereferences it with !!, so it must be
     * set before those callbacks run.
     */
    private var captureManager: CaptureManager? = null
    private var barcodeView: DecoratedBarcodeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initBarcodeView also calls setContentView, so it must run before findViewById looks up
        // text_manually below.
        barcodeView = initBarcodeView()
        captureManager = CaptureManager(this, barcodeView)
        // Reads scan options from the launch intent and restores state from savedInstanceState;
        // decode then starts scanning.
        captureManager!!.initializeFromIntent(intent, savedInstanceState)
        captureManager!!.decode()

        findViewById<View>(R.id.text_manually).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initBarcodeView(): DecoratedBarcodeView {
        setContentView(R.layout.container_zxing_capture)
        return findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView
    }

    override fun onSnapshotClick() {
        // Do nothing
    }

    override fun onSearchAreaClick() {
        // Do nothing
    }

    override fun onSearchSubmit(query: String) {
        super<EenToolbar.Listener>.onSearchSubmit(query)
    }

    override fun onSearchValueChange(search: String) {
        super<EenToolbar.Listener>.onSearchValueChange(search)
    }

    override fun onSearchIconClick(toolbar: EenToolbar) {
        super<EenToolbar.Listener>.onSearchIconClick(toolbar)
    }

    override fun onSearchModeChanged(isSearch: Boolean) {
        // Do nothing
    }

    override fun onBackClick() {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager!!.onDestroy()
    }

    override fun onSearchCancel() {
        // Do nothing
    }

    override fun onCustomClick(button: View) {
        super<EenToolbar.Listener>.onCustomClick(button)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Gives the barcode view first chance at the key; the default activity handling runs only
        // if the view does not consume it.
        return barcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onMoreClick(button: View) {
        super<EenToolbar.Listener>.onMoreClick(button)
    }

    override fun onPause() {
        super.onPause()
        captureManager!!.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        captureManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        captureManager!!.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager!!.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager!!.onSaveInstanceState(outState)
    }

    override fun onSortClick(button: View) {
        super<EenToolbar.Listener>.onSortClick(button)
    }

    override fun onTextButtonClick() {
        // Do nothing
    }

    override fun onCustomStartClick() {
        // Do nothing
    }
}
