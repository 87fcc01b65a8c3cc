package com.lornelix.core.model.exports

/**
 * Data class which holds the retry strategy of a request.
 */
data class RetryStrategy(val retryStrategy: String = RetryStrategyType.FULL.value)
