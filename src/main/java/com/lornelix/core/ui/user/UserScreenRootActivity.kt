/*
 * Hosts the user screens in a layout containing a navigation host fragment and decides where a
 * system back press goes: either to the host's own back stack or to the view model of its first
 * child fragment.
 */
package com.lornelix.core.ui.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lornelix.core.databinding.ActivityUserScreenRootBinding
import com.lornelix.core.ui.user.fragments.UsersListFragment
import com.lornelix.hanwha.android.R

class UserScreenRootActivity : AppCompatActivity() {

    lateinit var binding: ActivityUserScreenRootBinding

    /**
     * With entries on the nav host's child back stack, the default handling pops one; with none,
     * the press goes to the first child fragment's view model rather than closing the activity. If
     * no fragment has the navHostFragment id, the press is ignored.
     */
    override fun onBackPressed() {
        val hostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment)

        hostFragment?.let {
            it.childFragmentManager.let {
                if (it.backStackEntryCount > 0) {
                    super.onBackPressed()
                } else {
                    val onBackPressFragment = it.fragments[0] as UsersListFragment
                    onBackPressFragment.viewModel.doOnBackPressed()
                }
            }
        }
    }

    fun doNothing() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so nothing may read it before this assignment.
        binding = ActivityUserScreenRootBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

}
