package com.lornelix.core.ui.video_search.viewmodel;

import java.util.List;

import kz.d_2;

public interface SearchTermsListener {
    /**
     * Receives all the terms as one list rather than one term per call.
     */
    void onSearchTermsChanged(@d_2 List<String> searchTerms);
}
