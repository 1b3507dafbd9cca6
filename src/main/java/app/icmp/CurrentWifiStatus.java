/*
 * Reports details of the current Wi-Fi connection and of its matching scan result to a metrics
 * consumer. Connection getters read WifiManager.getConnectionInfo() through getWifiInfo, which
 * returns null when wifiSupport.canAccessWifi() is false or there is no WifiManager. Scan getters
 * use getScanResult, which searches the latest scan list for the entry whose BSSID equals the
 * connected BSSID. When the source is absent or the API level lacks the field, a getter returns
 * null rather than throwing. The system is queried again on each call; only the first and last
 * timestamps are read from the shared WifiCache, under that cache's lock.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.List;

public final class CurrentWifiStatus implements Metrics {
    public final WifiManager wifiManager;
    public final HttpFactory wifiSupport;
    public final Settings2 deviceInfo;
    public final TelephonyManager telephonyManager;
    public final CarrierSource2 clock;
    /**
     * Shared cache whose timestamp fields must be read while holding cache.lock.
     */
    public WifiCache wifiCache;

    public CurrentWifiStatus(WifiManager wifiManager, HttpFactory wifiSupport, Settings2 deviceInfo, TelephonyManager telephonyManager, CarrierSource2 clock, WifiCache wifiCache) {
        this.wifiManager = wifiManager;
        this.wifiSupport = wifiSupport;
        this.deviceInfo = deviceInfo;
        this.telephonyManager = telephonyManager;
        this.clock = clock;
        this.wifiCache = wifiCache;
    }

    @Override
    public Integer getSignalLevel() {
        // getWifiInfo is called twice here, so the null check and the RSSI read use separate
        // connection-info queries; with 5 levels the result is in the range 0 to 4.
        return this.getWifiInfo() != null ? Integer.valueOf(WifiManager.calculateSignalLevel((Integer)getWifiInfo().getRssi(), 5)) : null;
    }

    @Override
    public String getBssid() {
        WifiInfo wifiInfo = this.getWifiInfo();
        return wifiInfo != null ? wifiInfo.getBSSID() : null;
    }

    @Override
    public String getCapabilities() {
        ScanResult scanResult = this.getScanResult();
        return scanResult != null ? scanResult.capabilities : null;
    }

    @Override
    public String getSsid() {
        String ssid;
        WifiInfo wifiInfo = this.getWifiInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        } else {
            ssid = null;
        }
        // The length check keeps charAt(0) in range; Android can return the SSID wrapped in double
        // quotes, so "\"Home\"" becomes Home, while an unquoted or empty value is returned as it
        // is.
        if (ssid != null && ssid.length() != 0) {
            return ssid.charAt(0) == '\"' && ssid.charAt(ssid.length() - 1) == '\"' ? ssid.substring(1, ssid.length() - 1) : ssid;
        }
        return ssid;
    }

    @Override
    public Integer getRssi() {
        WifiInfo wifiInfo;
        wifiInfo = this.getWifiInfo();
        return wifiInfo != null ? wifiInfo.getRssi() : null;
    }

    @Override
    public Integer getLinkSpeed() {
        WifiInfo wifiInfo;
        wifiInfo = this.getWifiInfo();
        return wifiInfo != null ? wifiInfo.getLinkSpeed() : null;
    }

    @Override
    public Boolean isHiddenSsid() {
        WifiInfo wifiInfo;
        wifiInfo = getWifiInfo();
        return wifiInfo != null
                ? Boolean.valueOf(wifiInfo.getHiddenSSID())
                : null;
    }

    @Override
    public Integer getIpAddress() {
        WifiInfo wifiInfo;
        wifiInfo = this.getWifiInfo();
        return wifiInfo != null ? Integer.valueOf(wifiInfo.getIpAddress()) : null;
    }

    @Override
    public String getSupplicantState() {
        WifiInfo wifiInfo;
        wifiInfo = this.getWifiInfo();
        // The SupplicantState enum name is returned, for example COMPLETED.
        return wifiInfo != null ? wifiInfo.getSupplicantState().toString() : null;
    }

    @Override
    public String getConnectionInfoString() {
        WifiInfo wifiInfo;
        wifiInfo = this.getWifiInfo();
        return wifiInfo != null ? wifiInfo.toString() : null;
    }

    @Override
    @SuppressLint("NewApi")
    public Integer getCurrentSecurityType() {
        // WifiInfo.getCurrentSecurityType exists only from API 31; earlier levels yield null.
        if (this.deviceInfo.isApi31OrAbove()) {
            WifiInfo wifiInfo = this.getWifiInfo();
            if (wifiInfo != null) {
                return wifiInfo.getCurrentSecurityType();
            }
        }
        return null;
    }

    @Override
    public Integer getScanFrequency() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        // Scan-based values are given only from API 23 in this class; below that, null is returned
        // even when a scan result was found.
        return scanResult != null && this.deviceInfo.isApi23OrAbove() ? Integer.valueOf(scanResult.frequency) : null;

    }

    @Override
    @SuppressLint("NewApi")
    public Integer getFrequency() {
        WifiInfo wifiInfo;
        wifiInfo = this.getWifiInfo();
        // WifiInfo.getFrequency is available from API 21.
        return wifiInfo != null && this.deviceInfo.isApi21OrAbove() ? Integer.valueOf(wifiInfo.getFrequency()) : null;

    }

    @Override
    @SuppressLint("NewApi")
    public Boolean isPasspointNetwork() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        return scanResult != null && this.deviceInfo.isApi23OrAbove() ? Boolean.valueOf(scanResult.isPasspointNetwork()) : null;

    }

    @Override
    @SuppressLint("NewApi")
    public String getOperatorFriendlyName() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        // These CharSequence fields can be null on some scan results; null is then returned.
        return scanResult != null && this.deviceInfo.isApi23OrAbove() && scanResult.operatorFriendlyName != null ? scanResult.operatorFriendlyName.toString() : null;

    }

    @Override
    @SuppressLint("NewApi")
    public String getVenueName() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        return scanResult != null && this.deviceInfo.isApi23OrAbove() && scanResult.venueName != null ? scanResult.venueName.toString() : null;

    }

    @Override
    @SuppressLint("NewApi")
    public Boolean is80211McResponder() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        return scanResult != null && this.deviceInfo.isApi23OrAbove() ? Boolean.valueOf(scanResult.is80211mcResponder()) : null;

    }

    @Override
    @SuppressLint("NewApi")
    public Integer getCenterFreq0() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        return scanResult != null && this.deviceInfo.isApi23OrAbove() ? Integer.valueOf(scanResult.centerFreq0) : null;

    }

    @Override
    @SuppressLint("NewApi")
    public Integer getCenterFreq1() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        return scanResult != null && this.deviceInfo.isApi23OrAbove() ? Integer.valueOf(scanResult.centerFreq1) : null;

    }

    @Override
    @SuppressLint("NewApi")
    public Integer getChannelWidth() {
        ScanResult scanRes;
        scanRes = this.getScanResult();
        return scanRes != null && this.deviceInfo.isApi23OrAbove() ? Integer.valueOf(scanRes.channelWidth) : null;
    }

    @Override
    @SuppressLint("NewApi")
    public Boolean isWifiEnabled() {
        // Null, not false, is returned when Wi-Fi access is not allowed or there is no manager, so
        // unknown stays distinct from disabled.
        if (this.wifiSupport.canAccessWifi()) {
            WifiManager manager = this.wifiManager;
            if (manager != null) {
                return manager.isWifiEnabled();
            }
        }
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    public Long getScanAge() {
        ScanResult scanResult;
        scanResult = this.getScanResult();
        // Both values are taken as microseconds, and Android stamps a scan result in microseconds
        // since boot; for example 5,000,000 now minus 3,000,000 at the scan gives an age of
        // 2,000,000 (two seconds).
        return scanResult != null ? Long.valueOf(this.clock.elapsedMicros() - scanResult.timestamp) : null;

    }

    @Override
    public Long getFirstTimestamp() {
        WifiCache cache = this.wifiCache;
        Long firstTimestamp;
        // Reading under the same lock used for writes gives the latest stored value.
        synchronized (cache.lock) {
            firstTimestamp = cache.firstTimestamp;
        }
        return firstTimestamp;
    }

    @Override
    public Long getLastTimestamp() {
        WifiCache cache = this.wifiCache;
        Long lastTimestamp;
        synchronized (cache.lock) {
            lastTimestamp = cache.lastTimestamp;
        }
        return lastTimestamp;
    }

    @Override
    @SuppressLint("NewApi")
    public String getSimOperatorName() {
        // WifiInfo.getSubscriptionId exists only from API 31, and -1 is Android's invalid
        // subscription id, so only a real subscription is looked up.
        if (deviceInfo.isApi31OrAbove() && this.wifiSupport.canAccessWifi()) {
            WifiInfo wifiInfo = getWifiInfo();
            Integer subscriptionId;
            if (wifiInfo != null && this.deviceInfo.isApi31OrAbove()) {
                subscriptionId = wifiInfo.getSubscriptionId();
            } else {
                subscriptionId = null;
            }
            if (subscriptionId != null && subscriptionId != -1) {
                TelephonyManager subscriptionTelephonyManager = this.telephonyManager.createForSubscriptionId(subscriptionId);
                // State 5 is TelephonyManager.SIM_STATE_READY; for any other SIM state the name is
                // not read.
                if (subscriptionTelephonyManager.getSimState() == 5) {
                    String simOperatorName = subscriptionTelephonyManager.getSimOperatorName();

                    // An empty operator name is reported as null.
                    return simOperatorName.equals("") ? null : simOperatorName;
                }
            }
        }
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    public Integer getLinkSpeedMbps() {
        WifiInfo wifiInfo;
        wifiInfo = getWifiInfo();
        if (wifiInfo == null) {
            return null;
        }
        // From API 29 this is the transmit link speed; below that it falls back to getLinkSpeed,
        // so the meaning depends on the API level.
        return deviceInfo.isApi29OrAbove()
                ? Integer.valueOf(wifiInfo.getTxLinkSpeedMbps())
                : Integer.valueOf(wifiInfo.getLinkSpeed());
    }

    @Override
    @SuppressLint("NewApi")
    public Integer getRxLinkSpeedMbps() {
        WifiInfo wifiInfo;
        wifiInfo = getWifiInfo();
        // The receive speed has no fallback and is null below API 29.
        return wifiInfo != null && this.deviceInfo.isApi29OrAbove()
                ? Integer.valueOf(wifiInfo.getRxLinkSpeedMbps())
                : null;
    }

    @Override
    @SuppressLint("NewApi")
    public Integer getWifiStandard() {
        WifiInfo wifiInfo;
        wifiInfo = getWifiInfo();
        // getWifiStandard is available from API 30.
        return wifiInfo != null && this.deviceInfo.isApi30OrAbove()
                ? Integer.valueOf(wifiInfo.getWifiStandard())
                : null;
    }

    @Override
    @SuppressLint("NewApi")
    public Integer getSubscriptionId() {
        WifiInfo wifiInfo;
        wifiInfo = getWifiInfo();
        return wifiInfo != null && this.deviceInfo.isApi31OrAbove()
                ? Integer.valueOf(wifiInfo.getSubscriptionId())
                : null;
    }

    @SuppressLint("MissingPermission")
    public final ScanResult getScanResult() {
        String bssid;
        try {
            List scanResults = null;
            if (this.wifiManager != null) {
                scanResults = this.wifiManager.getScanResults();
            }
            bssid = this.getBssid();
            if (scanResults == null) {
                return null;
            } else {
                Iterator iterator = scanResults.iterator();
                ScanResult result;
                // In a do-while, continue jumps to the loop condition, which advances the iterator
                // and tests the next entry's BSSID; an exhausted iterator returns null.
                do {
                    if (iterator.hasNext()) {
                        continue;
                    }
                    return null;
                } while (!(result = (ScanResult) iterator.next()).BSSID.equals(bssid));
                return result;
            }
        } catch (SecurityException securityException) {
            Logger.errorWithMessage(
                    "CurrentWifiStatus",
                    securityException,
                    "getScanResult() SecurityException, some condition were not met please refer to https://developer.android.com/guide/topics/connectivity/wifi-scan#wifi-scan-restrictions. This might be ok if the missing permission is ACCESS_WIFI_STATE. See ANDC-2614 for details."
                    );
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public final WifiInfo getWifiInfo() {
        // Every connection-based getter goes through this gate, so denied Wi-Fi access makes all
        // of them return null.
        return this.wifiSupport.canAccessWifi() && this.wifiManager != null ? this.wifiManager.getConnectionInfo() : null;
    }
}
