package preferences

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object PreferenceDataStoreFactory {
    /**
     * Returns a delegate that creates a single [androidx.datastore.core.DataStore] for [name] on first access and caches it.
     *
     * @param name: The name of instance, used for the preferences file name.
     * @param serializer: Passed as the first argument to the data store factory.
     * @param produceMigrations: The produce migrations for [androidx.datastore.core.DataStore].
     * @param scope: The scope passed to the data store factory.
     * @return: The delegate to bound a single instance of [androidx.datastore.core.DataStore].
     */
    @JvmStatic
    public fun create(
        name: String,
        serializer: androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<androidx.datastore.preferences.core.Preferences>? = null,
        produceMigrations: (Context) -> List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>> = EmptyMigrations,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob())),
    ): ReadOnlyProperty<Context, androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> = PreferenceDataStoreDelegate(
        name,
        serializer,
        produceMigrations,
        scope,
    )

    /**
     * Default migration producer: returns no migrations for any Context.
     */
    private object EmptyMigrations : (Context) -> List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>> {
        override fun invoke(context: Context): List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>> = emptyList()
    }
}
