package preferences

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.y2_2

object PreferenceDataStoreFactory {
    /**
     * Returns a delegate that creates a single [d0.f_2] for [name] on first access and caches it.
     *
     * @param name: The name of instance, used for the preferences file name.
     * @param serializer: Passed as the first argument to the data store factory.
     * @param produceMigrations: The produce migrations for [d0.d_2].
     * @param scope: The scope passed to the data store factory.
     * @return: The delegate to bound a single instance of [d0.f_2].
     */
    @JvmStatic
    public fun create(
        name: String,
        serializer: e0.b_2<g0.d_2>? = null,
        produceMigrations: (Context) -> List<d0.d_2<g0.d_2>> = EmptyMigrations,
        scope: CoroutineScope = CoroutineScope(f1_2.b().plus(y2_2.b(null, 1, null))),
    ): ReadOnlyProperty<Context, d0.f_2<g0.d_2>> = PreferenceDataStoreDelegate(
        name,
        serializer,
        produceMigrations,
        scope,
    )

    /**
     * Default migration producer: returns no migrations for any Context.
     */
    private object EmptyMigrations : (Context) -> List<d0.d_2<g0.d_2>> {
        override fun invoke(context: Context): List<d0.d_2<g0.d_2>> = emptyList()
    }
}
