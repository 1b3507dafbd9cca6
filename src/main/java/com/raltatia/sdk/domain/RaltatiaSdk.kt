/*
 * Acts as the single entry point of the SDK. init parses the supplied key into secrets and decides
 * whether it serves as an api key, a client key or both. It configures utilities with the api key
 * and, when collection is allowed, starts the analytics SDK on a background thread. During
 * startup, a one-shot receiver for "SdkInitializationComplete" is registered if collection is not
 * yet enabled but the device is eligible; on that broadcast, collection starts on a new thread and
 * the receiver unregisters itself. Consent, stop and state queries share this singleton's state,
 * and several methods attach the Application to the injected AppComponent when it is unset.
 */
package com.raltatia.sdk.domain

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.raltatia.sdk.data.task.JobSchedulerTaskExecutorService
import com.raltatia.sdk.data.task.TaskSdkService
import com.raltatia.sdk.framework.AnalyticsSDK
import com.raltatia.sdk.framework.SDKFactory
import com.raltatia.sdk.framework.TUException

import g7.AppComponent
import g7.EventBundle
import g7.InitTask
import g7.Injector
import g7.Secrets
import g7.SdkUtils
import g7.TaskQueue

import s7.SdkAction

import zi.Logger

object RaltatiaSdk {
    private val analyticsSdk: AnalyticsSDK = SDKFactory.getTheSDK()
    private val sdkUtils: SdkUtils = SdkUtils
    /**
     * apiKey and clientKey are assigned only by init; apiKey is non-null only when the key's
     * parsed secrets carry a non-empty app key.
     */
    private var apiKey: String? = null
    private var clientKey: String? = null
    /**
     * Guards against registering twice; it is set before registering and cleared in
     * unregisterReceiver, so a later startup can register again.
     */
    private var receiverRegistered: Boolean = false
    private val initReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        private fun collectIfEligible(context: Context) {
            if (isEligible(context)) {
                this@RaltatiaSdk.startDataCollectionIfAllowed(context)
            }
        }

        override fun onReceive(context: Context, intent: Intent) {
            // Collection runs on a new thread, while unregistering happens at once on the
            // receiver's thread, so each registration handles at most one broadcast.
            Thread(Runnable { collectIfEligible(context) }).start()
            this@RaltatiaSdk.unregisterReceiver(context)
        }
    }

    @JvmStatic
    fun init(context: Context, key: String) {
        var secrets: Secrets?
        var keyValid = false
        Logger.d("Extracting api keys from ", "<redacted>")
        try {
            // A failed cast here or a parse failure below is caught and treated as having no
            // secrets.
            val application = context.applicationContext as Application
            val injectedAppComponent: AppComponent = Injector.appComponent
            if (injectedAppComponent.application === null) {
                injectedAppComponent.application = application
            }
            secrets = injectedAppComponent.secretsParser().parse(key).secrets
        } catch (e: Exception) {
            Logger.d("Problem extracting secrets ", e.localizedMessage)
            secrets = null
        }
        // Example: secrets with appKey null or "" leave keyValid false; only a non-empty appKey
        // sets it to true.
        if (secrets?.appKey?.let { !it.isEmpty() } ?: false) {
            keyValid = true
        }
        // A key carrying a valid app key is kept as api key and supplies the client key from its secrets
        this.apiKey = if (keyValid) key else null
        // With an invalid key, the raw key itself becomes the client key; with a valid one, the
        // client key comes from the secrets and may be null, in which case hasClientKey blocks
        // initialization.
        this.clientKey = if (keyValid) secrets?.clientKey else key
        val applicationContext = context.applicationContext
        if (this.hasApiKey()) {
            this.apiKey?.let { config(applicationContext, it) }
        }
        if (this.hasClientKey() && isCollectionAllowed(applicationContext)) {
            // The elvis return leaves init without initializing if clientKey reads null here.
            initializeAsync(applicationContext, this.clientKey ?: return)
        }
    }

    private fun initializeAsync(context: Context, clientKey: String) {
        try {
            Thread(Runnable { initializeSdk(context, clientKey) }).start()
        } catch (e: TUException) {
            e.exception
        }
    }

    private fun initializeSdk(context: Context, clientKey: String) {
        // The receiver is registered before initialize runs, and background work is queued only
        // after it.
        this.registerReceiverIfNeeded(context)
        analyticsSdk.initialize(context, clientKey)
        this.startBackgroundWork(context)
    }

    private fun config(context: Context, key: String) {
        sdkUtils.configure(context, key)
    }

    private fun hasApiKey(): Boolean {
        val apiKey = this.apiKey
        return !(apiKey == null || apiKey.isEmpty())
    }

    private fun hasClientKey(): Boolean {
        val clientKey = this.clientKey
        return !(clientKey == null || clientKey.isEmpty())
    }

    private fun registerInitReceiver(context: Context) {
        if (!this.receiverRegistered) {
            this.receiverRegistered = true
            val filter = IntentFilter("SdkInitializationComplete")
            context.let { analyticsSdk.registerReceiver(it, this.initReceiver, filter) }
        }
    }

    private fun registerReceiverIfNeeded(context: Context) {
        // Registration happens only when collection is off and the device is eligible; otherwise
        // no receiver is registered.
        if (!analyticsSdk.isDataCollectionEnabled(context) && isEligible(context)) {
            this.registerInitReceiver(context)
        }
    }

    private fun startBackgroundWork(context: Context) {
        val applicationContext = context.applicationContext
        val appKey = this.getAppKey(context)
        // The queued InitTask carries the app key obtained from sdkUtils, not the client key
        // passed to initializeSdk.
        TaskQueue.submit(InitTask(applicationContext, appKey))
    }

    private fun startDataCollectionIfAllowed(context: Context) {
        if (isCollectionAllowed(context.applicationContext)) {
            analyticsSdk.startDataCollection(context.applicationContext)
        }
    }

    @JvmStatic
    fun isCollectionAllowed(context: Context): Boolean {
        val application = context.applicationContext as Application
        val injectedAppComponent: AppComponent = Injector.appComponent
        if (injectedAppComponent.application === null) {
            injectedAppComponent.application = application
        }
        // Uses the same lazy Application attachment as init, so it can be called before init.
        return injectedAppComponent.collectionPolicy().isCollectionAllowed()
    }

    @JvmStatic
    fun isEligible(context: Context): Boolean {
        return sdkUtils.isEligible(context.applicationContext)
    }

    private fun unregisterReceiver(context: Context) {
        analyticsSdk.unRegisterReceiver(context, this.initReceiver)
        this.receiverRegistered = false
    }

    @JvmStatic
    fun grantConsent(context: Context) {
        val applicationContext = context.applicationContext
        // The consent event is dispatched only once sdkUtils reports initialization, but the
        // collection start at the end runs either way, still subject to the collection policy.
        if (sdkUtils.isInitialized) {
            val injectedAppComponent: AppComponent = Injector.appComponent
            val application = applicationContext.applicationContext as Application
            if (injectedAppComponent.application === null) {
                injectedAppComponent.application = application
            }
            injectedAppComponent.bundleFactory()
            val bundle = Bundle()
            EventBundle.putAction(bundle, SdkAction.SET_CONSENT)
            bundle.putBoolean("CONSENT_GIVEN", true)
            val consentApplication = applicationContext.applicationContext as Application
            if (injectedAppComponent.application === null) {
                injectedAppComponent.application = consentApplication
            }
            // When JobScheduler is supported, the consent bundle goes out as a scheduled job;
            // otherwise TaskSdkService is started with an intent carrying the bundle.
            if (injectedAppComponent.sdkVersionChecker().supportsJobScheduler()) {
                JobSchedulerTaskExecutorService.schedule(applicationContext, bundle)
            } else {
                applicationContext.startService(TaskSdkService.createIntent(applicationContext, bundle))
            }
        }
        this.startDataCollectionIfAllowed(context)
    }

    @JvmStatic
    fun stopSdk(context: Context) {
        val applicationContext = context.applicationContext
        // Stopping goes through sdkUtils first, then through the analytics SDK.
        sdkUtils.stopCollection(applicationContext)
        this.stopCollection(applicationContext)
    }

    private fun stopCollection(context: Context) {
        analyticsSdk.stopDataCollection(context)
    }

    @JvmStatic
    fun getRunningState(context: Context): String {
        return analyticsSdk.getRunningState(context.applicationContext)
    }

    @JvmStatic
    fun getAppKey(context: Context): String {
        return sdkUtils.appKey(context.applicationContext)
    }

    @JvmStatic
    fun isSdkActive(context: Context): Boolean {
        // Unlike the other queries, this one passes the context as given rather than its
        // application context.
        return sdkUtils.isSdkActive(context)
    }
}
