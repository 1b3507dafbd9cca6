package syncqueue

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SafeList(private val items: ArrayList<Any>) {
    private val mutex = Mutex()

    /**
     * Adds and drains share one lock, so a batch is never split across two drains.
     */
    suspend fun addAll(list: List<Any>): Boolean = mutex.withLock {
        items.addAll(list)
    }

    /**
     * Copying before clearing keeps the returned list intact after later adds.
     */
    suspend fun drain(): List<Any> = mutex.withLock {
        val copy = items.toList()
        items.clear()
        copy
    }
}
