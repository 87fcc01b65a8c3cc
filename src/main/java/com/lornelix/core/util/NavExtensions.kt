/*
 * findNavController returns null when no NavHostFragment has the id, and setGraphForUser navigates
 * by the user's permission flag.
 */
package com.lornelix.core.util

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.user.User
import com.lornelix.hanwha.android.R

fun FragmentActivity.findNavController(@IdRes id: Int = R.id.main_nav_host_fragment): NavController? {
	val navHostFragment = supportFragmentManager.findFragmentById(id) as? NavHostFragment
	return navHostFragment?.navController
}

fun NavController.setGraphForUser(user: User?) {
	// A null user, or a flag that is not true, takes the with-permissions direction.
	val direction = if (user?.isWithoutPermissions == true) {
		HomeNavDirections.withoutPermissions()
	} else {
		HomeNavDirections.withPermissions()
	}

	navigate(direction)
}
