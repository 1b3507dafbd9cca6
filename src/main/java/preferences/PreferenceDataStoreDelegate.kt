package preferences

import android.content.Context
import kotlin.jvm.Volatile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

public class PreferenceDataStoreDelegate(
    private val name: String,
    private val serializer: e0.b_2<g0.d_2>?,
    private val produceMigrations: (Context) -> List<d0.d_2<g0.d_2>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, d0.f_2<g0.d_2>> {
    /**
     * Volatile so a store assigned under the lock is seen by readers that take the fast path
     * without locking.
     */
    @Volatile
    private var dataStore: d0.f_2<g0.d_2>? = null
    private val lock = Any()

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>,
    ): d0.f_2<g0.d_2> {
        return dataStore ?: synchronized(lock) {
            // Checked again inside the lock so concurrent first accesses create one store;
            // migrations are produced only then, with the application context.
            if (dataStore == null) {
                val applicationContext = thisRef.applicationContext
                dataStore = g0.c_2.a.a(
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
