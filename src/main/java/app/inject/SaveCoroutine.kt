package app.inject

class SaveCoroutine(
    private val cache: AppConfig,
    private val keys: List<Any>,
    private val timestamp: Long
) {
    /**
     * Hands the keys and value to the listener and returns its result unchanged.
     */
    suspend operator fun invoke(): Any? {
        return cache.listener(keys, timestamp)
    }
}
