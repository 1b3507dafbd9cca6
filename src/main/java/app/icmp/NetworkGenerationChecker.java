/*
 * Classifies the current mobile connection, either as getMobileNetworkGeneration's integer code or
 * as a NetworkGeneration value. Both methods consult the TelephonyDisplayInfo override type and a
 * service-state reading before the raw network type, so an NR result from either wins over the
 * type. The service-state reading comes from EventLog, using an index from the config, and falls
 * back to signalProvider. signalProvider is cast to NetworkTypeMapper, so when present it must be
 * one. telephonyState supplies the shared serviceState and displayInfo.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.net.NetworkInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyDisplayInfo;

import network.NetworkGeneration;
import kotlin.jvm.internal.Intrinsics;
import telephony.EventLog;

@SuppressLint(value = {"NewApi"})
public final class NetworkGenerationChecker {
    public final SimInfo telephonyState;
    public final EventLog serviceStateTranslator;
    public final NetworkSource configProvider;
    public final Settings2 deviceCapabilities;
    public final Timing signalProvider;

    public NetworkGenerationChecker(SimInfo telephonyState, EventLog serviceStateTranslator, NetworkSource configProvider, Settings2 deviceCapabilities, Timing signalProvider) {
        super();
        this.telephonyState = telephonyState;
        this.serviceStateTranslator = serviceStateTranslator;
        this.configProvider = configProvider;
        this.deviceCapabilities = deviceCapabilities;
        this.signalProvider = signalProvider;
    }

    @SuppressLint(value = {"SwitchIntDef"})
    public final int getMobileNetworkGeneration(NetworkInfo networkInfo) {
        int type = networkInfo.getType();
        Logger.info("NetworkGenerationChecker", Intrinsics.stringPlus("getMobileNetworkSpecificType: ", type));
        // Override types 5, 3 and 4 map to codes 9, 10 and 11 before anything else is looked at.
        if(this.telephonyState != null && (this.telephonyState.displayInfo != null)) {
            Integer overrideType = this.telephonyState.displayInfo.getOverrideNetworkType();
            if(overrideType != null && overrideType.intValue() == 5) {
                return 9;
            }
            if(overrideType != null && overrideType.intValue() == 3) {
                return 10;
            }
            if(overrideType != null && (overrideType.intValue() == 4)) {
                return 11;
            }
        }

        // areEqual tolerates a null reading, which simply fails the comparison.
        if(Intrinsics.areEqual(this.getServiceStateNetworkType(), EventLog.ConnectionState.CONNECTED.getValue())) {
            return 9;
        }

        // Type 0 and types 4 and 5 fall through to the subtype switch. Type 1 gives 2, 9 gives 7,
        // 6 gives 5, and every other type gives 8.
        if(type != 0) {
            if(type == 1) {
                return 2;
            }
            if(type == 9) {
                return 7;
            }
            if(type != 4 && type != 5) {
                if(type != 6) {
                    return 8;
                }
                return 5;
            }
        }

        // With no override and no connected service state, type 0 with subtype 13 gives 5 and with
        // subtype 2 gives 3. Subtype 18 breaks out and returns 2. Subtype 20 gives 9 only when the
        // device supports the NR network type, and 0 otherwise. Unlisted subtypes such as 0, 16
        // and 19 give 6.
        switch(networkInfo.getSubtype()) {
            case 1: 
            case 2: {
                return 3;
            }
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 11: 
            case 12: 
            case 14: 
            case 15: 
            case 17: {
                return 4;
            }
            case 13: {
                return 5;
            }
            case 18: {
                break;
            }
            case 20: {
                return !this.deviceCapabilities.supportsNrNetworkType() ? 0 : 9;
            }
            default: {
                return 6;
            }
        }
        return 2;
    }

    public final Integer getServiceStateNetworkType() {
        // A non-negative first reading is returned. Otherwise signalProvider is asked; with no
        // signalProvider, the null or negative first reading, such as -1, is returned as it is.
        Integer state = this.serviceStateTranslator.readState(this.telephonyState.serviceState, this.configProvider.getConfig().networkSettings.stateIndex);
        boolean valid = state != null && state.intValue() >= 0;
        if(valid) {
            return state;
        }
        if(this.signalProvider != null) {
            state = ((NetworkTypeMapper) this.signalProvider).readState(this.telephonyState.serviceState);
        }
        return state;
    }

    @SuppressLint(value = {"SwitchIntDef"})
    public final NetworkGeneration getConnectionGeneration(int networkType) {
        Logger.info("NetworkGenerationChecker", Intrinsics.stringPlus("connection type checker: ", networkType));
        if(Intrinsics.areEqual(this.getServiceStateNetworkType(), EventLog.ConnectionState.CONNECTED.getValue())) {
            return NetworkGeneration.FIVE_G;
        }

        // Unlike getMobileNetworkGeneration, this checks the service state before the override,
        // and it maps all three override types 5, 3 and 4 to FIVE_G.
        Integer overrideType = this.telephonyState.displayInfo == null ? null : Integer.valueOf(this.telephonyState.displayInfo.getOverrideNetworkType());
        boolean isNrOverride = overrideType != null
                && (overrideType.intValue() == 5 || overrideType.intValue() == 3 || overrideType.intValue() == 4);
        if(isNrOverride) {
            return NetworkGeneration.FIVE_G;
        }

        // Codes not listed, such as 16 and 17, give UNKNOWN just like 0.
        switch(networkType) {
            case 0: {
                return NetworkGeneration.UNKNOWN;
            }
            case 1: 
            case 2: 
            case 4: 
            case 7: 
            case 11: {
                return NetworkGeneration.TWO_G;
            }
            case 3: 
            case 5: 
            case 6: 
            case 8: 
            case 9: 
            case 10: 
            case 12: 
            case 14: 
            case 15: {
                return NetworkGeneration.THREE_G;
            }
            case 13: 
            case 19: {
                return NetworkGeneration.FOUR_G;
            }
            case 18: {
                return NetworkGeneration.IWLAN;
            }
            case 20: {
                return NetworkGeneration.FIVE_G;
            }
            default: {
                return NetworkGeneration.UNKNOWN;
            }
        }
    }

    // Returns true when any one of these holds, checked in order: the STATE_KEY value read from
    // the service state text is 2; the NR type is 4; the display override type is 4; or the config
    // overrideMode is 0 and the override type is 5. For example, state 1, type null and override 5
    // give true with overrideMode 0 and false with overrideMode 1.
    public final boolean isNrConnected() {
        EventLog translator = this.serviceStateTranslator;
        ServiceState serviceState = this.telephonyState.serviceState;
        Integer nrType = null;
        Integer nrState;
        if(serviceState == null) {
            nrState = null;
        }
        else {
            nrState = translator.readValue(serviceState.toString(), EventLog.STATE_KEY);
        }
        boolean connected = true;
        if(nrState == null || nrState.intValue() != 2) {
            // The NR type comes from signalProvider only when the device supports the NR state API
            // and a provider exists. Otherwise it is parsed from the service state text, and it
            // stays null when there is no service state.
            if((this.deviceCapabilities.supportsNrStateApi()) && (this.signalProvider != null)) {
                nrType = ((NetworkTypeMapper) this.signalProvider).readType(this.telephonyState.serviceState);
            }
            else {
                ServiceState currentState = this.telephonyState.serviceState;
                if(currentState != null) {
                    nrType = this.serviceStateTranslator.readValue(currentState.toString(), EventLog.TYPE_KEY);
                }
            }

            if(nrType == null || nrType.intValue() != 4) {
                TelephonyDisplayInfo displayInfo = this.telephonyState.displayInfo;
                boolean overrideIsType4 = displayInfo != null && displayInfo.getOverrideNetworkType() == 4;
                if(!overrideIsType4) {
                    if(this.configProvider.getConfig().networkSettings.overrideMode == 0) {
                        TelephonyDisplayInfo currentDisplayInfo = this.telephonyState.displayInfo;
                        if(currentDisplayInfo != null && currentDisplayInfo.getOverrideNetworkType() == 5) {
                            return connected;
                        }
                    }
                    connected = false;
                }
            }
        }
        return connected;
    }

}
