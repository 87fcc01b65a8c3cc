/*
 * Ties the Gson item converter to GroupsAggregatesResponse by passing that class to the superclass
 * constructor.
 */
package com.lornelix.core.model.video_search.response;

import com.lornelix.core.db.GsonItemConverter;

public final class GroupsAggregatesResponseConverter extends GsonItemConverter<GroupsAggregatesResponse> {

    public GroupsAggregatesResponseConverter() {
        super(GroupsAggregatesResponse.class);
    }
}
