/*
 * Lazily builds one Preferences DataStore per delegate instance and hands that same store to every
 * Context that reads the property. The volatile field and a lock give double-checked creation: the
 * fast path reads without locking, and only the first reader builds the store under the lock.
 */
package preferences

import android.content.Context
import kotlin.jvm.Volatile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

public class PreferenceDataStoreDelegate(
    private val name: String,
    private val serializer: androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<androidx.datastore.preferences.core.Preferences>?,
    private val produceMigrations: (Context) -> List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> {
    @Volatile
    private var dataStore: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>? = null
    private val lock = Any()

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>,
    ): androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> {
        return dataStore ?: synchronized(lock) {
            if (dataStore == null) {
                // The application context is used for migrations and the file path; thisRef is
                // ignored once the store exists.
                val applicationContext = thisRef.applicationContext
                dataStore = androidx.datastore.preferences.core.PreferenceDataStoreFactory.create(
                    serializer,
                    produceMigrations.invoke(applicationContext),
                    scope,
                    { preferencesFile(applicationContext, name) },
                )
            }
            dataStore!!
        }
    }
}
