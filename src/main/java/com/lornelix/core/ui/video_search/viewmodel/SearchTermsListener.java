/*
 * Callback that receives the non-null list of search terms when they change.
 */
package com.lornelix.core.ui.video_search.viewmodel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SearchTermsListener {
    void onSearchTermsChanged(@NotNull List<String> searchTerms);
}
