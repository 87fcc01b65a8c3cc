package app.navigation.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

/**
 * Sets up this Toolbar for use with the [navController], using [drawerLayout] as the openable layout
 * of the app bar configuration built from the controller's graph.
 */
fun Toolbar.setupWithNavController(navController: NavController, drawerLayout: DrawerLayout?) {
    // A null drawerLayout leaves the configuration without an openable layout, so the navigation
    // icon never opens a drawer.
    val appBarConfiguration = AppBarConfiguration(navController.graph, drawerLayout)

    // Delegates to the overload below so both paths use the same NavigationUI wiring.
    setupWithNavController(navController, appBarConfiguration)
}

/**
 * Sets up this Toolbar for use with the [navController] and the given [configuration].
 * By default the configuration is built from the controller's graph without an openable layout.
 */
fun Toolbar.setupWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration(navController.graph)
) = NavigationUI.setupWithNavController(this, navController, configuration)
