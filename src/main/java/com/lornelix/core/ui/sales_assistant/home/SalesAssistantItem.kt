/*
 * Defines the home menu entries as a sealed class. Each subclass fixes a title string, a
 * description string and an icon drawable, and implements navigate to decide what a tap on its
 * card does. Most entries move within the navigation graph, either to a dedicated destination or
 * to the shared folder action with a FirebaseNode.Folder value. The sales-assistance entry instead
 * leaves the app's graph and opens an email composer. The adapter only reads the three resource
 * ids and calls navigate, so each new entry has to supply all four.
 */
package com.lornelix.core.ui.sales_assistant.home

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.navigation.NavController
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.ui.sales_assistant.SalesAssistantDirections
import com.lornelix.hanwha.android.R

/**
 * The resource ids are annotated so that lint checks that each subclass passes a string for the
 * title and description and a drawable for the icon.
 */
sealed class SalesAssistantItem(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int
) {
    /**
     * The adapter calls this with the NavController found from the tapped card view.
     */
    abstract fun navigate(controller: NavController)

    class SalesAssistanceItem : SalesAssistantItem(
        R.string.SalesAssistance,
        R.string.SalesAssistanceDescription,
        R.drawable.ic_sales_assistant
    ) {
        override fun navigate(controller: NavController) {
            // This title is used as both the email subject and the chooser heading.
            val title = controller.context.getString(R.string.SalesAssistance)
            // Uri.encode percent-encodes the localized title so that spaces or symbols cannot
            // break the query. For example, "Sales Assistance" becomes "Sales%20Assistance".
            val emailUri = "mailto:sales@vendor.example?subject=${Uri.encode(title)}".toUri()
            // ACTION_SENDTO with a mailto URI limits the candidate apps to ones that handle email.
            val emailIntent = Intent(Intent.ACTION_SENDTO, emailUri)
            // The chooser lets the user pick the mail app on every tap instead of using a saved
            // default.
            controller.context.startActivity(Intent.createChooser(emailIntent, title))
        }
    }

    class UniversityItem : SalesAssistantItem(
        R.string.EagleEyeUniversity,
        R.string.UniversityDescription,
        R.drawable.ic_university
    ) {
        override fun navigate(controller: NavController) {
            controller.navigate(SalesAssistantDirections.toUniversity())
        }
    }

    class SalesMaterialsItem : SalesAssistantItem(
        R.string.SalesMaterials,
        R.string.SalesMaterialsDescription,
        R.drawable.ic_sales_materials
    ) {
        override fun navigate(controller: NavController) {
            // Three entries share this folder action and differ only in the FirebaseNode.Folder
            // value they pass.
            controller.navigate(
                SalesAssistantDirections.actionToFolder(
                    FirebaseNode.Folder.SalesMaterials
                )
            )
        }
    }

    class SupportedCamerasItem : SalesAssistantItem(
        R.string.SupportedCameras,
        R.string.SupportedCamerasDescription,
        R.drawable.ic_camera_lookup
    ) {
        override fun navigate(controller: NavController) {
            controller.navigate(SalesAssistantDirections.toSupportedCameras())
        }
    }

    class PartnerResourcesItem : SalesAssistantItem(
        R.string.PartnerResources,
        R.string.PartnerResourcesDescription,
        R.drawable.ic_partner_resources
    ) {
        override fun navigate(controller: NavController) {
            controller.navigate(
                SalesAssistantDirections.actionToFolder(
                    FirebaseNode.Folder.PartnerResources
                )
            )
        }
    }

    class GeniusItem : SalesAssistantItem(
        R.string.EagleEyeGenius,
        R.string.GeniusDescription,
        R.drawable.ic_genius
    ) {
        override fun navigate(controller: NavController) {
            controller.navigate(SalesAssistantDirections.toGenius())
        }
    }

    class DocumentationItem : SalesAssistantItem(
        R.string.Documentation,
        R.string.DocumentationDescription,
        R.drawable.ic_documents
    ) {
        override fun navigate(controller: NavController) {
            controller.navigate(
                SalesAssistantDirections.actionToFolder(
                    FirebaseNode.Folder.Documentation
                )
            )
        }
    }

}
