/*
 * Builds the player's components on demand from an AppConfig, each one at most once, and keeps
 * every result as a cached Outcome, failures included. The settings holder is the root. The player
 * uses it, and most other builders use one or both of them. Some builders fall back to a default
 * when an optional dependency fails: an EmptyScanner, a DefaultResolver or a DefaultFlagSource.
 * Any exception thrown during a build, including a failed cast, is caught by runCatching and
 * stored, so later calls return that same failure without retrying. Call order matters: getTicket
 * must succeed before initCoordinator, and initCoordinator must run before syncState.
 */
package app.ads.condition

import app.continues.CacheHolder
import android.content.Context
import pair.ServicePair
import state.StateException
import zendenia.mitetra.home.data.errors.DatabaseStateException
import app.settings.Bootstrapper
import app.settings.SecureConfigHolder
import app.prefs.Failure
import app.prefs.Outcome
import app.prefs.Success
import app.prefs.toOutcome
import app.prefs.unwrap
import app.error2.AbortException
import app.fetch.SettingsStore
import app.jobs.RemoteSettings
import ha.MissingConfigException
import sampling.Extractor
import sampling.SamplingSource
import app.formats.ConnectionTester
import app.upload.EntryStateException
import app.upload.UploadPlanner
import app.upload.UploadStateException
import lf.DefaultResolver
import mb.AppConfig
import resolver.Resolver
import app.device.StateException as DeviceStateException
import oe.FlagSource
import app.converter.ConverterFactory
import scanner.EmptyScanner
import pe.DefaultFlagSource
import app.conversion.DownloadManager
import app.error4.InvalidStateException
import app.phone.dao.Scanner
import app.state2.StateError
import app.session.SessionStateError
import sg.CacheRepository
import app.location2.Tracker2
import app.dedup.ServiceHub
import app.config3.MediaRepository
import app.base.DownloadStateException
import app.base.SessionStateException

// Each component is built at most once; its outcome, failures included, is cached.
class PlayerComponents(
    private val context: Context,
    private val verbose: Boolean,
    private val throttle: Boolean?,
    private val preview: Boolean,
    private val strict: Boolean,
    private val uc: UploadPlanner,
    private val forceMode: Boolean?,
) {
    /**
     * Consulted only while no player outcome is cached, so a later change in its answer has no
     * effect once getPlayer has stored a result.
     */
    private val cond: () -> Boolean = BothEnabledCondition.instance

    /**
     * Each field stays null until the first build attempt and then holds that attempt's outcome
     * for the life of this object.
     */
    @Volatile private var hub: Outcome<SecureConfigHolder>? = null
    @Volatile private var ctx: Outcome<MediaRepository>? = null
    @Volatile private var source: Outcome<DownloadManager>? = null
    @Volatile private var checker: Outcome<ConnectionTester>? = null
    @Volatile private var loader: Outcome<Extractor>? = null
    @Volatile private var cm: Outcome<ConverterFactory>? = null
    @Volatile private var orc: Outcome<CacheHolder>? = null
    @Volatile private var coord: Outcome<Bootstrapper>? = null
    @Volatile private var rel: Outcome<ServiceHub>? = null

    /**
     * The config is read only on the first call; later calls return the cached outcome even if
     * they pass a config whose media flag differs.
     */
    fun getPlayer(config: AppConfig): Outcome<MediaRepository> {
        return ctx ?: runCatching {
            // The gate is checked before the media flag, so when both fail the cached failure is
            // EntryStateException.
            if (!cond()) throw EntryStateException()
            if (!config.media.enabled) throw StateError()
            MediaRepository(context, config, getSettings().unwrap(), this, true, config.mediaOptions)
        }.toOutcome().also { ctx = it }
    }

    /**
     * The extractor needs a successful player, which it casts to Tracker2; a player failure
     * therefore becomes this component's cached failure too.
     */
    fun getDataSource(config: AppConfig): Outcome<Extractor> {
        return loader ?: runCatching {
            val extractorConfig = config.extractor
            if (!extractorConfig.enabled) throw UploadStateException()
            Extractor(
                context, extractorConfig, getSettings().unwrap() as SettingsStore,
                getPlayer(config).unwrap() as Tracker2, preview, strict, SamplingSource(context),
            )
        }.toOutcome().also { loader = it }
    }

    /**
     * Has no gating flag and takes no config, so its outcome depends only on the constructor
     * arguments.
     */
    fun getSettings(): Outcome<SecureConfigHolder> {
        return hub ?: runCatching {
            SecureConfigHolder(context, verbose, throttle, forceMode)
        }.toOutcome().also { hub = it }
    }

    /**
     * The remoteSettings flag is checked before settings or player are built, so a disabled remote
     * setting caches a failure without building them.
     */
    fun getLoader(config: AppConfig, remoteSettings: RemoteSettings): Outcome<ServiceHub> {
        return rel ?: runCatching {
            if (!remoteSettings.enabled) throw DatabaseStateException()
            ServiceHub(
                context, preview, getSettings().unwrap(),
                getPlayer(config).unwrap(), remoteSettings,
            )
        }.toOutcome().also { rel = it }
    }

    /**
     * Not cached: each call re-reads the ticket's repository and fails with SessionStateError
     * unless it is a CacheRepository.
     */
    suspend fun awaitStream(config: AppConfig): Outcome<CacheRepository> {
        return runCatching {
            val repository = getTicket(config).unwrap().repository
            if (repository !is CacheRepository) throw SessionStateError()
            repository
        }.toOutcome()
    }

    /**
     * Not cached: every call syncs again through the bootstrapper stored by initCoordinator.
     */
    suspend fun syncState(force: Boolean): Outcome<Unit> {
        return runCatching {
            // Throws if initCoordinator has never run, since coord is still null.
            val bootstrapper = coord ?: throw MissingConfigException()
            bootstrapper.unwrap().syncCoordinator.sync(force)
        }.toOutcome()
    }

    /**
     * Stores its result without returning it; a second call returns at once and keeps the first
     * outcome.
     */
    fun initInspector(config: AppConfig) {
        if (cm != null) return
        cm = runCatching {
            if (!config.converter.enabled) throw StateException()
            ConverterFactory(config, getSettings().unwrap() as SettingsStore)
        }.toOutcome()
    }

    /**
     * Building the tester also triggers getSource and, through it, getDataSource, so all three
     * outcomes are cached after the first call.
     */
    fun getRepository(config: AppConfig): Outcome<ConnectionTester> {
        return checker ?: runCatching {
            if (!config.connection.enabled) throw InvalidStateException()
            val settings = getSettings().unwrap()
            // A missing download manager is replaced by an empty scanner.
            val scanner: Scanner = when (val downloads = getSource(config)) {
                is Failure -> EmptyScanner()
                is Success -> downloads.value
            }
            ConnectionTester(
                context, scanner, config.connection,
                ServicePair(settings.services.primaryService(), settings.services.secondaryService()),
            )
        }.toOutcome().also { checker = it }
    }

    fun getSource(config: AppConfig): Outcome<DownloadManager> {
        return source ?: runCatching {
            val downloadConfig = config.download
            if (!downloadConfig.enabled) throw DownloadStateException()
            val service = getSettings().unwrap().services.secondaryService()
            // If the extractor fails, for example because its config is disabled, downloads still
            // build with a DefaultFlagSource.
            val flags: FlagSource = when (val extractor = getDataSource(config)) {
                is Failure -> DefaultFlagSource()
                is Success -> extractor.value
            }
            DownloadManager(context, downloadConfig, service, flags, strict)
        }.toOutcome().also { source = it }
    }

    /**
     * The built holder comes from uc.build; initCoordinator later reads it from orc.
     */
    suspend fun getTicket(config: AppConfig): Outcome<CacheHolder> {
        return orc ?: runCatching {
            if (!config.cache.enabled) throw DeviceStateException()
            val settings = getSettings().unwrap() as SettingsStore
            val tracker = getPlayer(config).unwrap() as Tracker2
            uc.build(settings, tracker, config.cache)
        }.toOutcome().also { orc = it }
    }

    /**
     * Like initInspector, it records only the first attempt, including a failure.
     */
    fun initCoordinator(config: AppConfig) {
        if (coord != null) return
        coord = runCatching {
            if (!config.bootstrap.enabled) throw AbortException()
            val settings = getSettings().unwrap() as SettingsStore
            val tracker = getPlayer(config).unwrap() as Tracker2
            // Reads orc directly instead of calling getTicket, which is a suspend function and
            // cannot be called here; getTicket must already have run, or this throws
            // SessionStateException.
            val holder = orc?.unwrap() ?: throw SessionStateException()
            // Components that failed to build are replaced by their defaults.
            val scanner: Scanner = when (val downloads = getSource(config)) {
                is Failure -> EmptyScanner()
                is Success -> downloads.value
            }
            // The connection tester acts as the resolver. A disabled connection config yields
            // DefaultResolver.
            val resolver: Resolver = when (val tester = getRepository(config)) {
                is Failure -> DefaultResolver()
                is Success -> tester.value
            }
            val flags: FlagSource = when (val extractor = getDataSource(config)) {
                is Failure -> DefaultFlagSource()
                is Success -> extractor.value
            }
            Bootstrapper(config, holder, scanner, settings, resolver, flags, tracker, context)
        }.toOutcome()
    }
}
