/*
 * Turns trigger names or TriggerState values into Trigger objects, each paired with the event
 * source it listens to. createConditions resolves each name to a TriggerState and hands it to
 * createCondition, whose switch picks the trigger class and the fixed state or enum value that
 * trigger waits for. Most sources are stored in fields of the shared AppComponents and built
 * lazily on first need, so triggers made from the same AppComponents reuse one source of each
 * kind. Grouped trigger states are resolved by scanning an enum whose getTriggerState points back
 * to the state, and an unmapped state ends in an exception rather than null.
 */
package app.icmp;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import com.connectivityassistant.LegacyNetworkStateSource;

import kotlin.NoWhenBranchMatchedException;

import trigger.AppStandbyBucket;
import trigger.AudioCallState;
import trigger.BatteryLevel;
import trigger.CallState;
import trigger.CellType;
import trigger.ConnectionChange;
import trigger.ConnectionState;
import trigger.LocationState;
import trigger.LocationTriggerType;
import trigger.NetworkGeneration;
import trigger.NetworkState;
import trigger.PowerState;
import trigger.ScreenState;
import trigger.TriggerState;
import trigger.WifiPowerState;
import trigger.WifiScanType;
import trigger.WifiState;

/**
 * Creates {@link Trigger} instances for the passed {@link TriggerState}
 */
public final class ConditionFactory {

    /**
     * Holds the cached sources and the getters that build their inputs; this factory writes into
     * its fields, so the cache outlives any single call.
     */
    public final AppComponents deps;

    public ConditionFactory(AppComponents appComponents) {
        this.deps = appComponents;
    }

    /**
     * Creates the monitor on the first call and stores it in deps, so APP_LIFECYCLE,
     * APP_FOREGROUND and APP_BACKGROUND triggers all share one instance.
     */
    public ConnectivityMonitor getConnectivityMonitor() {
        if (deps.connectivityMonitor == null) {
            deps.connectivityMonitor = new ConnectivityMonitor(deps.getConnectivityManager());
        }
        return deps.connectivityMonitor;
    }

    /**
     * All four location states share one LocationSource; only the LocationState passed in differs
     * between the returned conditions.
     */
    public LocationCondition createLocationCondition(
            LocationState locationState
    ) {
        if (deps.locationSource == null) {
            deps.locationSource = new LocationSource(deps.getProcessInfo());
        }
        return new LocationCondition(locationState, deps.locationSource);
    }

    /**
     * Returns null only for a null state; every listed state yields a new trigger object, while
     * its source may be shared with earlier triggers. Exceptions from the enum scans or the
     * default branch propagate to the caller.
     */
    public Trigger createCondition(TriggerState triggerState) {
        // an unknown trigger name yields no trigger
        if (triggerState == null) {
            return null;
        }
        switch (triggerState) {
            case APP_LIFECYCLE:
                return new ConnectivityTrigger(getConnectivityMonitor());
            case CELLULAR_CONNECTED:
                // Both cellular states share the same cached source and differ only in the
                // ConnectionState they wait for.
                return new ConnectionTrigger(ConnectionState.CONNECTED, getCellularConnectionSource());
            case CELLULAR_DISCONNECTED:
                return new ConnectionTrigger(ConnectionState.DISCONNECTED, getCellularConnectionSource());
            case WIFI_CONNECTED:
                // Plain connect and disconnect need no SSID matcher, so null is passed; only the
                // SSID case builds one.
                return new WifiConnectionTrigger(
                        WifiState.CONNECTED,
                        getWifiConnectionSource(),
                        null
                );
            case WIFI_CONNECTED_TO_SSID: {
                WifiConnectionSource wifiConnectionSource = getWifiConnectionSource();
                // The matcher is created here on first use and then reused for every later SSID
                // trigger.
                if (deps.wifiSsidMatcher == null) {
                    deps.wifiSsidMatcher = new WifiSsidMatcher();
                }
                return new WifiConnectionTrigger(
                        WifiState.CONNECTED_TO_SSID,
                        wifiConnectionSource,
                        deps.wifiSsidMatcher
                );
            }
            case WIFI_DISCONNECTED:
                return new WifiConnectionTrigger(
                        WifiState.DISCONNECTED,
                        getWifiConnectionSource(),
                        null
                );
            case WIFI_ON:
                return new WifiStateTrigger(WifiPowerState.ON, getWifiStateSource());
            case WIFI_OFF:
                return new WifiStateTrigger(WifiPowerState.OFF, getWifiStateSource());
            case POWER_CONNECTED:
                // Power, boot, shutdown, battery, screen and call sources come straight from deps
                // getters; any caching of those is up to the getters, not this factory.
                return new PowerTrigger(PowerState.CONNECTED, deps.getPowerSource());
            case POWER_DISCONNECTED:
                return new PowerTrigger(PowerState.DISCONNECTED, deps.getPowerSource());
            case DEVICE_BOOT:
                return new DeviceBootTrigger(deps.getDeviceBootSource());
            case DEVICE_SHUTDOWN:
                return new ShutdownTrigger(deps.getShutdownSource());
            case BATTERY_LOW:
                return new BatteryTrigger(BatteryLevel.LOW, deps.getBatterySource());
            case BATTERY_OK:
                return new BatteryTrigger(BatteryLevel.OK, deps.getBatterySource());
            case SCREEN_ON:
                return new ScreenTrigger(ScreenState.SCREEN_ON, deps.getScreenSource());
            case SCREEN_OFF:
                return new ScreenTrigger(ScreenState.SCREEN_OFF, deps.getScreenSource());
            case ON_CALL:
                return new CallStateTrigger(CallState.ON_CALL, deps.getPhoneStateProvider());
            case NOT_ON_CALL:
                return new CallStateTrigger(CallState.NOT_ON_CALL, deps.getPhoneStateProvider());
            case AUDIO_ON_CALL:
            case AUDIO_NOT_ON_CALL:
            case AUDIO_ON_TELEPHONY_CALL:
            case AUDIO_NOT_ON_TELEPHONY_CALL:
            case AUDIO_ON_VOIP_CALL:
            case AUDIO_NOT_ON_VOIP_CALL:
                // find the audio state that belongs to this trigger state
                for (AudioCallState audioCallState : AudioCallState.values()) {
                    if (audioCallState.getTriggerState() == triggerState) {
                        // The audio source is built only after a matching AudioCallState is found,
                        // so an unmapped state throws without creating it.
                        if (deps.audioStateSource == null) {
                            deps.audioStateSource = new AudioStateSource(
                                    deps.getAudioManager(),
                                    deps.getSettings(),
                                    deps.getExecutor()
                            );
                        }
                        return new AudioStateTrigger(audioCallState, deps.audioStateSource);
                    }
                }
                // Reached only when no AudioCallState maps back to this trigger state; each enum
                // scan below ends the same way.
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            case LOCATION_HAS_IMPROVED:
                // The improved and expired location triggers each get their own cached source,
                // although both are built from the same server selector and location provider.
                if (deps.locationImprovedSource == null) {
                    deps.locationImprovedSource =
                            new LocationImprovedSource(deps.getServerSelector(), deps.getLocationProvider());
                }
                return new LocationTrigger(
                        LocationTriggerType.LOCATION_HAS_IMPROVED,
                        deps.locationImprovedSource
                );
            case LOCATION_EXPIRED:
                if (deps.locationExpiredSource == null) {
                    deps.locationExpiredSource =
                            new LocationExpiredSource(deps.getServerSelector(), deps.getLocationProvider());
                }
                return new LocationTrigger(
                        LocationTriggerType.LOCATION_EXPIRED,
                        deps.locationExpiredSource
                );
            case LOCATION_ENABLED_MANDATORY:
                return createLocationCondition(LocationState.LOCATION_ENABLED_MANDATORY);
            case LOCATION_ENABLED_OPTIONAL:
                return createLocationCondition(LocationState.LOCATION_ENABLED_OPTIONAL);
            case LOCATION_DISABLED_MANDATORY:
                return createLocationCondition(LocationState.LOCATION_DISABLED_MANDATORY);
            case LOCATION_DISABLED_OPTIONAL:
                return createLocationCondition(LocationState.LOCATION_DISABLED_OPTIONAL);
            case APP_FOREGROUND:
                return new AppForegroundTrigger(getConnectivityMonitor());
            case APP_BACKGROUND:
                return new AppBackgroundTrigger(getConnectivityMonitor());
            case APP_BUCKET_ACTIVE:
            case APP_BUCKET_WORKING_SET:
            case APP_BUCKET_FREQUENT:
            case APP_BUCKET_RARE:
            case APP_BUCKET_RESTRICTED:
                // Example: APP_BUCKET_RARE scans AppStandbyBucket values until one whose
                // getTriggerState returns APP_BUCKET_RARE, and that bucket value is what the
                // trigger checks against.
                for (AppStandbyBucket appStandbyBucket : AppStandbyBucket.values()) {
                    if (appStandbyBucket.getTriggerState() == triggerState) {
                        if (deps.appBucketSource == null) {
                            deps.appBucketSource = new AppBucketSource(deps.getUsageStatsSource());
                        }
                        return new AppBucketTrigger(deps.appBucketSource, appStandbyBucket);
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            case TWO_G_CONNECTED:
            case TWO_G_DISCONNECTED:
            case THREE_G_CONNECTED:
            case THREE_G_DISCONNECTED:
            case FOUR_G_CONNECTED:
            case FOUR_G_DISCONNECTED:
            case FIVE_G_CONNECTED:
            case FIVE_G_DISCONNECTED:
            case FIVE_G_AVAILABLE:
            case FIVE_G_MMWAVE_ENABLED:
            case FIVE_G_MMWAVE_DISABLED:
            case FIVE_G_STANDALONE_CONNECTED:
            case FIVE_G_STANDALONE_DISCONNECTED:
                for (NetworkGeneration networkGeneration : NetworkGeneration.values()) {
                    if (networkGeneration.getTriggerState() == triggerState) {
                        // Unlike the other scans, this branch caches nothing here and asks deps
                        // for the generation source each time.
                        return new NetworkTypeTrigger(
                                networkGeneration,
                                deps.getNetworkGenerationSource()
                        );
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");

            case CDMA_CELL:
            case WCDMA_CELL:
            case GSM_CELL:
            case NR_CELL:
            case LTE_CELL:
                for (CellType cellType : CellType.values()) {
                    if (cellType.getTriggerState() == triggerState) {
                        // The telephony info is fetched from the provider when this source is
                        // first built, not again for later cell triggers.
                        if (deps.telephonyCellSource == null) {
                            deps.telephonyCellSource =
                                    new TelephonyCellSource(deps.getTelephonyInfoProvider().getTelephonyInfo());
                        }
                        return new CellTypeTrigger(cellType, deps.telephonyCellSource);
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            case CONNECTION_CHANGED:
                // CONNECTION_CHANGED is a single state, so the scan picks the one ConnectionChange
                // value that maps to it.
                for (ConnectionChange connectionChange : ConnectionChange.values()) {
                    if (connectionChange.getTriggerState() == triggerState) {
                        if (deps.connectionChangedSource == null) {
                            deps.connectionChangedSource = new ConnectionChangedSource(
                                    (ConnectionChangeDependency) deps.getConnectionChangeDependency(),
                                    deps.getConnectivity(),
                                    deps.getNetworkInfoSource()
                            );
                        }
                        return new ConnectionChangeTrigger(connectionChange, deps.connectionChangedSource);
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            case NETWORK_CONNECTED:
            case NETWORK_DISCONNECTED:
                for (NetworkState networkState : NetworkState.values()) {
                    if (networkState.getTriggerState() == triggerState) {
                        // the source implementation is chosen once, from the settings
                        if (deps.networkStateSource == null) {
                            // The flag is read only while the field is empty; once a source is
                            // stored, later calls reuse it even if the setting changes.
                            if (deps.getSettings().isModernNetworkEnabled()) {
                                deps.networkStateSource = new ModernNetworkStateSource(
                                        deps.getConnectivity(),
                                        deps.getNetworkInfoSource(),
                                        deps.getNetworkDetector()
                                );
                            } else {
                                // The legacy variant takes the application context in place of the
                                // network detector that the modern variant uses.
                                deps.networkStateSource = new LegacyNetworkStateSource(
                                        deps.getConnectivity(),
                                        deps.getNetworkInfoSource(),
                                        deps.getContext().getApplicationContext()
                                );
                            }
                        }

                        return new NetworkStateTrigger(networkState, deps.networkStateSource);
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            case WIFI_SCAN:
                // WIFI_SCAN always waits for WIFI_SCAN_AVAILABLE; no other WifiScanType is
                // produced here.
                return new WifiScanTrigger(
                        WifiScanType.WIFI_SCAN_AVAILABLE,
                        deps.getWifiScanSource()
                );
            default:
                // Any TriggerState constant not listed above ends here and throws rather than
                // returning null.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Keeps input order and skips names for which createCondition returns null; a repeated name
     * yields a second trigger that shares the same cached source. An exception for one name aborts
     * the whole list.
     */
    public List<Trigger> createConditions(List<String> conditions) {
        List<Trigger> list = new ArrayList<>();
        for (String condition : conditions) {
            TriggerState triggerState = TriggerState.Companion.fromName(condition);
            Trigger conditionObject = createCondition(triggerState);
            if (conditionObject != null) list.add(conditionObject);
        }
        return list;
    }

    /**
     * Cached in deps like the other getters, so both cellular triggers observe one source.
     */
    public CellularConnectionSource getCellularConnectionSource() {
        if (deps.cellularConnectionSource == null) {
            deps.cellularConnectionSource = new CellularConnectionSource(deps.getConnectivity(), deps.getNetworkInfoSource());
        }
        return deps.cellularConnectionSource;
    }

    public WifiConnectionSource getWifiConnectionSource() {
        if (deps.wifiConnectionSource == null) {
            deps.wifiConnectionSource = new WifiConnectionSource(
                    deps.getConnectivity(),
                    deps.getNetworkInfoSource()
            );
        }
        return deps.wifiConnectionSource;
    }

    /**
     * Separate from the wifi connection source; WIFI_ON and WIFI_OFF share this one, built from
     * the same connectivity and network info inputs.
     */
    public WifiStateSource getWifiStateSource() {
        if (deps.wifiStateSource == null) {
            deps.wifiStateSource = new WifiStateSource(deps.getConnectivity(), deps.getNetworkInfoSource());
        }
        return deps.wifiStateSource;
    }

}
