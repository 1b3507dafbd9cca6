/*
 * Builds the startup ScheduledEntry list from the store's current state: a pending-language state
 * adds "pref_ui_lang" and a pending-release-note state adds "release_note", each stamped with now
 * for both times; listOfNotNull drops unmatched branches.
 */
package app.base

import app.upload.ScheduledEntry
import kotlinx.coroutines.coroutineScope
import request.NullRequest
import stage.PendingLanguage
import stage.PendingReleaseNote

internal suspend fun RemoteSource.startupEntries(): Collection<ScheduledEntry> = coroutineScope {
    listOfNotNull(
        if (store.scope.state.value is PendingLanguage) {
            System.currentTimeMillis().let {
                ScheduledEntry("pref_ui_lang", it, it, NullRequest)
            }
        } else {
            null
        },
        if (store.scope.state.value is PendingReleaseNote) {
            System.currentTimeMillis().let { ScheduledEntry("release_note", it, it, NullRequest) }
        } else {
            null
        }
    )
}
