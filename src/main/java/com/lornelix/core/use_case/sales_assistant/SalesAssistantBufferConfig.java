package com.lornelix.core.use_case.sales_assistant;

/**
 * Holds a single size of 1024 bytes, which is 1 KiB.
 */
public final class SalesAssistantBufferConfig {
    /**
	 * Buffer size in bytes
	 */
	public static final int BUFFER_SIZE = 1024;
}
