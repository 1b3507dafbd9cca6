package zendenia.mitetra.home.delegated

import android.content.Context
import app.settings.StreamRepository
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(
    private val context: Context,
    private val refresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * A new repository is built on every call, using the refresh flag given at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = StreamRepository.create(context, refresh)
        repo.update()
    }
}
