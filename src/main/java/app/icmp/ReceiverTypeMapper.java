/*
 * Maps each trigger state to a receiver type, so paired states such as SCREEN_ON and SCREEN_OFF
 * share one type. Every cellular, wifi and general network trigger collapses to RADIO_STATE, so
 * the result cannot tell them apart. Any state without a case is logged and mapped to null, so
 * callers must handle a null result. A null input throws from the switch.
 */
package app.icmp;

import receiver.ReceiverType;
import trigger.TriggerState;

public final class ReceiverTypeMapper implements Holder<TriggerState, ReceiverType> {
    @Override
    public ReceiverType map(TriggerState data) {
        ReceiverType map;
        switch (data) {
            case POWER_CONNECTED:
            case POWER_DISCONNECTED:
                map = ReceiverType.POWER_STATE;
                break;
            case DEVICE_SHUTDOWN:
                map = ReceiverType.DEVICE_SHUTDOWN;
                break;
            case BATTERY_LOW:
            case BATTERY_OK:
                map = ReceiverType.BATTERY_STATE;
                break;
            case SCREEN_ON:
            case SCREEN_OFF:
                map = ReceiverType.SCREEN_STATE;
                break;
            case WIFI_SCAN:
                map = ReceiverType.WIFI_SCAN;
                break;
            case ON_CALL:
            case NOT_ON_CALL:
                map = ReceiverType.CALL_STATE;
                break;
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
            case CELLULAR_CONNECTED:
            case CELLULAR_DISCONNECTED:
            case WIFI_ON:
            case WIFI_OFF:
            case WIFI_CONNECTED:
            case NETWORK_CONNECTED:
            case WIFI_CONNECTED_TO_SSID:
            case NETWORK_DISCONNECTED:
            case WIFI_DISCONNECTED:
                map = ReceiverType.RADIO_STATE;
                break;
            // Any TriggerState not listed above ends here and returns null after a log entry.
            default:
                Logger.log("ReceiverTypeMapper", data + " not mapped to ReceiverType");
                map = null;
                break;
        }
        return map;
    }
}
