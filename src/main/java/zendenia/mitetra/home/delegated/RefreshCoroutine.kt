package zendenia.mitetra.home.delegated

import android.content.Context
import app.settings.StreamRepository

class RefreshCoroutine(
    private val context: Context,
    private val refresh: Boolean
) {
    /**
     * A new repository is built on every call, using the refresh flag given at construction.
     */
    suspend operator fun invoke() {
        val repo = StreamRepository.create(context, refresh)
        repo.update()
    }
}
