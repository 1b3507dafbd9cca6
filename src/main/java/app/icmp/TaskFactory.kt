/*
 * Builds the job object for each JobType and wires it to the collaborators it needs from the
 * AppComponents container and from ServiceLocator.instance. Callers enter through createTaskByName
 * or createTask. Each branch of the when in createTask builds one task and pulls shared
 * dependencies through the get* helpers below. Most dependencies use a get-or-create step: when a
 * container or locator field is null, a new object is built and written back, so later tasks reuse
 * that same instance. Because of this shared state, the first task that needs a dependency decides
 * how it is built, and every task gets the one Tracker2 from getTimer.
 */
package app.icmp

import android.app.KeyguardManager
import android.content.Context
import android.hardware.SensorManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager
import jobs.JobType
import platform.PlatformInfo
import results.ResultTypes.ResultKey
import collections.CollectionUtils

/**
 * Keeps no state of its own: every cached object lives on container or ServiceLocator.instance, so
 * two factories over the same container share the same instances.
 */
class TaskFactory(val container: AppComponents) {

    /**
     * Returns the container's TestSession, building one from connectivity and phoneInfo on first
     * read and storing it, so download, upload and latency tasks built later all share one
     * session.
     */
    val session: TestSession
        get() {
            return container.testSession ?: TestSession(container.connectivity, container.phoneInfo).also {
                container.testSession = it
            }
        }

    /**
     * Resolves a job name to a JobType and builds that task. An unknown name, for which
     * JobType.fromName gives null, returns null instead of throwing. value is passed on as
     * taskName, which only the SEND_SINGLE_TASK_RESULT branch reads.
     */
    fun createTaskByName(
        name: String,
        value: String,
    ): BaseJob? {
        val jobType = JobType.fromName(name) ?: return null
        val task = createTask(jobType = jobType, taskName = value)
        return task
    }

    /**
     * Each call returns a newly built task object, though many of the collaborators it is given
     * are shared instances cached on the container.
     */
    fun createTask(
        jobType: JobType,
        taskName: String,
    ): BaseJob {
        // The when has no else branch and serves as the return value, so the compiler needs a
        // branch for every JobType. Adding a job type means adding a case here.
        return when (jobType) {
            JobType.DOWNLOAD_SPEED -> {
                // The throttle is built from environment only when the container has none, then
                // cached, so later download tasks reuse it.
                DownloadSpeedTask(
                    application = container.application,
                    networkClient = getNetworkClient(),
                    phoneStateMonitor = getPhoneStateMonitor(),
                    registry = getRegistry(),
                    throttle = container.throttle ?: Throttle(container.environment).also {
                        container.throttle = it
                    },
                    resolver = container.resolver,
                    phoneInfo = container.phoneInfo,
                    connectivity = container.connectivity,
                    testSession = session,
                    tracker = getTimer(),
                )
            }

            JobType.UPLOAD_SPEED -> {
                // The arguments are positional, so their order must match UploadSpeedTask's
                // constructor. It shares the network client, phone-state monitor, registry and
                // session with the download and latency tasks.
                UploadSpeedTask(
                    container.application,
                    getNetworkClient(),
                    getPhoneStateMonitor(),
                    getRegistry(),
                    container.resolver,
                    container.phoneInfo,
                    container.connectivity,
                    container.environment,
                    session,
                    container.errorReporter,
                    getTimer(),
                )
            }

            // Both job types build the same mandatory location task. They differ only in the name
            // taken from jobType.name, so a VALID_LOCATION job reports the name "VALID_LOCATION".
            JobType.MANDATORY_LOCATION,
            JobType.VALID_LOCATION,
            -> {
                LocationTask(
                    name = jobType.name,
                    isMandatory = true,
                    serverSelector = container.serverSelector,
                    environment = container.environment,
                    tracker = getTimer(),
                )
            }

            // The same task as above with isMandatory false, so here the location step is
            // optional.
            JobType.OPTIONAL_LOCATION -> {
                LocationTask(
                    name = jobType.name,
                    isMandatory = false,
                    serverSelector = container.serverSelector,
                    environment = container.environment,
                    tracker = getTimer(),
                )
            }

            // Uses the DeviceIpRepository cached by getLocationProvider, the same instance that
            // PUBLIC_IP and CORE get.
            JobType.FRESH_LOCATION_OR_WIFI_IP -> {
                FreshLocationTask(
                    environment = container.environment,
                    serverSelector = container.serverSelector,
                    deviceIpRepository = getLocationProvider(),
                    tracker = getTimer(),
                )
            }

            JobType.VIDEO -> {
                // The collector, aggregator and report builder are each built over
                // container.storage once and cached, so repeated video runs write through the same
                // objects.
                VideoTask(
                    networkClient = getNetworkClient(),
                    videoSettings = container.videoSettings ?: VideoSettings().also {
                        container.videoSettings = it
                    },
                    environment = container.environment,
                    resolver = container.resolver,
                    later = getTimer(),
                    settings = container.settings,
                    // first SIM whose mobile data is connected
                    videoSample = container.simInfos.firstOrNull {
                        // A SIM counts only if its telephonyManager reports DATA_CONNECTED. A null
                        // manager, or a SecurityException from getDataState, gives null here, so
                        // that SIM is skipped. If no SIM matches, videoSample is null and
                        // VideoTask gets none.
                        val dataState = try {
                            it.telephonyManager?.getDataState()
                        } catch (ignored: SecurityException) {
                            null
                        }
                        dataState == TelephonyManager.DATA_CONNECTED
                    }?.let { simInfo ->
                        ServiceLocator.instance.options.let { options ->
                            VideoSample(
                                simInfo = simInfo,
                                eventLog = options.eventLog,
                                networkSource = options.networkSource,
                                settings = options.settings,
                                timing = options.timing,
                            )
                        }
                    },
                    storage = container.storage,
                    videoCollector = container.videoCollector ?: VideoCollector(container.storage).also {
                        container.videoCollector = it
                    },
                    videoAggregator = container.videoAggregator ?: VideoAggregator(container.storage).also {
                        container.videoAggregator = it
                    },
                    reportBuilder = container.reportBuilder ?: ReportBuilder(container.storage).also {
                        container.reportBuilder = it
                    },
                    buffer3 = container.buffer3 ?: Buffer3().also {
                        container.buffer3 = it
                    },
                    transferRunner = container.transferRunner ?: TransferRunner(
                        parser = (container.logger as DefaultLogger).parser(),
                        resolverCache = container.resolverCache ?: ResolverCache(container.dnsResolver).also {
                            // The resolver cache is only made while a new TransferRunner is built.
                            // Building that runner needs container.logger to be a DefaultLogger,
                            // because the cast above throws ClassCastException for any other type.
                            container.resolverCache = it
                        },
                    ).also { container.transferRunner = it },
                    parameters = container.dataStore.parameters,
                    stateMonitor = ServiceLocator.instance.stateMonitor,
                    radioMonitor = ServiceLocator.instance.radioMonitor,
                )
            }

            JobType.CONNECTIVITY_ASSISTANT -> {
                // The ConnectivityMonitor and the SampleWrapper inside it are cached. Building the
                // wrapper casts container.holder to DefaultHolder, so any other holder type throws
                // at that point. A cached wrapper skips the cast.
                ConnectivityTask(
                    connectivityMonitor = container.connectivityMonitor ?: ConnectivityMonitor(
                        networkSourceResolver = container.resolver,
                        sampleWrapper = container.sampleWrapper ?: SampleWrapper(container.holder as DefaultHolder).also {
                            container.sampleWrapper = it
                        },
                        networkSource = container.networkSource,
                    ).also {
                        container.connectivityMonitor = it
                    },
                    tracker = getTimer(),
                    environment = container.environment,
                    androidApp = container.application,
                    locationTracker = container.locationTracker ?: LocationTracker().also {
                        container.locationTracker = it
                    },
                )
            }

            // Sends every result collection listed by CollectionUtils.allResults.
            JobType.SEND_RESULTS -> {
                getResultSender(name = JobType.SEND_RESULTS, names = CollectionUtils.allResults())
            }

            JobType.SEND_DAILY_RESULTS -> {
                // Limited to the result collections that CollectionUtils groups under "daily".
                getResultSender(name = JobType.SEND_DAILY_RESULTS, names = CollectionUtils.resultsFor("daily"))
            }

            JobType.SEND_SINGLE_TASK_RESULT -> {
                // Only the result collections for taskName are selected. taskName is the value
                // string that was given to createTaskByName.
                getResultSender(name = JobType.SEND_RESULTS, names = CollectionUtils.resultsFor(taskName = taskName))
            }

            JobType.TRIM_DATABASE_TABLES -> {
                TrimTablesTask(
                    historyStore = ServiceLocator.instance.historyStore,
                    environment = container.environment,
                    tracker = getTimer(),
                )
            }

            JobType.LOW_DATA_TRANSFER -> {
                LowDataTask(
                    remoteConfig = ServiceLocator.instance.remoteConfig,
                    environment = container.environment,
                    tracker = getTimer(),
                )
            }

            JobType.UPDATE_CONFIG -> {
                // The ConfigLoader is cached on ServiceLocator.instance, not on the container, so
                // any code that reads the locator's field sees this same loader. It is built from
                // the locator's data store, clock, preferences and logger.
                UpdateConfigTask(
                    configLoader = ServiceLocator.instance.configLoader ?: ConfigLoader(
                        dataStore = ServiceLocator.instance.dataStore,
                        clock = ServiceLocator.instance.clock,
                        preferences = ServiceLocator.instance.preferences,
                        logger = ServiceLocator.instance.logger,
                    ).also { ServiceLocator.instance.configLoader = it },
                    environment = container.environment,
                    tracker = getTimer(),
                )
            }

            JobType.LATENCY -> {
                // Gets the same network client, registry, phone-state monitor and TestSession as
                // the speed tasks, so latency and speed results are recorded against one session.
                LatencyTask(
                    context = container.application,
                    networkClient = getNetworkClient(),
                    connectivity = container.connectivity,
                    phoneInfo = container.phoneInfo,
                    phoneStateMonitor = getPhoneStateMonitor(),
                    registry = getRegistry(),
                    environment = container.environment,
                    tracker = getTimer(),
                    resolver = container.resolver,
                    errorReporter = container.errorReporter,
                    testSession = session,
                )
            }

            JobType.UDP -> {
                // resolver here receives the carrier lookup, while resultConverter receives
                // container.resolver. The parameter names do not match the container fields they
                // are given.
                UdpTask(
                    context = container.application,
                    networkClient = getNetworkClient(),
                    environment = container.environment,
                    tracker = getTimer(),
                    carrierInfo = container.phoneInfo,
                    resolver = container.carrierLookup,
                    resultConverter = container.resolver,
                    errorReporter = container.errorReporter,
                )
            }

            JobType.HTTP_HEAD_LATENCY -> {
                HttpHeadTask(
                    networkClient = getNetworkClient(),
                    environment = container.environment,
                    tracker = getTimer(),
                )
            }

            JobType.CORE -> {
                // This is the largest object graph. Most monitors are got-or-created on the
                // container, but SensorMonitor is built new on every CORE build, while its
                // SensorManager is cached on ServiceLocator.instance. The Uploader, when first
                // made, gets a new Environment2 and not container.environment.
                FullTask(
                    settings = container.settings,
                    deviceInfo = container.deviceInfo,
                    serverSelector = container.serverSelector,
                    connectivity = container.connectivity,
                    telemetryLoader = container.scanner,
                    legacySpeedTask = container.parser,
                    simInfos = container.simInfos,
                    phoneInfo = container.phoneInfo,
                    identity = container.identity,
                    contentSettings = container.contentSettings ?: ContentSettings(
                        resolver = container.application.contentResolver,
                        settings = container.settings,
                    ).also { container.contentSettings = it },
                    platformType = getPlatformType(),
                    deviceState = container.deviceState,
                    resultStore = container.resultStore ?: ResultStore(
                        database = container.database,
                        settings = container.settings,
                    ).also { container.resultStore = it },
                    metrics = container.metrics,
                    wifiMonitor = container.wifiMonitor ?: WifiMonitor(
                        wifiManager = container.wifiManager,
                        httpFactory = container.httpFactory,
                    ).also { container.wifiMonitor = it },
                    environment = container.environment,
                    later = container.timer,
                    batteryMonitor = container.batteryMonitor ?: (
                        if (container.settings.hasBatteryManager()) {
                            // When settings report a battery manager, the system BATTERY_SERVICE
                            // is fetched once and cached. Otherwise the monitor is built with a
                            // null manager. Either monitor is then stored as
                            // container.batteryMonitor.
                            BatteryMonitor(
                                androidApp = container.application,
                                batteryManager = container.batteryManager ?: (
                                    container.application.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                                    ).also { container.batteryManager = it },
                                settings = container.settings,
                            )
                        } else {
                            BatteryMonitor(
                                androidApp = container.application,
                                batteryManager = null,
                                settings = container.settings,
                            )
                        }
                        ).also { container.batteryMonitor = it },
                    processInfo = container.processInfo,
                    screenMonitor = container.screenMonitor ?: ScreenMonitor(
                        powerManager = container.powerManager,
                        keyguardManager = container.keyguardManager ?: (
                            container.application.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            ).also { container.keyguardManager = it },
                        settings = container.settings,
                    ).also { container.screenMonitor = it },
                    simMonitor = container.simMonitor ?: run {
                        // Without eUICC support no SimMonitor exists and null is passed on. The
                        // trailing also still runs and stores that null, so each later CORE build
                        // checks hasEuicc again.
                        if (container.settings.hasEuicc()) {
                            SimMonitor(
                                euiccManager = container.euiccManager ?: run {
                                    if (container.settings.hasEuicc()) {
                                        // The platform service is fetched by the literal name
                                        // "euicc" and cast to EuiccManager, then cached in
                                        // container.euiccManager.
                                        container.application.applicationContext.getSystemService("euicc") as EuiccManager
                                    } else {
                                        null
                                    }
                                }.also { container.euiccManager = it },
                                settings = container.settings,
                            )
                        } else {
                            null
                        }
                    }.also { container.simMonitor = it },
                    deviceIpRepository = getLocationProvider(),
                    uploader = container.uploader ?: Uploader(
                        remoteConfig = container.remoteConfig,
                        environment = Environment2(),
                    ).also {
                        container.uploader = it
                    },
                    formatter = ServiceLocator.instance.formatter ?: Formatter().also {
                        ServiceLocator.instance.formatter = it
                    },
                    audioManager = ServiceLocator.instance.audioManager,
                    notifier = container.notifier,
                    speedResultNotifiers = container.clients,
                    speedResultSynchronizer = container.events,
                    androidApp = container.application,
                    sensorMonitor = SensorMonitor(
                        sensorManager = ServiceLocator.instance.sensorManager ?: (
                            ServiceLocator.instance.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                            ).also { ServiceLocator.instance.sensorManager = it },
                        environment = container.environment,
                    ),
                    probe = container.probe ?: Probe(container.keyValueStore).also { container.probe = it },
                    tracker = getTimer(),
                )
            }

            JobType.DAILY -> {
                // metrics receives container.storage here, while CORE passes container.metrics to
                // its parameter of the same name.
                DailyTask(
                    deviceInfo = container.deviceInfo,
                    settings = container.settings,
                    platformType = getPlatformType(),
                    environment = container.environment,
                    phoneInfo = container.phoneInfo,
                    identity = container.identity,
                    radioMonitor = ServiceLocator.instance.radioMonitor,
                    stateMonitor = ServiceLocator.instance.stateMonitor,
                    deviceState = container.deviceState,
                    metrics = container.storage,
                    radioHistory = container.radioHistory,
                    notifier = container.notifier,
                    tracker = getTimer(),
                )
            }

            JobType.REFLECTION -> {
                getPlatformType()
                ReflectionTask(
                    context = container.application,
                    environment = container.environment,
                    settings = container.settings,
                    deviceInfo = container.deviceInfo,
                    tracker = getTimer(),
                )
            }

            JobType.TRACEROUTE -> {
                // TraceConfig and ThroughputConfig are made new on every build, and so is the
                // ExecutorProvider from getExecutorProvider, which the container parameter
                // receives.
                TracerouteTask(
                    context = container.application,
                    environment = container.environment,
                    traceConfig = TraceConfig(),
                    throughputConfig = ThroughputConfig(),
                    container = getExecutorProvider(),
                    carrierInfo = container.carrierLookup,
                    phoneInfo = container.phoneInfo,
                    resolver = container.resolver,
                    errorReporter = container.errorReporter,
                    tracker = getTimer(),
                )
            }

            JobType.SCHEDULER_INFO -> {
                SchedulerInfoTask(
                    tracker = getTimer(),
                    resolver = container.resolver,
                    environment = container.environment,
                )
            }

            JobType.THROUGHPUT_DOWNLOAD -> {
                // The four throughput tasks share one shape: a new ThroughputConfig and
                // ExecutorProvider, and a CarrierInfo fetched again by getCarrierInfo when the
                // task is built, so each sees the carrier as it was at that moment.
                ThroughputDownloadTask(
                    context = container.application,
                    networkClient = getNetworkClient(),
                    environment = container.environment,
                    tracker = getTimer(),
                    settings = ThroughputConfig(),
                    executorProvider = getExecutorProvider(),
                    carrierInfo = getCarrierInfo(),
                    notifier = container.notifier,
                )
            }

            JobType.THROUGHPUT_UPLOAD -> {
                ThroughputUploadTask(
                    context = container.application,
                    networkClient = getNetworkClient(),
                    environment = container.environment,
                    tracker = getTimer(),
                    settings = ThroughputConfig(),
                    executorProvider = getExecutorProvider(),
                    carrierInfo = getCarrierInfo(),
                    notifier = container.notifier,
                )
            }

            JobType.THROUGHPUT_ICMP -> {
                IcmpTask(
                    context = container.application,
                    networkClient = getNetworkClient(),
                    environment = container.environment,
                    tracker = getTimer(),
                    settings = ThroughputConfig(),
                    executorProvider = getExecutorProvider(),
                    carrierInfo = getCarrierInfo(),
                    notifier = container.notifier,
                )
            }

            JobType.THROUGHPUT_SERVER_RESPONSE -> {
                // Same as the other throughput tasks, but it also takes the server selector.
                ThroughputServerResponseTask(
                    context = container.application,
                    networkClient = getNetworkClient(),
                    environment = container.environment,
                    tracker = getTimer(),
                    settings = ThroughputConfig(),
                    executorProvider = getExecutorProvider(),
                    carrierInfo = getCarrierInfo(),
                    serverSelector = container.serverSelector,
                    notifier = container.notifier,
                )
            }

            JobType.PUBLIC_IP -> {
                // daoHandler receives container.timer, a different field from the
                // container.tracker that getTimer fills.
                PublicIpTask(
                    deviceIpRepository = getLocationProvider(),
                    environment = container.environment,
                    connectivity = container.connectivity,
                    daoHandler = container.timer,
                    tracker = getTimer(),
                )
            }

            JobType.FLUSH_CONNECTION_INFO -> {
                // eventBus receives the shared Tracker2 from getTimer.
                FlushConnectionTask(
                    environment = container.environment,
                    notifier = container.notifier,
                    eventBus = getTimer(),
                    deviceInfo = container.deviceInfo,
                    settings = container.settings,
                    platformType = getPlatformType(),
                )
            }

            JobType.WIFI_SCAN -> {
                // The WifiScanner wraps container.wifiManager and is cached. The cell scanner and
                // Wi-Fi info collector are the same instances that WIFI_INFORMATION_ELEMENTS gets.
                WifiScanTask(
                    environment = container.environment,
                    serverSelector = container.serverSelector,
                    identity = container.identity,
                    settings = container.settings,
                    deviceInfo = container.deviceInfo,
                    platformType = getPlatformType(),
                    tracker = getTimer(),
                    notifier = container.notifier,
                    wifiScanner = container.wifiScanner ?: container.wifiManager.let {
                        WifiScanner(it)
                    }.also { container.wifiScanner = it },
                    cellScanner = getCellScanner(),
                    wifiInfoCollector = getWifiInfoCollector(),
                )
            }

            JobType.WIFI_INFORMATION_ELEMENTS -> {
                WifiElementsTask(
                    settings = container.settings,
                    environment = container.environment,
                    wifiManager = container.wifiManager,
                    cellScanner = getCellScanner(),
                    wifiInfoCollector = getWifiInfoCollector(),
                    tracker = getTimer(),
                )
            }

            JobType.NEW_VIDEO -> {
                // Every cached collaborator of this task lives on ServiceLocator.instance. When
                // the outer field is null, the nested get-or-create arguments run first, so
                // thresholds, connection options and the storage reader are stored before the
                // objects that use them are built.
                val locator = ServiceLocator.instance
                NewVideoTask(
                    thresholdTracker = locator.thresholdTracker ?: ThresholdTracker(
                        locator.thresholds ?: Thresholds().also { locator.thresholds = it },
                        locator.errorReporter,
                    ).also { locator.thresholdTracker = it },
                    resolver = container.resolver,
                    processMonitor = locator.processMonitor,
                    connectionMonitor = locator.connectionMonitor ?: ConnectionMonitor(
                        locator.connectionChecker ?: ConnectionChecker(
                            locator.application,
                            locator.environment,
                            locator.telemetry,
                            locator.networkConfig,
                            locator.connectionOptions ?: ConnectionOptions().also { locator.connectionOptions = it },
                            locator.executor,
                            locator.storageReader ?: StorageReader(locator.storage).also { locator.storageReader = it },
                            locator.storage,
                        ).also { locator.connectionChecker = it },
                        locator.processMonitor,
                        locator.simState,
                    ).also { locator.connectionMonitor = it },
                    errorReporter = container.errorReporter,
                    tracker = getTimer(),
                )
            }

            JobType.SEND_MLVIS_LOGS -> {
                val locator = ServiceLocator.instance
                // The log sender and log store are cached on the locator. The log sender's reader
                // and serializer are each made once.
                VideoLogTask(
                    androidApp = container.application,
                    dataStore = container.dataStore,
                    uplink = container.uplink,
                    errorReporter = container.errorReporter,
                    environment = container.environment,
                    watchdog = container.watchdog,
                    connectivity = container.connectivity,
                    logSender = locator.logSender ?: LogSender(
                        locator.application,
                        locator.networkSource,
                        locator.logSettings,
                        locator.dnsResolver,
                        locator.logReader ?: LogReader(locator.application).also { locator.logReader = it },
                        locator.errorReporter,
                        locator.logSerializer ?: LogSerializer().also { locator.logSerializer = it },
                    ).also { locator.logSender = it },
                    logStore = locator.logStore ?: LogStore(
                        locator.logSettings,
                        locator.networkSource,
                        locator.settings,
                        locator.errorReporter,
                    ).also { locator.logStore = it },
                    tracker = getTimer(),
                    name = JobType.SEND_MLVIS_LOGS,
                )
            }
        }
    }

    /**
     * Builds a new ResultSender on each call but shares one Client, whose Buffer2 and Dedup are
     * also made only once. names lists the result collections to send, and name tells which job
     * runs.
     */
    fun getResultSender(
        name: JobType,
        names: List<String>,
    ): ResultSender {
        return ResultSender(
            dataStore = container.dataStore,
            uplink = container.uplink,
            client = container.client ?: Client(
                preferences = container.preferences,
                historyStore = container.historyStore,
                probes = container.probes,
                buffer2 = container.buffer2 ?: Buffer2().also {
                    container.buffer2 = it
                },
                holder = container.holder,
                dedup = container.dedup ?: Dedup(container.errorReporter).also {
                    container.dedup = it
                },
                logger = container.logger,
            ).also { container.client = it },
            errorReporter = container.errorReporter,
            environment = container.environment,
            watchdog = container.watchdog,
            historyStore = container.historyStore,
            connectivity = container.connectivity,
            names = names,
            name = name,
            tracker = getTimer(),
        )
    }

    /**
     * Returns a new provider on each call, with no thread pool executor given, over the
     * container's thread source and factory. getNetworkClient builds an identical one inline.
     */
    fun getExecutorProvider(): ExecutorProvider {
        return ExecutorProvider(
            threadSource = container.threadSource,
            threadPoolExecutor = null,
            threadFactory = container.threadFactory,
        )
    }

    /**
     * Not cached: it asks PlatformInfo on every call.
     */
    fun getPlatformType(): Int {
        return PlatformInfo.platformType()
    }

    /**
     * Gets or creates the shared DeviceIpRepository. The Recorder it needs is cached on its own
     * field, so if the repository field is null while the recorder field is set, the existing
     * recorder is reused.
     */
    fun getLocationProvider(): DeviceIpRepository {
        return container.deviceIpRepository ?: run {
            val telemetryLoader = container.networkSource
            val recorder = container.recorder ?: Recorder(container.prefStore).also {
                container.recorder = it
            }
            DeviceIpRepository(
                networkSource = telemetryLoader,
                recorder = recorder,
                preferences = container.keyValueStore,
            ).also {
                container.deviceIpRepository = it
            }
        }
    }

    /**
     * Every task built by createTask gets this one Tracker2, made on the first call and stored in
     * container.tracker.
     */
    fun getTimer(): Tracker2 {
        return container.tracker ?: Tracker2().also {
            container.tracker = it
        }
    }

    /**
     * Returns the cached SpeedResultConverter, typed as a Map2 keyed by ResultKey and shared by
     * the download, upload and latency tasks.
     */
    fun getRegistry(): Map2<ResultKey, Result> {
        return container.speedResultConverter ?: SpeedResultConverter().also {
            container.speedResultConverter = it
        }
    }

    /**
     * Looks up carrier info from the phoneInfo telephony manager on every call. Nothing is cached
     * here, so the carrier can change between tasks.
     */
    fun getCarrierInfo(): CarrierInfo {
        val telemetryLoader = container.phoneInfo.platformInfo.telephonyManager
        return container.carrierLookup.lookup(telemetryLoader)
    }

    /**
     * Gets or creates the one PhoneStateMonitor shared by the speed and latency tasks.
     */
    fun getPhoneStateMonitor(): PhoneStateMonitor {
        return container.phoneStateMonitor ?: PhoneStateMonitor(container.errorReporter).also {
            container.phoneStateMonitor = it
        }
    }

    fun getNetworkClient(): NetworkClient {
        // Builds the shared NetworkClient once. Every dependency is gathered first, and the ones
        // with their own get-or-create step (phone probe, pinger, hop counter, poller, geocoder)
        // are stored on the container before the client itself.
        return container.networkClient ?: run {
            val application = container.application
            val httpFactory = container.httpFactory
            val telemetry = container.telemetry
            // A new provider, the same as getExecutorProvider would return, and not cached.
            val executorProvider = ExecutorProvider(
                threadSource = container.threadSource,
                threadPoolExecutor = null,
                threadFactory = container.threadFactory,
            )
            val carrierLookup = container.carrierLookup
            val phoneProbe = container.phoneProbe ?: run {
                // The probe reads the telephony manager from phoneInfo.platformInfo when it is
                // built. A cached probe keeps whatever manager it got then.
                val manager = container.phoneInfo.platformInfo.telephonyManager
                PhoneProbe(
                    androidApp = container.application,
                    telephonyManager = manager,
                    httpFactory = container.httpFactory,
                    settings = container.settings,
                    prefStore = container.prefStore,
                    deviceInfo = container.deviceInfo,
                ).also {
                    container.phoneProbe = it
                }
            }
            val threadFactory = container.threadFactory
            val pinger = container.pinger ?: Pinger(
                threadSource = container.threadSource,
                hopCounter = container.hopCounter ?: HopCounter(container.dnsResolver).also {
                    container.hopCounter = it
                },
                prefStore = container.prefStore,
            ).also {
                container.pinger = it
            }
            val threadSource = container.threadSource
            // The client's connectivity comes from container.connectivity, while the geocoder
            // below gets container.networkSource. These are two separate fields.
            val networkSource = container.connectivity

            val manager = container.phoneInfo.platformInfo.telephonyManager
            val settings = container.settings
            val carrierSource = container.carrierSource
            val resolver = container.dnsResolver
            val deviceInfo = container.deviceInfo
            val poller = container.poller ?: Poller(
                errorReporter = container.errorReporter,
            ).also {
                container.poller = it
            }
            val geocoder = container.geocoder ?: Geocoder2(
                connectivity = container.networkSource,
                simState = container.simState,
            ).also {
                container.geocoder = it
            }
            // The client is stored on the container only once it is built. If any constructor
            // throws, networkClient stays null and the next call tries again, reusing the
            // sub-objects already cached.
            NetworkClient(
                application = application,
                httpFactory = httpFactory,
                telemetry = telemetry,
                executorProvider = executorProvider,
                carrierLookup = carrierLookup,
                phoneProbe = phoneProbe,
                pinger = pinger,
                threadSource = threadSource,
                connectivity = networkSource,
                telephonyManager = manager,
                settings = settings,
                carrierSource = carrierSource,
                dnsResolver = resolver,
                deviceInfo = deviceInfo,
                threadFactory = threadFactory,
                poller = poller,
                geocoder = geocoder,
            ).also {
                container.networkClient = it
            }
        }
    }

    fun getCellScanner(): CellScanner {
        // Gets or creates the cell scanner shared by both Wi-Fi tasks.
        return container.cellScanner ?: CellScanner().also {
            container.cellScanner = it
        }
    }

    fun getWifiInfoCollector(): WifiInfoCollector {
        // Gets or creates the Wi-Fi info collector shared by both Wi-Fi tasks.
        return container.wifiInfoCollector ?: WifiInfoCollector().also {
            container.wifiInfoCollector = it
        }
    }
}
