/*
 * Tracks the last seen connection type and mobile network type, and turns each change into an
 * integer state code. Every call to updateConnectionState reads both values again and compares
 * them with the stored ones. A change of connection type takes precedence over a change of network
 * type. The stored values and the state are replaced only when something changed, so each call
 * compares against the readings that produced the last change. The constructor stores fresh
 * readings before its first update, so that call normally finds no change and returns the field's
 * default state 0.
 */
package app.icmp;

import kotlin.jvm.internal.Intrinsics;
import l1.NetworkUtils;

public final class ConnectionSwitcher {
    public int currentConnectionType;
    public int currentNetworkType;
    public int currentState;
    public final Connectivity networkInfo;
    public final PhoneInfo telephonyInfo;

    public ConnectionSwitcher(Connectivity networkInfo, PhoneInfoProvider phoneInfoProvider) {
        this.currentConnectionType = -1;
        this.currentNetworkType = -1;
        this.networkInfo = networkInfo;
        this.telephonyInfo = phoneInfoProvider.get();
        this.currentConnectionType = networkInfo.getConnectionType();
        this.currentNetworkType = this.telephonyInfo.getNetworkType();
        // Both fields were just set from the same providers, so unless a reading differs between
        // the two reads, this returns currentState, which is still 0 here.
        this.currentState = updateConnectionState();
        Logger.d("ConnectionSwitcher", Intrinsics.stringPlus("Init currentNetworkConnectionType: ", this.currentConnectionType));
        Logger.d("ConnectionSwitcher", Intrinsics.stringPlus("Init currentNetworkType: ", this.currentNetworkType));
        Logger.d("ConnectionSwitcher", Intrinsics.stringPlus("Init currentState: ", this.currentState));
    }

    public final int updateConnectionState() {
        int newState;
        int connectionType = this.networkInfo.getConnectionType();
        int networkType = this.telephonyInfo.getNetworkType();
        Logger.d("ConnectionSwitcher", StringBuilderFactory.create("networkType: old:").append(this.currentNetworkType).append(" new:").append(networkType).toString());
        Logger.d("ConnectionSwitcher", StringBuilderFactory.create("networkConnectionType: old:").append(this.currentConnectionType).append(" new:").append(connectionType).toString());
        int previousConnectionType = this.currentConnectionType;
        // Either difference counts as a change. When neither differs, the stored state is returned
        // as it is and no field is touched.
        if (connectionType != previousConnectionType || this.currentNetworkType != networkType) {
            // When both values changed, only this branch runs, and it picks a state from the new
            // connection type alone: 1 gives 9, anything else gives 13.
            if (connectionType != previousConnectionType) {
                Logger.d("ConnectionSwitcher", Intrinsics.stringPlus("connectionChanged to ", connectionType));
                if (connectionType == 1) {
                    newState = 9;
                } else {
                    newState = 13;
                }
            } else {
                // The network type changed while the connection type stayed the same. Both raw
                // types are reduced to generations, and the old generation selects the mapping
                // table. Two network types in the same generation still land here, so a change
                // from one 2G type to another 2G type yields 2.
                NetworkUtils.MobileGeneration oldGeneration = NetworkUtils.getMobileGeneration(this.currentNetworkType);
                NetworkUtils.MobileGeneration newGeneration = NetworkUtils.getMobileGeneration(networkType);
                Logger.d("ConnectionSwitcher", "mobileGenerationChanged() with [" + oldGeneration + " , " + newGeneration + "]");
                switch (oldGeneration) {
                    case TWO_G:
                        Logger.d("ConnectionSwitcher", "updateFromGenerationTwo() with [" + newGeneration + "]");
                        // Mapping from an old 2G network: 2G gives 2, 3G and 3.5G give 5, 4G gives
                        // 7, and any other generation gives 8. For example, 2G to 4G yields 7.
                        switch (newGeneration) {
                            case TWO_G:
                                newState = 2;
                                break;
                            case THREE_G:
                            case THREE_POINT5_G:
                                newState = 5;
                                break;
                            case FOUR_G:
                                newState = 7;
                                break;
                            default:
                                newState = 8;
                                break;
                        }
                        break;
                    case THREE_G:
                        // Old 3G and 3.5G share one table, so 3G to 4G and 3.5G to 4G both yield
                        // 6.
                        newState = mapGenerationToState(newGeneration);
                        break;
                    case THREE_POINT5_G:
                        newState = mapGenerationToState(newGeneration);
                        break;
                    case FOUR_G:
                        Logger.d("ConnectionSwitcher", "updateFromGenerationFour()  [" + oldGeneration + " , " + newGeneration + "]");
                        switch (newGeneration) {
                            case TWO_G:
                                newState = 12;
                                break;
                            case THREE_G:
                            case THREE_POINT5_G:
                                newState = 11;
                                break;
                            case FOUR_G:
                                Logger.d("ConnectionSwitcher", "updateFromGenerationFour() incoherent Scenario = [" + oldGeneration + ", " + newGeneration + "] How can this be possible?!");
                                // Moving between two 4G network types keeps the previous state,
                                // but the stored network type is still updated below.
                                newState = this.currentState;
                                break;
                            default:
                                newState = 8;
                                break;
                        }
                        break;
                    default:
                        // An old generation outside 2G, 3G, 3.5G and 4G always maps to 8, whatever
                        // the new generation is.
                        newState = 8;
                        break;
                }
            }
            // These stores happen only on the change path, so the next call compares against these
            // readings.
            this.currentConnectionType = connectionType;
            this.currentNetworkType = networkType;
            this.currentState = newState;
            return newState;
        }
        Logger.d("ConnectionSwitcher", Intrinsics.stringPlus("Connection type has not changed. networkType: ", networkType));
        return this.currentState;
    }

    /**
     * Gives the state for a transition out of 3G or 3.5G: to 2G yields 10, to 3G or 3.5G yields 3,
     * to 4G yields 6, and anything else yields 8. It reads and writes no fields.
     */
    public final int mapGenerationToState(NetworkUtils.MobileGeneration mobileGeneration) {
        int i;
        Logger.d("ConnectionSwitcher", "updateFromGenerationThree() with [" + mobileGeneration + "]");
        switch (mobileGeneration) {
            case TWO_G:
                i = 10;
                break;
            case THREE_G:
            case THREE_POINT5_G:
                i = 3;
                break;
            case FOUR_G:
                i = 6;
                break;
            default:
                i = 8;
                break;
        }
        return i;
    }
}
