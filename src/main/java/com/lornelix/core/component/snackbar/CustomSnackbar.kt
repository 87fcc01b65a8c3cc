/*
 * Wraps a Material Snackbar so that it displays an inflated ViewBinding layout. The snackbar is
 * built first: it gets a transparent background, an optional anchor, an optional gravity set by
 * reflection and full width. The binding root is then added into its padding-free layout.
 * showThrottled uses one timestamp that every instance shares.
 */
package com.lornelix.core.component.snackbar

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar

/**
 * 커스텀 레이아웃(ViewBinding)을 표시하는 Snackbar 기반 클래스
 */
@SuppressLint("RestrictedApi")
open class CustomSnackbar<BINDING : ViewBinding>(
    rootView: View,
    anchorView: View? = null,
    inflate: () -> BINDING,
    gravity: Int? = null,
) {
    @SuppressLint("PrivateApi")
    private val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_SHORT).apply {
        // 기본 스낵바 배경을 투명하게 설정
        view.setBackgroundColor(Color.TRANSPARENT)
        // 실제로 노출될 스낵바가 붙일 앵커 뷰 설정
        anchorView?.let { setAnchorView(it) }

        // LayoutParams 의 gravity 필드를 리플렉션으로 설정 (실패 시 무시)
        val layoutParams = this.view.layoutParams
        gravity?.let {
            // getDeclaredField checks only the params' own runtime class; a missing field or a
            // failure is swallowed and the gravity stays unchanged.
            runCatching {
                val field = layoutParams.javaClass.getDeclaredField(gravityFieldName)
                field.isAccessible = true
                field.setInt(layoutParams, it)
            }
        }
        // 너비를 MATCH_PARENT 로 설정
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        this.view.layoutParams = layoutParams
    }

    /**
     * This must stay before the init block, which adds its root into the snackbar view.
     */
    val binding = inflate()

    init {
        (snackbar.view as Snackbar.SnackbarLayout).apply {
            setPadding(0, 0, 0, 0)
            addView(binding.root)
        }
    }

    fun dismiss() = snackbar.dismiss()
    fun setDuration(duration: Int) {
        snackbar.setDuration(duration)
    }
    fun show() = snackbar.show()

    fun showThrottled() {
        val now = System.currentTimeMillis()
        // All instances share the companion timestamp. If one was shown at 10000 ms, a call at
        // 11500 is skipped and a call at 12000 shows.
        if (now - lastShownTime >= debounceIntervalMs) {
            lastShownTime = now
            show()
        }
    }

    companion object {
        /**
         * 마지막으로 스낵바가 보여진 시간
         */
        private var lastShownTime: Long = 0
        private const val debounceIntervalMs = 2000L // 2초 간격
        private const val gravityFieldName = "gravity"
    }
}
