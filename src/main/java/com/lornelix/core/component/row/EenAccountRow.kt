/*
 * Renders an account row that shows camera, bridge and user counts, each in its own holder that is
 * shown or hidden by its count. bindData fills the row by calling bindCameras and bindBridges,
 * then sets the user count and the name. setCountText caps each count badge at "99+".
 * onItemChanged passes the row's contentDescription down to each value view.
 */
package com.lornelix.core.component.row

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.reseller.model.AccountList
import app.ui.binding.AccountRowBinding
import app.view.ChangeListener
import ui.automation.setCellSuffixDescription
import ui.automation.setParentDescription

class EenAccountRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    val binding: AccountRowBinding = AccountRowBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onProgress(position: Int) {
    }

    override fun onItemChanged(position: Int, suffix: String) {
        // This runs before the children are tagged, so they read contentDescription as it is after
        // this call.
        setCellSuffixDescription(position, suffix)
        with(binding) {
            listOf(
                name,
                camerasOnlineValue,
                camerasOfflineValue,
                camerasOffValue,
                bridgeOnlineValue,
                bridgeOfflineValue,
                noBridgesValue,
                usersCount
            ).forEach { view ->
                view.setParentDescription(contentDescription.toString())
            }
        }
    }

    override fun onStart() { /* Not used */
    }

    override fun onStop() { /* Not used */
    }

    /**
     * usersCount is capped at "99+" here too, but unlike setCountText its text size is left
     * unchanged.
     */
    fun bindData(data: AccountList.Account) {
        bindCameras(data)
        bindBridges(data)
        with(binding) {
            val usersCount = data.zoneCount
            binding.usersCount.text = if (usersCount > 99) "99+" else usersCount.toString()
            name.text = data.accountName
        }
    }

    /**
     * offlineCameraCount here is recorderCount minus maxSites; for example, 5 and 3 give 2 and
     * show the offline holder. A zero or negative result hides the holder, but its text is still
     * set. The "no bridges" holder appears only when recorderCount is 0, and its value is always
     * "0".
     */
    fun bindBridges(account: AccountList.Account) {
        with(binding) {
            val activeBridges = account.recorderCount
            val onlineBridges = account.maxSites
            bridgeOnlineHolder.visibility = if (onlineBridges > 0) VISIBLE else GONE
            setCountText(onlineBridges, bridgeOnlineValue)

            val offlineCameraCount = activeBridges - onlineBridges
            bridgeOfflineHolder.visibility = if (offlineCameraCount > 0) VISIBLE else GONE
            setCountText(offlineCameraCount, bridgeOfflineValue)

            noBridgesHolder.visibility = if (activeBridges == 0) VISIBLE else GONE
            noBridgesValue.text = "0"
        }
    }

    fun bindCameras(account: AccountList.Account) {
        with(binding) {
            val onlineCameraCount = account.deviceCount
            camerasOnlineHolder.visibility = if (onlineCameraCount > 0) VISIBLE else GONE
            setCountText(account.deviceCount, camerasOnlineValue)

            // Offline is what is left of ownerCount after deviceCount and maxRecorders; for
            // example, 10 - 6 - 1 = 3.
            val offlineCameraCount = account.ownerCount - account.deviceCount - account.maxRecorders
            camerasOfflineHolder.visibility = if (offlineCameraCount > 0) VISIBLE else GONE
            setCountText(offlineCameraCount, camerasOfflineValue)

            // When ownerCount is 0 this holder shows even if maxRecorders is 0, so an empty
            // account displays "0" here.
            camerasOffHolder.visibility = if (account.maxRecorders > 0 || account.ownerCount == 0) VISIBLE else GONE
            setCountText(account.maxRecorders, camerasOffValue)
        }
    }

    /**
     * For example, 150 shows "99+" at 8sp, and 42 shows "42" at 10sp. The size is set on both
     * branches, so a reused view never keeps the smaller size.
     */
    @SuppressLint("SetTextI18n")
    fun setCountText(count: Int, textView: TextView) {
        if (count > 99) {
            textView.text = "99+"
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        } else {
            textView.text = count.toString()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
    }

    /**
     * Clicks are registered on binding.rootView rather than on this FrameLayout itself.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.rootView.setOnClickListener(l)
    }
}
