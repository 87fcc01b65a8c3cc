package com.lornelix.core.ui.login.screen.base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lornelix.core.ui.login.viewmodel.UserActionViewModel

/**
 * A screen of the older login flow in RootActivity. It shares the activity's
 * [UserActionViewModel], through which its events reach the login flow.
 */
abstract class BaseLoginFragment : Fragment() {

    /** The screen's inflated layout. */
    lateinit var fragmentView: View

    val viewModel: UserActionViewModel by activityViewModels()

    fun setRootLayout(view: View) {
        fragmentView = view
    }

    fun getRootLayout(): View = fragmentView

    fun hideKeyboard() {
        val focused = activity?.currentFocus ?: view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /**
     * Called before RootActivity moves to another screen: the keyboard and focus are let go.
     */
    fun prepareForNavigation() {
        hideKeyboard()
        view?.clearFocus()
    }
}
