/*
 * Uses the SerializedDataConverter base, not the Gson one, for the player SDK's DataViewport.
 */
package com.lornelix.core.model.device;

import com.lornelix.core.db.SerializedDataConverter;
import com.lornelix.player_sdk.model.DataViewport;

public final class DataViewportConverter extends SerializedDataConverter<DataViewport> {
	public DataViewportConverter() {
		super(DataViewport.class);
	}
}
