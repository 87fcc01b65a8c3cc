/*
 * Supplies the Sales Assistant home menu as a fixed list of seven item objects.
 */
package com.lornelix.core.ui.sales_assistant.home;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HomeMenuProvider {

    @org.jetbrains.annotations.NotNull
    public static final HomeMenuProvider INSTANCE = new HomeMenuProvider();

    @org.jetbrains.annotations.NotNull
    public final List<SalesAssistantItem> getMenuItems() {
        // Callers get the items in the order written here. Each call builds new item instances, so
        // no item object is shared between calls.
        return CollectionsKt.listOf(new SalesAssistantItem[]{
            new SalesAssistantItem.PartnerResourcesItem(),
            new SalesAssistantItem.SalesMaterialsItem(),
            new SalesAssistantItem.DocumentationItem(),
            new SalesAssistantItem.GeniusItem(),
            new SalesAssistantItem.SupportedCamerasItem(),
            new SalesAssistantItem.SalesAssistanceItem(),
            new SalesAssistantItem.UniversityItem()
        });
    }
}
