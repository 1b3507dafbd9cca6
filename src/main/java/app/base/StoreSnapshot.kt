/*
 * Returns the playlist source store's snapshot, suspending until store.snapshot() completes.
 */
package app.base

private suspend fun <T, V> PlaylistSource<T, V>.storeSnapshot() = store.snapshot()
