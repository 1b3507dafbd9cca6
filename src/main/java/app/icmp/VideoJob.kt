/*
 * Runs one video playback measurement and reports it as a test result. startJob picks a config
 * item by weighted random choice and maps its platform name to a Platform. It then builds the URL
 * getters and an ExoVideoPlayer and resolves a URL. It either hands an error code to the player
 * and calls finishTest, or starts playback with timeouts and monitors. It then blocks on a
 * one-shot latch until onVideoFinished or stopJob releases it. The listener fills `result` and
 * `lastError`, and reportResult turns them into a TestResult exactly once.
 */
package app.icmp

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.ExoPlayer
import event.CustomEvent
import feature.PlatformFeature
import java.io.IOException
import java.util.Locale
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import job.JobStatus
import media.MediaSourceType
import org.json.JSONException
import platform.Platform
import task.TaskType

/**
 * Implements PlayerCallback so startJob can register this job as the ExoVideoPlayer's jobCallback;
 * baseTracker goes only to BaseJob and is not kept here.
 */
class VideoJob(
    private val jobDeps: NetworkClient,
    private val timer: VideoSettings,
    private val clock: Environment2,
    private val tracker: Resolver,
    baseTracker: Tracker2,
    private val cache: Settings2,
    private val httpFactory: VideoSample,
    private val platformInfo: Storage,
    private val connectionCheck: VideoCollector,
    private val settings: VideoAggregator,
    private val dnsResolver: ReportBuilder,
    private val pipeline: Buffer3,
    private val adsHelper: TransferRunner?,
    private val networkMonitor: Parameters,
    private val featureFlags: StateMonitor,
    private val platformRegistry: RadioMonitor
) : BaseJob(baseTracker), VideoPlayer.PlayerCallback {

    /**
     * Stays null until startJob builds the JobState; stopJob, reportResult and the progress
     * callback all use safe calls, so they skip the player if the job never started.
     */
    private var jobHandle: JobState? = null
    /**
     * Set only by onVideoFinished; if the latch is released without that callback (for example by
     * stopJob), this stays null and reportResult takes the error path.
     */
    private var result: VideoResult? = null

    /**
     * A count of one: the first countDown, from onVideoFinished or stopJob, releases startJob's
     * await, and later calls have no further effect.
     */
    private val finishedLatch = CountDownLatch(1)
    /**
     * Flipped once by compareAndSet, so whichever of stopJob or the end of startJob reaches
     * reportResult first does the reporting.
     */
    private val resultReported = AtomicBoolean(false)

    private val jobType = TaskType.VIDEO.name
    /**
     * Keeps the default until onVideoError overwrites it; finishWithError sends whatever value is
     * current, with the latest error winning.
     */
    private var lastError = "unknown"

    /**
     * Installed on the player in startJob and removed in reportResult; most callbacks only log,
     * while progress, finish and error feed the job's state.
     */
    private val listener = object : VideoEventListener {
        override fun onPlayerReady() {
            Logger.info(TAG, "onPlayerReady")
        }

        override fun onCustomEvent(event: CustomEvent) {
            Logger.info(TAG, "onCustomEvent: $event")
        }

        override fun onPlayerPreparing() {
            Logger.info(TAG, "onPlayerPreparing")
        }

        override fun onIntentionalInterrupt() {
            Logger.info(TAG, "onIntentionalInterrupt")
        }

        override fun onVideoStarted() {
            Logger.info(TAG, "onVideoStarted")
        }

        override fun onVideoPositionUpdate(milliseconds: Long) {
            Logger.info(TAG, "onVideoCurrentPositionUpdate: $milliseconds")
            // Progress arriving after the base job stops running is dropped instead of being
            // forwarded.
            if (!isRunning) return
            // The `progress` field carries the server epoch time, not a percentage; videoDuration
            // is filled from the job state's videoId, or 0 when no job state exists.
            callback?.reportProgress(
                jobType = jobType,
                progress = ProgressEvent(
                    currentTime = getElapsed(),
                    jobId = jobId,
                    tag = getTag(),
                    testType = TaskType.VIDEO.name,
                    sessionId = sessionId,
                    progress = clock.getServerTimeInEpochMillis(),
                    videoProgress = milliseconds,
                    videoDuration = jobHandle?.videoId ?: 0L
                )
            )
        }

        override fun onVideoGettingInformation() {
            Logger.info(TAG, "onVideoGettingInformation")
        }

        override fun onVideoFinished(event: VideoFinishedEvent) {
            // Copies the event field by field. The metadata-based values are set only when
            // metadata is non-null; otherwise they keep whatever VideoResult starts with.
            result = VideoResult().apply {
                loadTime = event.loadTime
                firstFrameTime = event.firstFrameTime
                bufferTime = event.bufferTime
                stallTime = event.stallTime
                seekTime = event.seekTime
                playTime = event.playTime
                cdnHost = event.cdnHost
                resolvedUrl = event.resolvedUrl
                streamId = event.streamId
                protocol = event.protocol
                format = event.format
                quality = event.quality
                totalBytes = event.totalBytes
                isLive = event.isLive
                mimeType = event.mimeType
                errorCode = event.errorCode
                bitrate = event.bitrate
                frameCount = event.frameCount
                playerVersion = event.playerVersion
                height = event.height
                width = event.width
                sdkName = event.sdkName
                segmentCount = event.segmentCount
                retryCount = event.retryCount
                cdn = event.cdn
                isRemote = event.isRemote
                event.metadata?.let { metadata ->
                    loadSeconds = metadata.loadSeconds
                    rateValue = metadata.rateValue
                    pauseSeconds = metadata.pauseSeconds
                    cacheHits = metadata.cacheHits
                    cacheMisses = metadata.cacheMisses
                    cacheErrors = metadata.cacheErrors
                }
                droppedFrames = event.droppedFrames
                bytesLoaded = event.bytesLoaded
                ignoredDeviceScreen = event.ignoredDeviceScreen
                resultCode = event.resultCode
            }
            Logger.info(TAG, "onVideoFinished")
            Logger.debug(TAG, "result: $result")
            // Counted down after `result` is assigned, and the latch orders these steps, so
            // startJob sees this result once its await returns.
            finishedLatch.countDown()
        }

        override fun onVideoError(error: String) {
            Logger.warning(TAG, "onVideoError: $error")
            // Only records the message; an error alone does not release the latch, so startJob
            // keeps waiting for a finish or a stop.
            lastError = error
        }

        override fun onVideoStartBuffering() {
            Logger.info(TAG, "onVideoStartBuffering")
        }

        override fun onVideoStopBuffering() {
            Logger.info(TAG, "onVideoStopBuffering")
        }
    }

    override fun getJobType(): String = jobType

    /**
     * Reports lastError through the callback first, then sets the job id, tag and ERROR status;
     * reportResult uses it when no result was captured.
     */
    fun finishWithError(jobId: Long, tag: String) {
        callback?.reportError(jobType, lastError)
        this.jobId = jobId
        jobTag = tag
        jobStatus = JobStatus.ERROR
    }

    private fun reportResult() {
        // Any second call, from stopJob or from startJob after the latch, returns here without
        // touching the player or the callback.
        if (!resultReported.compareAndSet(false, true)) return
        // Detaching the listener stops late player callbacks from overwriting `result` or posting
        // progress after the report.
        jobHandle?.player?.eventListener = null
        val videoResult = result
        // A null result means playback never produced a finish event, so an error is reported
        // instead of an empty TestResult.
        if (videoResult == null) {
            Logger.warning(TAG, "Video result on finish is null")
            finishWithError(jobId, getTag())
            return
        }

        // Most values pass through unchanged. loadSeconds and pauseSeconds are scaled by 1000, so
        // 1.5 becomes 1500.0. ExoPlayer version, DASH/HLS flags and device model/OS come from the
        // registries at report time.
        val testResult = TestResult(
            currentTime = getElapsed(),
            jobId = jobId,
            tag = getTag(),
            testType = jobType,
            sessionId = sessionId,
            progress = clock.getServerTimeInEpochMillis(),
            loadTime = videoResult.loadTime,
            firstFrameTime = videoResult.firstFrameTime,
            bufferTime = videoResult.bufferTime,
            stallTime = videoResult.stallTime,
            seekTime = videoResult.seekTime,
            playTime = videoResult.playTime,
            cdnHost = videoResult.cdnHost,
            resolvedUrl = videoResult.resolvedUrl,
            protocol = videoResult.protocol,
            format = videoResult.format,
            quality = videoResult.quality,
            totalBytes = videoResult.totalBytes,
            isLive = videoResult.isLive,
            resultCode = videoResult.resultCode,
            ignoredDeviceScreen = videoResult.ignoredDeviceScreen,
            mimeType = videoResult.mimeType,
            errorCode = videoResult.errorCode,
            bitrate = videoResult.bitrate,
            frameCount = videoResult.frameCount,
            playerVersion = videoResult.playerVersion,
            height = videoResult.height,
            width = videoResult.width,
            sdkName = videoResult.sdkName,
            segmentCount = videoResult.segmentCount,
            retryCount = videoResult.retryCount,
            loadSeconds = videoResult.loadSeconds * 1000.0,
            rateValue = videoResult.rateValue,
            pauseSeconds = 1000.0 * videoResult.pauseSeconds,
            cacheHits = videoResult.cacheHits,
            cacheMisses = videoResult.cacheMisses,
            cacheErrors = videoResult.cacheErrors,
            streamId = videoResult.streamId,
            droppedFrames = videoResult.droppedFrames,
            bytesLoaded = videoResult.bytesLoaded,
            cdn = videoResult.cdn,
            playerExoPlayerVersion = platformRegistry.versionOf(PlatformFeature.EXOPLAYER),
            playerDash = featureFlags.isEnabled(PlatformFeature.EXOPLAYER_DASH),
            deviceModel = platformInfo.getDeviceModel(),
            playerHls = featureFlags.isEnabled(PlatformFeature.EXOPLAYER_HLS),
            deviceOsVersion = platformInfo.getOsVersion(),
            isRemote = videoResult.isRemote
        )

        // Both values are stored under jobId before the callback receives the result.
        tracker.storeMimeType(jobId, videoResult.mimeType)
        tracker.storeErrorCode(jobId, videoResult.errorCode)
        callback?.reportResult(jobType, testResult)
    }

    override fun onPlayerCreated(player: ExoPlayer) {
        Logger.info(TAG, "onPlayerCreated() called with: player = $player")
        when (jobHandle?.player) {
            is ExoVideoPlayer -> {
            }

            else -> Unit
        }
    }

    override fun stopJob(jobId: Long, tag: String) {
        Logger.warning(TAG, "[$tag:$jobId] Stop job")
        // The player is cleaned up before reporting, so the result reflects whatever
        // onVideoFinished stored before the stop.
        jobHandle?.player?.cleanUp()
        // The result is reported before super.stopJob and before the latch is released. When
        // startJob then wakes, its reportResult call returns without reporting again.
        reportResult()
        super.stopJob(jobId, tag)
        // Released only after super.stopJob, so startJob wakes after the stop has been fully
        // processed by the base class.
        finishedLatch.countDown()
    }

    @Throws(IOException::class, InterruptedException::class, JSONException::class)
    override fun startJob(jobId: Long, tag: String, sessionId: String, isMaintenance: Boolean) {
        super.startJob(jobId, tag, sessionId, isMaintenance)
        val vConfig = getConfig().testsConfig.videoConfig

        // A fresh device monitor is created for every job and handed to the player, which starts
        // it later in this method.
        val deviceMonitor = jobDeps.deviceMonitorFactory.create(jobDeps.deviceMonitorSettings)
        val videoExoPlayer: VideoPlayer = ExoVideoPlayer(
            jobDeps.context,
            deviceMonitor,
            jobDeps.connectionChecker,
            cache,
            httpFactory,
            platformInfo,
            connectionCheck,
            settings,
            dnsResolver,
            clock,
            jobDeps.playbackEnvironment,
            jobDeps.threadFactory,
            jobDeps.executorProvider
        )

        // Weighted random choice of a config item by the items' percentages
        val items = vConfig.items
        // The roll is uniform in 1..100 inclusive.
        val roll = Random().nextInt(100) + 1
        var selectedIndex = -1
        var cumulative = 0
        for (index in items.indices) {
            val percentage = items[index].percentage
            // Each item owns the range (cumulative, cumulative + percentage]. With percentages
            // [30, 50, 20] and a roll of 45, item 0 covers 1..30 and misses, so cumulative becomes
            // 30. Item 1 covers 31..80 and is chosen. An item with percentage 0 has an empty range
            // and is never chosen.
            if (roll > cumulative && roll <= percentage + cumulative) {
                selectedIndex = index
                break
            }
            cumulative += percentage
        }
        // If the percentages add up to less than the roll, no index matches and this lookup throws
        // IndexOutOfBoundsException.
        val configItem = items[selectedIndex]
        val videoType = configItem.videoType
        val resource = configItem.resource
        val resourceOptions = configItem.resourceOptions
        val ignoreScreenPercentage = configItem.ignoreScreenResolutionPercentage
        // Combines the chosen item's own fields with the timeouts, length and parser settings
        // shared by all items in the video config.
        val mIconf = TestConfig(
            configItem.percentage,
            configItem.platformName,
            resource,
            videoType,
            vConfig.videoLength,
            vConfig.globalTimeout,
            vConfig.initialisationTimeout,
            vConfig.bufferingTimeout,
            vConfig.seekingTimeout,
            vConfig.videoInfoRequestTimeout,
            vConfig.repeatPlayback,
            vConfig.youtubeParserVersion,
            resourceOptions,
            ignoreScreenPercentage
        )

        // Locale.US keeps uppercasing independent of the device locale (for example, the Turkish
        // dotted i). The first matching prefix in the order listed wins, and a name matching none
        // becomes UNKNOWN.
        val upperPlatformName = configItem.platformName.uppercase(Locale.US)
        val id = when {
            upperPlatformName.startsWith(Platform.YOUTUBE.prefix()) -> Platform.YOUTUBE
            upperPlatformName.startsWith(Platform.FACEBOOK.prefix()) -> Platform.FACEBOOK
            upperPlatformName.startsWith(Platform.NETFLIX.prefix()) -> Platform.NETFLIX
            upperPlatformName.startsWith(Platform.CLOUDFRONT.prefix()) -> Platform.CLOUDFRONT
            upperPlatformName.startsWith(Platform.CLOUDFLARE.prefix()) -> Platform.CLOUDFLARE
            upperPlatformName.startsWith(Platform.GOOGLECLOUD.prefix()) -> Platform.GOOGLECLOUD
            upperPlatformName.startsWith(Platform.AKAMAI.prefix()) -> Platform.AKAMAI
            upperPlatformName.startsWith(Platform.TWITCH.prefix()) -> Platform.TWITCH
            else -> Platform.UNKNOWN
        }

        // The format takes the resource through %s: YouTube's comes from config, Twitch's "%s"
        // yields the resource itself, and any other platform gets null, which later becomes a
        // blank format.
        val baseUrlFormat: String? = when (id) {
            Platform.YOUTUBE -> vConfig.baseUrlFormat
            Platform.FACEBOOK -> "https://www.facebook.com/facebook/videos/%s"
            Platform.TWITCH -> "%s"
            else -> null
        }

        val getterFactory = jobDeps.resourceGetterFactory
        val videoResourceGetter: VideoResourceGetter? = when (id) {
            Platform.YOUTUBE -> {
                val parserVersion = vConfig.youtubeParserVersion
                val parserConfig = vConfig.youtubeParserConfig
                Logger.info(
                    "VideoResourceGetterFactory",
                    "getYoutubeParser() called with: youtubeParserVersion = [$parserVersion]"
                )
                // Only parser version 4 gets the configurable parser built from
                // youtubeParserConfig; every other version uses the plain one.
                val youtubeParser: YoutubeParser =
                    if (parserVersion != 4) YoutubeParser() else ConfigurableYoutubeParser(parserConfig)
                // Version 4 selects the API getter with request config and endpoint, 5 the client
                // getter with youtubeParams, and any other number the default getter.
                when (vConfig.youtubeParserVersion) {
                    4 -> ApiYoutubeResourceGetter(
                        getterFactory.connectionChecker,
                        getterFactory.httpClient,
                        videoType,
                        resourceOptions,
                        youtubeParser,
                        YoutubeRequestConfig(vConfig.youtubeRequestConfig),
                        vConfig.youtubeEndpoint,
                        getterFactory.requestScheduler
                    )

                    5 -> ClientYoutubeResourceGetter(
                        getterFactory.connectionChecker,
                        getterFactory.httpClient,
                        videoType,
                        resourceOptions,
                        youtubeParser,
                        vConfig.youtubeParams,
                        getterFactory.requestScheduler
                    )

                    else -> DefaultYoutubeResourceGetter(
                        getterFactory.connectionChecker,
                        getterFactory.httpClient,
                        videoType,
                        resourceOptions,
                        youtubeParser,
                        getterFactory.requestScheduler
                    )
                }
            }

            Platform.FACEBOOK -> FacebookResourceGetter(
                getterFactory.connectionChecker,
                getterFactory.httpClient,
                videoType,
                getterFactory.requestScheduler
            )

            else -> null
        }

        val videoSource = VideoSource(id, videoType, resource)
        val remoteResolverUrl = vConfig.remoteResolverUrl
        // An extractor exists only when adsHelper is present and the platform is Facebook, YouTube
        // or Twitch; it is passed to the remote getter below.
        val extractor: PlatformExtractor? = if (adsHelper != null) {
            when (videoSource.platform) {
                Platform.FACEBOOK -> FacebookExtractor(adsHelper.requestClient, adsHelper.responseParser)
                Platform.YOUTUBE -> YoutubeExtractor()
                Platform.TWITCH -> TwitchExtractor()
                else -> null
            }
        } else {
            null
        }

        val remoteGetterFactory = jobDeps.resourceGetterFactory
        val remoteResourceGetter: RemoteResourceGetter? = when (videoSource.platform) {
            Platform.YOUTUBE, Platform.FACEBOOK, Platform.TWITCH -> {
                // Remote resolution is set up only for video types whose name contains "ADAPTIVE"
                // or "LIVE"; other types on these platforms get no remote getter.
                if (!videoSource.videoType.contains("ADAPTIVE") && !videoSource.videoType.contains("LIVE")) {
                    null
                } else {
                    RemoteResourceGetter(
                        remoteGetterFactory.connectionChecker,
                        remoteGetterFactory.httpClient,
                        pipeline,
                        videoSource,
                        remoteResolverUrl,
                        extractor,
                        networkMonitor,
                        remoteGetterFactory.requestScheduler
                    )
                }
            }

            else -> null
        }

        Logger.info("TestFactory", "videoConfigItem: $configItem")
        Logger.info("TestFactory", "videoTestConfig: $mIconf")
        Logger.info("TestFactory", "videoPlatform: $id")
        Logger.info("TestFactory", "urlFormat: $baseUrlFormat")
        Logger.info("TestFactory", "videoResourceGetter: ${videoResourceGetter?.javaClass?.simpleName}")
        Logger.info("TestFactory", "remoteResourceGetter: ${remoteResourceGetter?.javaClass?.simpleName}")

        videoExoPlayer.testLength = vConfig.videoLength
        videoExoPlayer.testConfig = mIconf
        // Four resolutions, ordered from lowest to highest, as read from the config.
        videoExoPlayer.resolutionOrder = intArrayOf(
            vConfig.lowestResolution,
            vConfig.lowResolution,
            vConfig.mediumResolution,
            vConfig.highResolution
        )

        var playerSettings = vConfig.playerSettings
        val ignoreDeviceScreen = playerSettings.ignoreDeviceScreenResolution
        // A percentage in 0..100 replaces the configured flag by chance. 0 always gives false,
        // because the roll is at least 1. 100 always gives true, and 30 gives true for rolls
        // 1..30. Any other value leaves playerSettings as configured.
        if (ignoreScreenPercentage in 0..100) {
            val isIgnoreDeviceScreenResolution = Random().nextInt(100) + 1 <= ignoreScreenPercentage
            Logger.info("TestFactory", "Override ignoreDeviceScreenResolution with $isIgnoreDeviceScreenResolution")
            playerSettings = playerSettings.copy(ignoreDeviceScreenResolution = isIgnoreDeviceScreenResolution)
        } else {
            Logger.info("TestFactory", "IgnoreDeviceScreenResolution is $ignoreDeviceScreen")
        }
        videoExoPlayer.playerSettings = playerSettings
        videoExoPlayer.platform = id
        videoExoPlayer.playerName = "EXO-PLAYER-API"

        // Stored in jobHandle before playback starts, so stopJob and progress callbacks can reach
        // the player from this point on.
        val jState = JobState(
            videoExoPlayer,
            id,
            resource,
            baseUrlFormat,
            videoResourceGetter,
            vConfig.videoLength,
            remoteResourceGetter
        )
        jobHandle = jState

        Logger.info(TAG, "initialisePlayerReadyListener ${jState.player}")

        // The player was just built as an ExoVideoPlayer, so this branch runs and the player gets
        // this job as its jobCallback.
        jobHandle?.let {
            when (val player = it.player) {
                is ExoVideoPlayer -> {
                    player.jobCallback = this
                }

                else -> Unit
            }
        }

        val player = jState.player
        val resourceGetter = jState.resourceGetter
        val urlFormat = jState.urlFormat ?: ""
        val remoteGetter = jState.remoteResourceGetter
        val jobResource = jState.resource
        val parserVersion = vConfig.youtubeParserVersion
        val jobPlatform = jState.platform
        // Precedence runs remote getter, then local getter, then the raw resource string. Remote
        // needs a getter, a non-blank format and shouldResolveRemotely; local needs a getter and a
        // non-blank format. A null from either getter becomes an EmptyVideoResource so the checks
        // below still have an object.
        val videoResource: VideoResource =
            if (remoteGetter != null && !urlFormat.isBlank() &&
                VideoPlayer.shouldResolveRemotely(jobPlatform, parserVersion)
            ) {
                remoteGetter.getResource(jobResource, urlFormat) ?: EmptyVideoResource()
            } else if (resourceGetter != null && !urlFormat.isBlank()) {
                resourceGetter.getResource(jobResource, urlFormat) ?: EmptyVideoResource()
            } else {
                VideoResource(jState.resource)
            }

        // The listener is attached and the stopped flag reset before any branch below, so error
        // paths reach the listener too.
        player.eventListener = listener
        player.stopped.set(false)
        val mediaSourceType = player.getMediaSourceType(videoResource)
        val libraryChecker = player.libraryChecker
        // DASH and HLS need their ExoPlayer source classes present at runtime, checked by class
        // name; any other source type needs no check.
        val isLibraryUnavailable = when (mediaSourceType) {
            MediaSourceType.DASH ->
                !libraryChecker.isClassAvailable("com.google.android.exoplayer2.source.dash.DashMediaSource")

            MediaSourceType.HLS ->
                !libraryChecker.isClassAvailable("com.google.android.exoplayer2.source.hls.HlsMediaSource")

            else -> false
        }
        // Checks run in order: library, URL, connection. The first failure sets the error code and
        // calls finishTest, and playback is not started.
        if (isLibraryUnavailable) {
            // Example code: "HLS_LIBRARY_UNAVAILABLE". The `!!` holds because this branch is
            // reached only when the type matched DASH or HLS.
            player.onTestError(mediaSourceType!!.name + "_LIBRARY_UNAVAILABLE")
            player.finishTest()
        } else if (!videoResource.hasUrl()) {
            // The error code tells a URL missing after remote resolution apart from one missing
            // after local resolution.
            if (VideoPlayer.shouldResolveRemotely(player.platform, player.testConfig.youtubeParserVersion)) {
                player.onTestError("EMPTY_URL_RESOLVED_REMOTELY")
                player.finishTest()
            } else {
                player.onTestError("EMPTY_URL")
                player.finishTest()
            }
        } else if (!player.connectionChecker.isConnected()) {
            player.onTestError("NO_CONNECTION")
            player.finishTest()
        } else {
            val url = videoResource.url
            Logger.info(
                "VideoTest",
                "setUpTest() called with: resource = [$url] From thread: ${Thread.currentThread().id}" +
                    " isMainThread [${Looper.myLooper() == Looper.getMainLooper()}]"
            )
            player.resourceUrl = url
            // uptimeMillis is monotonic, so the start time is unaffected by wall-clock changes.
            player.testStartTime = SystemClock.uptimeMillis()
            Logger.info("VideoTest", "VideoTest started called with: url = [$url]")
            player.eventListener?.onPlayerPreparing()

            val progressThread = player.progressThread
            // A new progress thread is made only when none exists or the old one was interrupted;
            // priority 10 is Thread.MAX_PRIORITY.
            if (progressThread == null || progressThread.isInterrupted) {
                val updaterThread = player.threadFactory.newThread(player.progressUpdater)
                player.progressThread = updaterThread
                updaterThread.priority = 10
                updaterThread.name = "PROGRESS-UPDATER-THREAD"
                updaterThread.start()
            }

            Logger.info("VideoTest", "detectIpAndHost() called with: resource = [$url]")
            // Looks up the IP and host of the URL and reports them to the player through the
            // callback.
            IpHostDetector().detect(url, IpHostCallback(player))
            player.addEvent("START_INITIALISATION", null)
            player.initialisationStartTime = SystemClock.uptimeMillis()
            player.initialise()

            val globalTimeout = player.testConfig.globalTimeout
            // The global timeout is posted and scheduled only when it is positive. The other
            // timeouts are always scheduled, and toInt keeps only the low 32 bits, so their values
            // must fit in an Int.
            if (globalTimeout > 0L) {
                player.globalTimeout = globalTimeout
                Handler(player.timeoutThread.looper).post(GlobalTimeoutTask(player))
                player.scheduleTimeout("GLOBAL_TIMEOUT", globalTimeout.toInt())
            }
            player.initialisationTimeout = player.testConfig.initialisationTimeout
            player.scheduleTimeout("INITIALISATION_TIMEOUT", player.initialisationTimeout.toInt())
            player.bufferingTimeout = player.testConfig.bufferingTimeout
            player.scheduleTimeout("BUFFERING_TIMEOUT", player.bufferingTimeout.toInt())
            player.scheduleTimeout("SEEKING_TIMEOUT", player.testConfig.seekingTimeout.toInt())
            player.videoInfoRequestTimeout = player.testConfig.videoInfoRequestTimeout
            player.scheduleTimeout("VIDEO_INFO_REQUEST_TIMEOUT", player.videoInfoRequestTimeout.toInt())
            // TimeoutTask runs on the player's timeout thread looper, not on the thread calling
            // startJob.
            Handler(player.timeoutThread.looper).post(TimeoutTask(player))

            // The connectivity watcher, device monitor and traffic stats monitor each report to
            // the player through listeners bound to its eventHandler.
            val connectivityListener = ConnectivityListener(player, player.eventHandler)
            val connectivityWatcher =
                ConnectivityWatcher(player.connectionChecker, connectivityListener, player.threadFactory)
            player.connectivityWatcher = connectivityWatcher
            connectivityWatcher.start()

            val monitorListener = DeviceMonitorListener(player, player.eventHandler)
            val playerDeviceMonitor = player.deviceMonitor
            playerDeviceMonitor.listener = monitorListener
            playerDeviceMonitor.start(player.deviceMonitorConfig)

            val threadFactory = player.threadFactory
            val trafficStatsMonitor =
                TrafficStatsMonitor(TrafficStatsReader(), TrafficStatsListener(player), threadFactory)
            player.trafficStatsMonitor = trafficStatsMonitor
            val statsThread = trafficStatsMonitor.thread
            // As with the progress thread, a traffic stats thread is started only when none exists
            // or the old one was interrupted.
            if (statsThread == null || statsThread.isInterrupted) {
                val trafficThread = threadFactory.newThread(TrafficStatsRunnable(trafficStatsMonitor))
                trafficStatsMonitor.thread = trafficThread
                trafficThread.name = "TRAFFIC-STATS-THREAD"
                trafficThread.start()
            }
            // Playback starts only after URL, timeouts and all monitors are in place.
            player.startPlayback(videoResource)
        }

        // Blocks the calling thread on every path, including the early error paths, until
        // onVideoFinished or stopJob counts the latch down; an interrupt throws
        // InterruptedException out of startJob.
        finishedLatch.await()
        this.jobId = jobId
        jobTag = tag
        jobStatus = JobStatus.FINISHED
        // Status is set to FINISHED first. If no result was captured, reportResult calls
        // finishWithError, which changes the status to ERROR.
        reportResult()
    }

    companion object {
        private const val TAG = "VideoJob"
    }
}
