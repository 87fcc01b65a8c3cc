/*
 * Callback for editing a layout's items: moving one position to another, or removing one.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit;

public interface LayoutEditListener {
    void moveItem(int sourcePosition, int targetPosition);
    void removeItem(int position);
}
