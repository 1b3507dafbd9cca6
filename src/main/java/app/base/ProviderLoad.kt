/*
 * Loads the provider's items and maps them through toRelative with NullRequest.
 */
package app.base

import zendenia.mitetra.home.delegated.toRelative
import request.NullRequest

private suspend fun <T> IntervalSource<T>.loadProvided(): List<T> = provider.load().toRelative(NullRequest)
