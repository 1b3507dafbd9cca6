/*
 * Maps each receiver type to a new broadcast receiver instance. createReceiver builds a fresh
 * object on every call, so a caller that registers and later unregisters a receiver must keep the
 * instance it got back.
 */
package app.icmp;

import android.content.BroadcastReceiver;

import com.connectivityassistant.BaseReceiver;
import com.connectivityassistant.sdk.data.receiver.BatteryStateReceiver;
import com.connectivityassistant.sdk.data.receiver.CallStateReceiver;
import com.connectivityassistant.sdk.data.receiver.DeviceShutdownReceiver;
import com.connectivityassistant.sdk.data.receiver.PowerStateReceiver;
import com.connectivityassistant.sdk.data.receiver.RadioStateReceiver;

public final class ReceiverFactory {
    public final BroadcastReceiver createReceiver(receiver.ReceiverType type) {
        BaseReceiver receiver;
        // Switching on a null type throws NullPointerException before any case runs.
        switch (type) {
            case BATTERY_STATE:
                receiver = new BatteryStateReceiver();
                break;
            case CALL_STATE:
                receiver = new CallStateReceiver();
                break;
            case DEVICE_SHUTDOWN:
                receiver = new DeviceShutdownReceiver();
                break;
            case POWER_STATE:
                receiver = new PowerStateReceiver();
                break;
            case SCREEN_STATE:
                receiver = new com.connectivityassistant.ScreenStateReceiver();
                break;
            case RADIO_STATE:
                receiver = new RadioStateReceiver();
                break;
            case WIFI_SCAN:
                receiver = new com.connectivityassistant.WifiScanReceiver();
                break;
            // Reached only for a type value not matched above, such as a constant added to the
            // enum without a case here.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return receiver;
    }
}
