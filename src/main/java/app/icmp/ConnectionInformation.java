/*
 * Gathers cellular, Wi-Fi and connectivity details from Android's telephony and connectivity
 * services and turns them into normalized values for telemetry: cell records, the serving cell
 * identity, signal readings, operator codes and assorted state codes. A typical pass fetches the
 * cell list with getAllCellInfos, picks the serving cell with buildCellIdentity (registration info
 * first, then registered cells, then the legacy cell location), and getSignalStrength then finds
 * that cell again by id and area code in the same list and copies its strength through the fill
 * helpers. isSameCellConnection runs the identity path again and compares the result with
 * previously stored strings. Readings outside accepted ranges are replaced with -32768, and -16384
 * marks values the current path did not read, such as those below a required API level. Every
 * member is static; apart from LOCK, the class keeps no state of its own and reads configuration
 * and device state from other classes.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.ClosedSubscriberGroupInfo;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Base64;

import com.connectivityassistant.MonitorState;
import com.connectivityassistant.ProcessState;
import com.connectivityassistant.sdk.framework.SdkState;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConnectionInformation {

    /**
     * Monitor held for the whole of getConnectionType, so concurrent callers work out the
     * connection type one at a time. No other method shown here locks on it, but it is public, so
     * code outside the class can also synchronize on it.
     */
    public static final Object LOCK = new Object();

    /**
     * Returns the platform's cell list, or null when the manager is null or the query throws; the
     * exception is logged, not rethrown, so callers see the same null in both cases. The newer
     * CellInfoCompat route is taken only when the OS is API 29+ and
     * DeviceUtils.getSdkLevel(context) also reports at least 29. If either check fails, the older
     * getAllCellInfo call is used, for example on an API 30 device whose reported level is 28.
     */
    @SuppressLint("MissingPermission")
    public static List<CellInfo> getAllCellInfos(Context context, TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return null;
        }
        List<CellInfo> cellInfoList = null;
        try {
            if (Build.VERSION.SDK_INT >= 29 &&
                    DeviceUtils.getSdkLevel(context) >= 29) {
                cellInfoList = CellInfoCompat.requestCellInfo(telephonyManager);
            } else {
                cellInfoList = telephonyManager.getAllCellInfo();
            }
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Ex thrown in " +
                    "get cell infos #1: " + ex.getMessage(), ex);
        }
        return cellInfoList;
    }

    /**
     * Builds up to ten cell records from the given cell infos.
     */
    public static List<CellRecord> buildCellRecords(Context context, NetworkType networkType,
                                                    TelephonyManager telephonyManager, List<CellInfo> cellInfoList) {
        // A null or empty input list gives null, not an empty list. An empty list can still come
        // back when every cell is filtered out below, so callers must handle both results.
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return null;
        }
        ArrayList<CellRecord> records = new ArrayList<>();
        boolean isCdma;
        // The CDMA-family types, plus TD_SCDMA, set isCdma. isInvalidCell uses it to skip the
        // positive-MCC test, which the CDMA branch below needs because it passes the fixed MCC
        // "-16384".
        switch (networkType) {
            case CDMA:
            case XRTT:
            case EHRPD:
            case EVDO0:
            case EVDOA:
            case EVDOB:
            case TD_SCDMA:
                isCdma = true;
                break;
            default:
                isCdma = false;
                break;
        }
        for (CellInfo cellInfo : cellInfoList) {
            // With registeredCellsOnly set, neighbour cells are dropped before any record is
            // built, so they never count toward the cap on the number of records.
            if (SdkState.getConfig().registeredCellsOnly && !cellInfo.isRegistered()) {
                continue;
            }
            // Each technology branch gates its getters by API level. Fields a branch does not set
            // keep whatever value CellRecord gives them on construction.
            int sdk = Build.VERSION.SDK_INT;
            if (cellInfo instanceof CellInfoLte) {
                CellInfoLte lte = (CellInfoLte) cellInfo;
                String mcc;
                String mnc;
                // From API 28 (sdk > 27) the string getters keep MCC and MNC exactly as broadcast,
                // leading zeros included. Below that, the int getters are converted, so an MNC of
                // "01" arrives as "1".
                if (sdk > 27) {
                    mcc = lte.getCellIdentity().getMccString();
                    mnc = lte.getCellIdentity().getMncString();
                } else {
                    mcc = String.valueOf(lte.getCellIdentity().getMcc());
                    mnc = String.valueOf(lte.getCellIdentity().getMnc());
                }
                long ci = lte.getCellIdentity().getCi();
                int tac = lte.getCellIdentity().getTac();
                Technology technology = Technology._4G;
                // An identity that fails validation skips the whole cell, so none of its signal
                // values are recorded.
                if (isInvalidCell(isCdma, mcc, mnc, ci, tac, technology)) {
                    continue;
                }
                // The registration flag is stored as 1 or 0. The same conversion is used in every
                // branch below.
                CellRecord record = new CellRecord(technology, ci, tac, mcc, mnc, cellInfo.isRegistered() ? 1 : 0);
                int pci = lte.getCellIdentity().getPci();
                // A PCI outside the range CellRecord.isValidPci accepts for 4G is stored as -32768
                // rather than dropping the record.
                if (!CellRecord.isValidPci(pci, technology)) {
                    pci = -32768;
                }
                record.pci = pci;
                if (sdk > 27) {
                    int bandwidth = lte.getCellIdentity().getBandwidth();
                    // Integer.MAX_VALUE is the platform's "unavailable" value for bandwidth, so it
                    // is mapped to -32768 here. Any other value is stored as reported.
                    if (bandwidth == Integer.MAX_VALUE) {
                        bandwidth = -32768;
                    }
                    record.bandwidth = bandwidth;
                }
                // Only takes effect on API 28 and above; on older releases the record keeps its
                // default connection status.
                setRecordConnectionStatus(record, cellInfo);
                if (sdk > 23) {
                    record.setArfcn(lte.getCellIdentity().getEarfcn());
                }
                // API 30+ adds the band list and additional PLMNs, both flattened to strings by
                // DeviceUtils. The CSG fields are set only when the cell reports
                // closed-subscriber-group info, which is null for ordinary cells.
                if (sdk > 29) {
                    record.bands = DeviceUtils.intArrayToString(lte.getCellIdentity().getBands());
                    record.plmns = DeviceUtils.listToString(lte.getCellIdentity().getAdditionalPlmns());
                    ClosedSubscriberGroupInfo csgInfo = lte.getCellIdentity().getClosedSubscriberGroupInfo();
                    if (csgInfo != null) {
                        record.setCsgIdentity(csgInfo.getCsgIdentity());
                        record.setCsgIndicator(csgInfo.getCsgIndicator());
                        record.setHomeNodebName(csgInfo.getHomeNodebName());
                    }
                }
                CellSignalStrengthLte signal = lte.getCellSignalStrength();
                // The RSSI is first taken from getDbm. On API 29+ it is overwritten further down
                // with getRssi, so the order of these two writes decides which reading survives.
                record.setRssi(signal.getDbm());
                record.setAsuLevel(signal.getAsuLevel());
                record.setLevel(signal.getLevel());
                // The timing advance is checked against the 4G rules in SignalInfo. Out-of-range
                // values are replaced, not clamped.
                int timingAdvance = signal.getTimingAdvance();
                if (!SignalInfo.isValidTimingAdvance(timingAdvance, technology)) {
                    timingAdvance = -32768;
                }
                record.timingAdvance = timingAdvance;
                // From API 26 the CQI, RSRP, RSRQ and RSSNR getters exist. Each value is checked
                // separately, so one bad reading does not invalidate the others.
                if (sdk > 25) {
                    int cqi = signal.getCqi();
                    if (!SignalInfo.isValidCqi(cqi)) {
                        cqi = -32768;
                    }
                    record.cqi = cqi;
                    int rsrp = signal.getRsrp();
                    if (!SignalInfo.isValidRsrp(rsrp)) {
                        rsrp = -32768;
                    }
                    record.rsrp = rsrp;
                    int rsrq = signal.getRsrq();
                    if (!SignalInfo.isValidRsrq(rsrq)) {
                        rsrq = -32768;
                    }
                    record.rsrq = rsrq;
                    int rssnr = signal.getRssnr();
                    // rssnr is not trusted on exynos hardware
                    if (!Build.HARDWARE.toLowerCase().contains("exynos")) {
                        // RSSNR is kept only within -200..300 inclusive. For example, 305 becomes
                        // -32768 while -200 is stored. getSignalStrength applies the same bounds
                        // to SignalInfo.
                        if (!(rssnr >= -200 && rssnr <= 300)) {
                            rssnr = -32768;
                        }
                        record.rssnr = rssnr;
                    } else {
                        record.rssnr = -32768;
                    }
                }
                if (sdk > 28) {
                    // Replaces the getDbm value written earlier in this branch with the dedicated
                    // RSSI getter available from API 29.
                    record.setRssi(signal.getRssi());
                }
                if (sdk > 30) {
                    // The CQI table index exists from API 31 and is passed through
                    // DeviceUtils.normalizeCqiTableIndex before storage.
                    record.cqiTableIndex = DeviceUtils.normalizeCqiTableIndex(signal.getCqiTableIndex());
                }
                records.add(record);
            } else if (sdk > 17 && cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
                String mcc;
                String mnc;
                if (sdk > 27) {
                    mcc = wcdma.getCellIdentity().getMccString();
                    mnc = wcdma.getCellIdentity().getMncString();
                } else {
                    mcc = String.valueOf(wcdma.getCellIdentity().getMcc());
                    mnc = String.valueOf(wcdma.getCellIdentity().getMnc());
                }
                long cid = wcdma.getCellIdentity().getCid();
                int lac = wcdma.getCellIdentity().getLac();
                Technology technology = Technology._3G;
                if (isInvalidCell(isCdma, mcc, mnc, cid, lac, technology)) {
                    continue;
                }
                CellRecord record = new CellRecord(technology, cid, lac, mcc, mnc, cellInfo.isRegistered() ? 1 : 0);
                int psc = wcdma.getCellIdentity().getPsc();
                // The primary scrambling code is kept within 0..511; for example, 512 or a
                // negative reading becomes -32768.
                if (!(psc >= 0 && psc <= 511)) {
                    psc = -32768;
                }
                record.psc = psc;
                if (sdk > 23) {
                    record.setArfcn(wcdma.getCellIdentity().getUarfcn());
                }
                setRecordConnectionStatus(record, cellInfo);
                if (sdk > 29) {
                    record.plmns = DeviceUtils.listToString(wcdma.getCellIdentity().getAdditionalPlmns());
                    ClosedSubscriberGroupInfo csgInfo = wcdma.getCellIdentity().getClosedSubscriberGroupInfo();
                    if (csgInfo != null) {
                        record.setCsgIdentity(csgInfo.getCsgIdentity());
                        record.setCsgIndicator(csgInfo.getCsgIndicator());
                        record.setHomeNodebName(csgInfo.getHomeNodebName());
                    }
                }
                CellSignalStrengthWcdma signal = wcdma.getCellSignalStrength();
                // getWcdmaRssi parses the strength's text form on API 29+ and uses getDbm before
                // that.
                record.setRssi(getWcdmaRssi(signal));
                int ecNo = getWcdmaEcNo(signal);
                // Ec/No is kept within -24..1. Below API 28 getWcdmaEcNo returns -16384, which
                // lies outside this range, so older devices store -32768 here.
                if (!(ecNo >= -24 && ecNo <= 1)) {
                    ecNo = -32768;
                }
                record.ecNo = ecNo;
                // Unlike Ec/No, the RSCP from getWcdmaRscp is not range-checked here and goes
                // straight to setRscp.
                record.setRscp(getWcdmaRscp(signal));
                record.setAsuLevel(signal.getAsuLevel());
                record.setLevel(signal.getLevel());
                records.add(record);
            } else if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm gsm = (CellInfoGsm) cellInfo;
                String mcc;
                String mnc;
                if (sdk > 27) {
                    mcc = gsm.getCellIdentity().getMccString();
                    mnc = gsm.getCellIdentity().getMncString();
                } else {
                    mcc = String.valueOf(gsm.getCellIdentity().getMcc());
                    mnc = String.valueOf(gsm.getCellIdentity().getMnc());
                }
                long cid = gsm.getCellIdentity().getCid();
                int lac = gsm.getCellIdentity().getLac();
                Technology technology = Technology._2G;
                if (isInvalidCell(isCdma, mcc, mnc, cid, lac, technology)) {
                    continue;
                }
                CellRecord record = new CellRecord(technology, cid, lac, mcc, mnc, cellInfo.isRegistered() ? 1 : 0);
                // ARFCN and BSIC need API 24. The BSIC is kept within 0..63, otherwise -32768.
                if (sdk > 23) {
                    record.setArfcn(gsm.getCellIdentity().getArfcn());
                    int bsic = gsm.getCellIdentity().getBsic();
                    if (!(bsic >= 0 && bsic <= 63)) {
                        bsic = -32768;
                    }
                    record.bsic = bsic;
                }
                setRecordConnectionStatus(record, cellInfo);
                if (sdk > 29) {
                    record.plmns = DeviceUtils.listToString(gsm.getCellIdentity().getAdditionalPlmns());
                }
                CellSignalStrengthGsm signal = gsm.getCellSignalStrength();
                record.setRssi(signal.getDbm());
                record.setAsuLevel(signal.getAsuLevel());
                record.setLevel(signal.getLevel());
                // The GSM bit error rate getter needs API 29. Valid values are 0..7 or 99 (see
                // isValidBitErrorRate), so a reading of 8 is stored as -32768.
                if (sdk > 28) {
                    int bitErrorRate = signal.getBitErrorRate();
                    if (!isValidBitErrorRate(bitErrorRate)) {
                        bitErrorRate = -32768;
                    }
                    record.bitErrorRate = bitErrorRate;
                }
                // The GSM timing advance getter exists from API 26 and uses the 2G validity rule.
                if (sdk > 25) {
                    int timingAdvance = signal.getTimingAdvance();
                    if (!SignalInfo.isValidTimingAdvance(timingAdvance, technology)) {
                        timingAdvance = -32768;
                    }
                    record.timingAdvance = timingAdvance;
                }
                records.add(record);
            } else if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma cdma = (CellInfoCdma) cellInfo;
                // CDMA has no MCC or MNC. The system ID fills the MNC slot and the fixed "-16384"
                // the MCC slot, while base station ID and network ID take the cell-id and
                // area-code positions in the record.
                String mnc = String.valueOf(cdma.getCellIdentity().getSystemId());
                long basestationId = cdma.getCellIdentity().getBasestationId();
                int networkId = cdma.getCellIdentity().getNetworkId();
                // This branch later asks the manager for the current data network type to choose
                // between EVDO and 1x readings, so CDMA cells are skipped when no manager was
                // given.
                if (telephonyManager == null) {
                    continue;
                }
                Technology technology = Technology.CDMA;
                // Unless validation is skipped, a CDMA cell passes only when isCdma is set,
                // because "-16384" fails the positive-MCC test. A cell whose base station, network
                // and system IDs are all zero is also dropped.
                if (isInvalidCell(isCdma, "-16384", mnc, basestationId, networkId, technology)
                        || basestationId == 0L && networkId == 0 && cdma.getCellIdentity().getSystemId() == 0) {
                    continue;
                }
                CellRecord record = new CellRecord(technology, basestationId, networkId, "-16384", mnc,
                        cellInfo.isRegistered() ? 1 : 0);
                CellSignalStrengthCdma signal = cdma.getCellSignalStrength();
                record.setRssi(signal.getDbm());
                record.setAsuLevel(signal.getAsuLevel());
                record.setLevel(signal.getLevel());
                // The data network type is looked up again for each CDMA cell; it decides whether
                // EVDO or 1x signal getters apply.
                NetworkType current = NetworkType.fromCode(getDataNetworkType(context, telephonyManager));
                boolean isEvdo = current == NetworkType.EVDO0 || current == NetworkType.EVDOA
                        || current == NetworkType.EVDOB;
                if (isEvdo) {
                    int evdoSnr = signal.getEvdoSnr();
                    // An EVDO SNR outside 0..8 is not written at all, so the field keeps its
                    // default instead of becoming -32768 as other fields do.
                    if (evdoSnr >= 0 && evdoSnr <= 8) {
                        record.evdoSnr = evdoSnr;
                    }
                }
                int ecio;
                if (isEvdo) {
                    ecio = signal.getEvdoEcio();
                } else {
                    ecio = signal.getCdmaEcio();
                }
                // Ec/Io is accepted within -160..0 and replaced with -32768 otherwise. EVDO and 1x
                // readings share this range.
                if (!(ecio >= -160 && ecio <= 0)) {
                    ecio = -32768;
                }
                record.ecio = ecio;
                setRecordConnectionStatus(record, cellInfo);
                records.add(record);
            } else if (sdk > 28 && cellInfo instanceof CellInfoTdscdma) {
                CellInfoTdscdma tdscdma = (CellInfoTdscdma) cellInfo;
                String mcc = tdscdma.getCellIdentity().getMccString();
                String mnc = tdscdma.getCellIdentity().getMncString();
                long cid = tdscdma.getCellIdentity().getCid();
                int lac = tdscdma.getCellIdentity().getLac();
                Technology technology = Technology.TD_SCDMA;
                if (isInvalidCell(isCdma, mcc, mnc, cid, lac, technology)) {
                    continue;
                }
                CellRecord record = new CellRecord(technology, cid, lac, mcc, mnc, cellInfo.isRegistered() ? 1 : 0);
                int cpid = tdscdma.getCellIdentity().getCpid();
                // The cell parameter ID is valid within 0..127.
                if (!(cpid >= 0 && cpid <= 127)) {
                    cpid = -32768;
                }
                record.cpid = cpid;
                record.setArfcn(tdscdma.getCellIdentity().getUarfcn());
                setRecordConnectionStatus(record, cellInfo);
                if (sdk > 29) {
                    record.plmns = DeviceUtils.listToString(tdscdma.getCellIdentity().getAdditionalPlmns());
                    ClosedSubscriberGroupInfo csgInfo = tdscdma.getCellIdentity().getClosedSubscriberGroupInfo();
                    if (csgInfo != null) {
                        record.setCsgIdentity(csgInfo.getCsgIdentity());
                        record.setCsgIndicator(csgInfo.getCsgIndicator());
                        record.setHomeNodebName(csgInfo.getHomeNodebName());
                    }
                }
                CellSignalStrengthTdscdma signal = tdscdma.getCellSignalStrength();
                // The RSSI is read by name through getSignalValue, which maps Integer.MAX_VALUE
                // and 268435455 to -32768.
                record.setRssi(getSignalValue(null, signal, "getRssi"));
                record.setAsuLevel(signal.getAsuLevel());
                record.setLevel(signal.getLevel());
                int rscp;
                // Integer.MAX_VALUE from getRscp means unavailable and becomes -32768. Any other
                // value goes through as reported.
                if (signal.getRscp() == Integer.MAX_VALUE) {
                    rscp = -32768;
                } else {
                    rscp = signal.getRscp();
                }
                record.setRscp(rscp);
                records.add(record);
            } else if (sdk > 28 && cellInfo instanceof CellInfoNr) {
                CellInfoNr nr = (CellInfoNr) cellInfo;
                CellIdentityNr identity = (CellIdentityNr) nr.getCellIdentity();
                String mcc = identity.getMccString();
                String mnc = identity.getMncString();
                long nci = identity.getNci();
                int tac = identity.getTac();
                Technology technology = Technology._5G;
                if (isInvalidCell(isCdma, mcc, mnc, nci, tac, technology)) {
                    continue;
                }
                CellRecord record = new CellRecord(technology, nci, tac, mcc, mnc, cellInfo.isRegistered() ? 1 : 0);
                int pci = identity.getPci();
                if (!CellRecord.isValidPci(pci, technology)) {
                    pci = -32768;
                }
                record.pci = pci;
                record.setArfcn(identity.getNrarfcn());
                setRecordConnectionStatus(record, cellInfo);
                if (sdk > 29) {
                    record.bands = DeviceUtils.intArrayToString(identity.getBands());
                    record.plmns = DeviceUtils.listToString(identity.getAdditionalPlmns());
                }
                CellSignalStrengthNr signal = (CellSignalStrengthNr) nr.getCellSignalStrength();
                record.setRssi(signal.getDbm());
                record.setAsuLevel(signal.getAsuLevel());
                record.setLevel(signal.getLevel());
                int csiRsrp = signal.getCsiRsrp();
                // CSI-RSRP uses its own validator. CSI-RSRQ on the next step reuses the LTE RSRQ
                // rule from SignalInfo.
                if (!SignalInfo.isValidCsiRsrp(csiRsrp)) {
                    csiRsrp = -32768;
                }
                record.csiRsrp = csiRsrp;
                int csiRsrq = signal.getCsiRsrq();
                if (!SignalInfo.isValidRsrq(csiRsrq)) {
                    csiRsrq = -32768;
                }
                record.csiRsrq = csiRsrq;
                int csiSinr = signal.getCsiSinr();
                // CSI-SINR is accepted within -23..23 dB.
                if (!(csiSinr >= -23 && csiSinr <= 23)) {
                    csiSinr = -32768;
                }
                record.csiSinr = csiSinr;
                int ssRsrp = signal.getSsRsrp();
                // SS-RSRP is accepted within -156..-31; for example, -30 becomes -32768 while -31
                // is kept.
                if (!(ssRsrp >= -156 && ssRsrp <= -31)) {
                    ssRsrp = -32768;
                }
                record.ssRsrp = ssRsrp;
                int ssRsrq = signal.getSsRsrq();
                // SS-RSRQ is accepted within -43..20 and SS-SINR below within -23..40.
                if (!(ssRsrq >= -43 && ssRsrq <= 20)) {
                    ssRsrq = -32768;
                }
                record.ssRsrq = ssRsrq;
                int ssSinr = signal.getSsSinr();
                if (!(ssSinr >= -23 && ssSinr <= 40)) {
                    ssSinr = -32768;
                }
                record.ssSinr = ssSinr;
                if (sdk > 30) {
                    record.csiCqiTableIndex = DeviceUtils.normalizeCqiTableIndex(signal.getCsiCqiTableIndex());
                    // The CQI report list is stringified with all whitespace removed, so a list
                    // printed as "[1, 2, 3]" is stored as "[1,2,3]".
                    record.csiCqiReport = signal.getCsiCqiReport().toString().replaceAll("\\s+", "");
                }
                records.add(record);
            }
            // The size is checked after each appended cell and the method returns as soon as ten
            // records exist. Cells skipped with continue cannot change the size, so missing the
            // check on those paths does not matter.
            if (records.size() == 10) {
                return records;
            }
        }
        return records;
    }

    /**
     * Starts with dbm set to -32768 so an early return leaves a defined value. Below API 24 the
     * data technology comes from the active NetworkInfo subtype when the active network is mobile;
     * an unknown subtype falls back to the per-slot query in getNetworkType for the data slot. If
     * that technology disagrees with lastSeenTech, nothing else is filled. Any exception is logged
     * and also leaves the partially filled SignalInfo.
     */
    @SuppressLint("MissingPermission")
    public static void populateRssiDualSim(Context context, SignalInfo signalInfo, TelephonyManager telephonyManager,
                                           List<CellInfo> cellInfoList, NetworkType lastSeenTech,
                                           ServiceStateInfo serviceStateInfo, long cellId, int lac,
                                           long signalTimestamp) {
        signalInfo.dbm = -32768;
        try {
            NetworkType tech;
            if (Build.VERSION.SDK_INT >= 24) {
                tech = NetworkType.fromTelephonyType(getDataNetworkType(context, telephonyManager));
            } else {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (cm != null) {
                    networkInfo = cm.getActiveNetworkInfo();
                }
                int netType = 0;
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netType = networkInfo.getSubtype();
                }
                tech = NetworkType.fromTelephonyType(netType == TelephonyManager.NETWORK_TYPE_UNKNOWN
                        ? getNetworkType(telephonyManager, DeviceState.get(context).dataSlot) : netType);
            }
            // The snapshot is fetched for the given timestamp before the comparison, but it is
            // used only when the technology check passes.
            SignalStrength signalStrength = TelephonyProvider.getInstance().getSignalStrength(signalTimestamp);
            // A mismatch is tolerated only when lastSeenTech is FIVEG_LTE or FIVEG_UNKNOWN. Any
            // other disagreement between the current and last-seen technology stops here, with
            // only dbm written.
            if (tech != lastSeenTech && lastSeenTech != NetworkType.FIVEG_LTE &&
                    lastSeenTech != NetworkType.FIVEG_UNKNOWN) {
                TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation",
                        "Technology mismatch in rssi for dual SIM tech=" + tech + " lastSeenTech=" + lastSeenTech, null);
                return;
            }
            fillSignalStrength(signalInfo, lastSeenTech,
                    cellInfoList, serviceStateInfo, cellId, lac, signalStrength);
        } catch (final Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Error to retrieve RSSI: " + ex.getMessage(), ex);
        }
    }

    /**
     * Same flow as populateRssiDualSim, except that the technology always comes from
     * getDataNetworkType and a mismatch is logged at info level. Exceptions are caught and logged,
     * leaving dbm at -32768 unless fillSignalStrength had already set it.
     */
    @SuppressLint({"MissingPermission"})
    public static void populateRssiSingleSim(final Context context, SignalInfo signalInfo, final TelephonyManager telephonyManager,
                                             List<CellInfo> cellInfoList, NetworkType lastSeenTech,
                                             final ServiceStateInfo serviceStateInfo,
                                             long signalTimestamp, long cellId, int lac) {

        signalInfo.dbm = -32768;
        // single sim populate signal strength
        try {
            NetworkType tech = NetworkType.fromTelephonyType(getDataNetworkType(context, telephonyManager));
            if (tech != lastSeenTech && lastSeenTech != NetworkType.FIVEG_LTE &&
                    lastSeenTech != NetworkType.FIVEG_UNKNOWN) {
                TelemetryLog.log(LogLevel.INFO.high, "TUConnectionInformation", "Technology mismatch in rssi for single SIM tech=" + tech + " lastSeenTech=" + lastSeenTech, null);
                signalInfo.dbm = -32768;
                return;
            }
            fillSignalStrength(signalInfo, lastSeenTech,
                    cellInfoList, serviceStateInfo, cellId, lac,
                    TelephonyProvider.getInstance().getSignalStrength(signalTimestamp));
        } catch (final Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Error to retrieve Signal Strength: " + ex.getMessage(), ex);
        }
    }

    /**
     * Below API 28 the record is left untouched because CellInfo has no connection status there.
     * Otherwise the platform code is mapped through CellConnectionStatus.fromStatusCode and stored
     * as the enum's own code.
     */
    public static void setRecordConnectionStatus(CellRecord record, CellInfo cellInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            record.connectionStatus = CellConnectionStatus.fromStatusCode(cellInfo.getCellConnectionStatus()).getCode();
        }
    }

    /**
     * CDMA identities carry no MCC, so the fixed "-16384" is stored. The system ID is used as MNC,
     * the network ID as TAC and the base station ID as CID. In every plugInToCellIdentity overload
     * setMnc receives the technology held before the call, because networkTech is only overwritten
     * at the end.
     */
    public static void plugInToCellIdentity(CellIdentityInfo cellIdentityInfo, CellIdentityCdma cellIdentityCdma) {
        cellIdentityInfo.setMcc("-16384");
        cellIdentityInfo.setMnc(String.valueOf(cellIdentityCdma.getSystemId()), cellIdentityInfo.networkTech);
        cellIdentityInfo.setTac(cellIdentityCdma.getNetworkId());
        cellIdentityInfo.setCid(cellIdentityCdma.getBasestationId());
        cellIdentityInfo.pci = DeviceUtils.normalizeValue(-16384);
        cellIdentityInfo.networkTech = Technology.CDMA;
    }

    /**
     * The GSM overload stores the LAC in the TAC slot and puts the BSIC (0..63, otherwise -32768)
     * in the psc field, since CellIdentityInfo has no separate BSIC field. ARFCN and BSIC need API
     * 24 and the additional PLMNs API 30.
     */
    public static void plugInToCellIdentity(CellIdentityInfo cellIdentityInfo, CellIdentityGsm cellIdentityGsm) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk > 27) {
            cellIdentityInfo.setMcc(cellIdentityGsm.getMccString());
            cellIdentityInfo.setMnc(cellIdentityGsm.getMncString(), cellIdentityInfo.networkTech);
        } else {
            cellIdentityInfo.setMcc(String.valueOf(cellIdentityGsm.getMcc()));
            cellIdentityInfo.setMnc(String.valueOf(cellIdentityGsm.getMnc()), cellIdentityInfo.networkTech);
        }
        cellIdentityInfo.setTac(cellIdentityGsm.getLac());
        cellIdentityInfo.setCid(cellIdentityGsm.getCid());
        cellIdentityInfo.pci = DeviceUtils.normalizeValue(-16384);
        if (sdk > 23) {
            cellIdentityInfo.arfcn = DeviceUtils.normalizeValue(cellIdentityGsm.getArfcn());
            int tmpVal = cellIdentityGsm.getBsic();
            cellIdentityInfo.psc = (tmpVal >= 0 && tmpVal <= 63) ? tmpVal : -32768;
        }
        if (sdk > 29) {
            cellIdentityInfo.plmns = DeviceUtils.listToString(cellIdentityGsm.getAdditionalPlmns());
        }
        cellIdentityInfo.networkTech = Technology._2G;
    }

    /**
     * The LTE overload validates the PCI with the 4G rule before normalizing. Bandwidth needs API
     * 28, EARFCN API 24, and bands and PLMNs API 30; fields not read on this API level keep their
     * previous contents.
     */
    public static void plugInToCellIdentity(CellIdentityInfo cellIdentityInfo,
                                            CellIdentityLte cellIdentityLte) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk > 27) {
            cellIdentityInfo.setMcc(cellIdentityLte.getMccString());
            cellIdentityInfo.setMnc(cellIdentityLte.getMncString(), cellIdentityInfo.networkTech);
        } else {
            cellIdentityInfo.setMcc(String.valueOf(cellIdentityLte.getMcc()));
            cellIdentityInfo.setMnc(String.valueOf(cellIdentityLte.getMnc()), cellIdentityInfo.networkTech);
        }
        cellIdentityInfo.setTac(cellIdentityLte.getTac());
        cellIdentityInfo.setCid(cellIdentityLte.getCi());
        int tmpInt = cellIdentityLte.getPci();
        if (!CellRecord.isValidPci(tmpInt, Technology._4G)) {
            tmpInt = -32768;
        }
        cellIdentityInfo.pci = DeviceUtils.normalizeValue(tmpInt);
        if (sdk > 27) {
            cellIdentityInfo.bandwidth = DeviceUtils.normalizeValue(cellIdentityLte.getBandwidth());
        }
        if (sdk > 23) {
            cellIdentityInfo.arfcn = DeviceUtils.normalizeValue(cellIdentityLte.getEarfcn());
        }
        if (sdk > 29) {
            cellIdentityInfo.bands = DeviceUtils.intArrayToString(cellIdentityLte.getBands());
            cellIdentityInfo.plmns = DeviceUtils.listToString(cellIdentityLte.getAdditionalPlmns());
        }
        cellIdentityInfo.networkTech = Technology._4G;
    }

    /**
     * Fills the NR identity and then works out the NR bearer status. Only a service state with a
     * non-null signalStatus and a cached method list in ServiceStateInfo.nrMethods is examined;
     * otherwise the status stays at the ERROR code.
     */
    @SuppressLint("NewApi")
    public static void plugInToCellIdentity(CellIdentityInfo cellIdentityInfo,
                                            CellIdentityNr cellIdentityNr,
                                            ServiceStateInfo serviceStateInfo) {
        cellIdentityInfo.setMcc(cellIdentityNr.getMccString());
        cellIdentityInfo.setMnc(cellIdentityNr.getMncString(), cellIdentityInfo.networkTech);
        cellIdentityInfo.setTac(cellIdentityNr.getTac());
        cellIdentityInfo.setCid(cellIdentityNr.getNci());
        int locationPci = cellIdentityNr.getPci();
        if (!CellRecord.isValidPci(locationPci, Technology._5G)) {
            locationPci = -32768;
        }
        cellIdentityInfo.pci = DeviceUtils.normalizeValue(locationPci);
        cellIdentityInfo.arfcn = DeviceUtils.normalizeValue(cellIdentityNr.getNrarfcn());
        cellIdentityInfo.networkTech = Technology._5G;

        if (Build.VERSION.SDK_INT > 29) {
            cellIdentityInfo.bands = DeviceUtils.intArrayToString(cellIdentityNr.getBands());
            cellIdentityInfo.plmns = DeviceUtils.listToString(cellIdentityNr.getAdditionalPlmns());
        }
        int bearerStatus = NrBearerStatus.ERROR.getCode();

        if (serviceStateInfo != null && serviceStateInfo.signalStatus != null &&
                ServiceStateInfo.nrMethods != null) {
            // the bearer status is not part of the public API, so it is looked up by reflection
            try {
                // The first method whose lower-cased name contains "getnrbearerstatus" is used and
                // the loop stops there, even when it returns null. The method is made accessible
                // because it need not be public.
                for (Method method : ServiceStateInfo.nrMethods) {
                    if (method.getName().toLowerCase().contains("getnrbearerstatus")) {
                        method.setAccessible(true);
                        Integer nrBearerStatus = (Integer) method.invoke(serviceStateInfo.signalStatus);
                        if (nrBearerStatus != null) {
                            // Raw values map as 0 to NONE, 1 to FREQUENCY_RANGE_1, 2 to
                            // FREQUENCY_RANGE_2, and anything else to UNKNOWN. The text fallback
                            // below uses the same mapping.
                            switch (nrBearerStatus) {
                                case 0:
                                    bearerStatus = NrBearerStatus.NONE.getCode();
                                    break;
                                case 1:
                                    bearerStatus = NrBearerStatus.FREQUENCY_RANGE_1.getCode();
                                    break;
                                case 2:
                                    bearerStatus = NrBearerStatus.FREQUENCY_RANGE_2.getCode();
                                    break;
                                default:
                                    bearerStatus = NrBearerStatus.UNKNOWN.getCode();
                                    break;
                            }
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                TelemetryLog.log(LogLevel.WARNING.low, "SS", "Ex while retrieving Nr Bearer status", ex);
            }

            // The text form is parsed only when reflection left the ERROR code, that is when no
            // method matched, the call threw, or it returned null.
            if (bearerStatus == NrBearerStatus.ERROR.getCode()) {
                // fall back to parsing the text form of the service state
                String serviceStateString = serviceStateInfo.signalStatus.toString();
                try {
                    // Case-insensitive, the pattern captures an optional minus sign and a single
                    // digit. "nrBearerStatus=2" yields 2 and FREQUENCY_RANGE_2;
                    // "NrBearerStatus=-1" yields -1 and UNKNOWN; "NrBearerStatus=12" captures only
                    // "1". Only the first match in the string counts.
                    Pattern pattern = Pattern.compile("NrBearerStatus=(-?[0-9])", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(serviceStateString);

                    if (matcher.find(0)) {
                        final String number = matcher.group(1);
                        if (number != null) {
                            int nrBearerStatus = Integer.parseInt(number);
                            switch (nrBearerStatus) {
                                case 0:
                                    bearerStatus = NrBearerStatus.NONE.getCode();
                                    break;
                                case 1:
                                    bearerStatus = NrBearerStatus.FREQUENCY_RANGE_1.getCode();
                                    break;
                                case 2:
                                    bearerStatus = NrBearerStatus.FREQUENCY_RANGE_2.getCode();
                                    break;
                                default:
                                    bearerStatus = NrBearerStatus.UNKNOWN.getCode();
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    TelemetryLog.log(LogLevel.WARNING.low, "TUServiceS",
                            "Exception during parsing Nr Bearer status.", e);
                }
            }
        }
        // Written after both attempts, so every call leaves a bearer status on the identity, even
        // when it is only the ERROR code.
        cellIdentityInfo.bearerStatus = bearerStatus;
    }

    /**
     * The TD-SCDMA overload uses the LAC as TAC and keeps the CPID only within 0..127, otherwise
     * -32768. The UARFCN is normalized through DeviceUtils.
     */
    @SuppressLint("NewApi")
    public static void plugInToCellIdentity(CellIdentityInfo cellIdentityInfo, CellIdentityTdscdma cellIdentityTdscdma) {
        cellIdentityInfo.setMcc(cellIdentityTdscdma.getMccString());
        cellIdentityInfo.setMnc(cellIdentityTdscdma.getMncString(), cellIdentityInfo.networkTech);
        cellIdentityInfo.setTac(cellIdentityTdscdma.getLac());
        cellIdentityInfo.setCid(cellIdentityTdscdma.getCid());

        int cpid = cellIdentityTdscdma.getCpid();
        // verify for valid values
        if (cpid < 0 || cpid > 127) {
            cpid = -32768;
        }
        cellIdentityInfo.cpid = cpid;
        cellIdentityInfo.arfcn = DeviceUtils.normalizeValue(cellIdentityTdscdma.getUarfcn());

        cellIdentityInfo.networkTech = Technology.TD_SCDMA;

        if (Build.VERSION.SDK_INT > 29) {
            cellIdentityInfo.plmns = DeviceUtils.listToString(cellIdentityTdscdma.getAdditionalPlmns());
        }
    }

    /**
     * The WCDMA overload passes the PSC to setPsc, which does its own handling. The PCI is set to
     * the normalized -16384 because WCDMA has none, and the UARFCN needs API 24.
     */
    @SuppressLint("NewApi")
    public static void plugInToCellIdentity(CellIdentityInfo cellIdentityInfo, CellIdentityWcdma cellIdentityWcdma) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk > 27) {
            cellIdentityInfo.setMcc(cellIdentityWcdma.getMccString());
            cellIdentityInfo.setMnc(cellIdentityWcdma.getMncString(), cellIdentityInfo.networkTech);
        } else {
            cellIdentityInfo.setMcc(String.valueOf(cellIdentityWcdma.getMcc()));
            cellIdentityInfo.setMnc(String.valueOf(cellIdentityWcdma.getMnc()), cellIdentityInfo.networkTech);
        }
        cellIdentityInfo.setTac(cellIdentityWcdma.getLac());
        cellIdentityInfo.setCid(cellIdentityWcdma.getCid());
        cellIdentityInfo.setPsc(cellIdentityWcdma.getPsc());
        cellIdentityInfo.pci = DeviceUtils.normalizeValue(-16384);
        if (sdk > 23) {
            cellIdentityInfo.arfcn = DeviceUtils.normalizeValue(cellIdentityWcdma.getUarfcn());
        }
        if (sdk > 29) {
            cellIdentityInfo.plmns = DeviceUtils.listToString(cellIdentityWcdma.getAdditionalPlmns());
        }
        cellIdentityInfo.networkTech = Technology._3G;
    }

    /**
     * Same rule as setRecordConnectionStatus but for a CellIdentityInfo; below API 28 the existing
     * status is kept.
     */
    public static void setCellConnectionStatus(CellIdentityInfo cellIdentityInfo, CellInfo cellInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            cellIdentityInfo.connectionStatus =
                    CellConnectionStatus.fromStatusCode(cellInfo.getCellConnectionStatus()).getCode();
        }
    }

    /**
     * The network type picks the getters. Plain CDMA uses the 1x values with snr set to -16384,
     * EVDO types use the EVDO values including SNR, and any other type uses the generic dbm and
     * level with ecio and snr both -16384. A dbm of 0 from the chosen getter is replaced with the
     * generic getDbm.
     */
    public static void fillCdmaSignal(SignalInfo signalInfo, CellSignalStrengthCdma cdma, NetworkType networkType,
                                      boolean storeRaw) {
        int dbm;
        int ecio;
        int level;
        int snr;
        if (networkType == NetworkType.CDMA) {
            dbm = cdma.getCdmaDbm();
            ecio = cdma.getCdmaEcio();
            level = cdma.getCdmaLevel();
            snr = -16384;
        } else if (networkType == NetworkType.EVDO0 || networkType == NetworkType.EVDOA
                || networkType == NetworkType.EVDOB) {
            dbm = cdma.getEvdoDbm();
            ecio = cdma.getEvdoEcio();
            snr = cdma.getEvdoSnr();
            level = cdma.getEvdoLevel();
        } else {
            dbm = cdma.getDbm();
            level = cdma.getLevel();
            ecio = -16384;
            snr = -16384;
        }
        if (dbm == 0) {
            dbm = cdma.getDbm();
        }
        int asuLevel = cdma.getAsuLevel();
        // Integer.MAX_VALUE and -2147483647 from the Ec/Io getters become -32768.
        // fillSignalStrength applies the same rule on its pre-29 path.
        if (ecio == Integer.MAX_VALUE || ecio == -2147483647) {
            ecio = -32768;
        }
        // -16384 means the SNR was not read and is kept. Any read SNR outside 0..8 becomes -32768,
        // for example 9 on an EVDOA connection.
        if (snr != -16384 && !(snr >= 0 && snr <= 8)) {
            snr = -32768;
        }
        signalInfo.dbm = dbm;
        signalInfo.ecio = ecio;
        signalInfo.snr = snr;
        signalInfo.asuLevel = asuLevel;
        signalInfo.level = level;
        // The raw text is stored only when the caller asks, which fillSignalStrength does when it
        // has no newer snapshot text to use instead.
        if (storeRaw) {
            signalInfo.rawSignal = cdma.toString();
        }
    }

    /**
     * The bit error rate goes through getGsmBitErrorRate with no SignalStrength. On API 29+ it
     * reads the cell's own getter; below that the null snapshot makes it -32768.
     */
    public static void fillGsmSignal(SignalInfo signalInfo, CellSignalStrengthGsm gsm, boolean storeRaw) {
        signalInfo.dbm = gsm.getDbm();
        signalInfo.level = gsm.getLevel();
        signalInfo.asuLevel = gsm.getAsuLevel();
        signalInfo.bitErrorRate = getGsmBitErrorRate(null, gsm);
        // The timing advance needs API 26 and is checked with the 2G rule.
        if (Build.VERSION.SDK_INT > 25) {
            int timingAdvance = gsm.getTimingAdvance();
            if (!SignalInfo.isValidTimingAdvance(timingAdvance, Technology._2G)) {
                timingAdvance = -32768;
            }
            signalInfo.timingAdvance = timingAdvance;
        }
        if (storeRaw) {
            signalInfo.rawSignal = gsm.toString();
        }
    }

    /**
     * With fillCsi false, as fillNrNsaSignal calls it, only the SS values are written. dbm, level,
     * ASU and the raw text already filled from the LTE anchor then stay as they were.
     */
    @SuppressLint("NewApi")
    public static void fillNrSignal(SignalInfo signalInfo, CellSignalStrengthNr nr, boolean storeRaw, boolean fillCsi) {
        if (fillCsi) {
            signalInfo.dbm = nr.getDbm();
            signalInfo.level = nr.getLevel();
            signalInfo.asuLevel = nr.getAsuLevel();
            signalInfo.setCsiRsrp(nr.getCsiRsrp());
            int csiRsrq = nr.getCsiRsrq();
            if (!SignalInfo.isValidRsrq(csiRsrq)) {
                csiRsrq = -32768;
            }
            signalInfo.csiRsrq = csiRsrq;
            signalInfo.setCsiSinr(nr.getCsiSinr());
            if (storeRaw) {
                signalInfo.rawSignal = nr.toString();
            }
            if (Build.VERSION.SDK_INT > 30) {
                // The CQI table index and report need API 31. The report list is stringified
                // through DeviceUtils.collectionToString.
                signalInfo.csiCqiTableIndex = DeviceUtils.normalizeCqiTableIndex(nr.getCsiCqiTableIndex());
                signalInfo.csiCqiReport = DeviceUtils.collectionToString(nr.getCsiCqiReport());
            }
        }
        // The SS values are written on both paths. Their setters receive the raw readings and do
        // any range handling themselves.
        signalInfo.setSsRsrp(nr.getSsRsrp());
        signalInfo.setSsRsrq(nr.getSsRsrq());
        signalInfo.setSsSinr(nr.getSsSinr());
    }

    /**
     * The TD-SCDMA RSSI is read by name through getSignalValue, and the RSCP getter is used from
     * API 29 with Integer.MAX_VALUE mapped to -32768.
     */
    public static void fillTdscdmaSignal(SignalInfo signalInfo, CellSignalStrengthTdscdma tdscdma, boolean storeRaw) {
        signalInfo.dbm = getSignalValue(null, tdscdma, "getRssi");
        signalInfo.level = tdscdma.getLevel();
        signalInfo.asuLevel = tdscdma.getAsuLevel();
        if (Build.VERSION.SDK_INT >= 29) {
            int rscp;
            if (tdscdma.getRscp() == Integer.MAX_VALUE) {
                rscp = -32768;
            } else {
                rscp = tdscdma.getRscp();
            }
            signalInfo.setRscp(rscp);
        }
        if (storeRaw) {
            signalInfo.rawSignal = tdscdma.toString();
        }
    }

    /**
     * dbm and Ec/No come from the parsing helpers getWcdmaRssi and getWcdmaEcNo, which return
     * -16384 or -32768 when the API level or text parsing gives nothing.
     */
    public static void fillWcdmaSignal(SignalInfo signalInfo, CellSignalStrengthWcdma wcdma, boolean storeRaw) {
        signalInfo.dbm = getWcdmaRssi(wcdma);
        signalInfo.setEcNo(getWcdmaEcNo(wcdma));
        signalInfo.level = wcdma.getLevel();
        signalInfo.asuLevel = wcdma.getAsuLevel();
        if (storeRaw) {
            signalInfo.rawSignal = wcdma.toString();
        }
        signalInfo.setRscp(getWcdmaRscp(wcdma));
    }

    /**
     * Fills LTE readings from a SignalStrength snapshot, a per-cell strength, or both, either of
     * which may be null. When nothing is available every value, the raw text included, ends up as
     * -32768.
     */
    public static void fillLteSignal(SignalInfo signalInfo, SignalStrength signalStrength,
                                     CellSignalStrengthLte cellSignalStrengthLte) {
        int sdk = Build.VERSION.SDK_INT;
        CellSignalStrengthLte lteStrength = null;
        int rssnr;
        int dbm;
        int rsrq;
        int cqi;
        int level;
        int asuLevel;
        String raw;
        int rsrp;
        int cqiTableIndex;
        // Before API 29 the LTE values are read from the snapshot by method name. dbm is filled
        // from "getLteRsrp", so on this path dbm holds RSRP and rsrp later copies it. Level and
        // ASU come from the snapshot only without a cell strength, because the cell's values
        // replace them further down.
        if (sdk < 29) {
            if (signalStrength != null) {
                rssnr = getSignalValue(signalStrength, null, "getLteRssnr");
                dbm = getSignalValue(signalStrength, null, "getLteRsrp");
                rsrq = getSignalValue(signalStrength, null, "getLteRsrq");
                cqi = getSignalValue(signalStrength, null, "getLteCqi");
                if (cellSignalStrengthLte == null) {
                    level = getSignalValue(signalStrength, null, "getLevel");
                    asuLevel = getSignalValue(signalStrength, null, "getLteAsuLevel");
                } else {
                    level = -32768;
                    asuLevel = -32768;
                }
                raw = signalStrength.toString();
            } else {
                raw = "-32768";
                rssnr = -32768;
                dbm = -32768;
                rsrq = -32768;
                cqi = -32768;
                level = -32768;
                asuLevel = -32768;
            }
            // The cell strength backfills only readings that failed validation. An invalid RSRP
            // takes the cell's getDbm, RSRQ uses the API 26 getter or reflection, and CQI uses the
            // API 26 getter or -32768. The cell's own text is stored only when there was no
            // snapshot.
            if (cellSignalStrengthLte != null) {
                if (!SignalInfo.isValidRsrp(dbm)) {
                    dbm = cellSignalStrengthLte.getDbm();
                }
                if (!SignalInfo.isValidRsrq(rsrq)) {
                    rsrq = sdk > 25 ? cellSignalStrengthLte.getRsrq()
                            : getSignalValue(null, cellSignalStrengthLte, "getRsrq");
                }
                if (!SignalInfo.isValidCqi(cqi)) {
                    if (sdk > 25) {
                        cqi = cellSignalStrengthLte.getCqi();
                    } else {
                        cqi = -32768;
                    }
                }
                if (signalStrength == null) {
                    raw = cellSignalStrengthLte.toString();
                }
                asuLevel = cellSignalStrengthLte.getAsuLevel();
                level = cellSignalStrengthLte.getLevel();
            }
            // Below API 29 rsrp mirrors dbm and there is no CQI table index.
            rsrp = dbm;
            cqiTableIndex = -32768;
        } else {
            // From API 29 the first LTE entry in the snapshot supplies RSSNR and the other values.
            // When the snapshot has no LTE entry, the cell strength supplies the values, but RSSNR
            // stays -32768 because it is read only from the snapshot entry.
            List<CellSignalStrengthLte> lteStrengths;
            if (signalStrength != null
                    && (lteStrengths = signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class)) != null
                    && !lteStrengths.isEmpty()) {
                lteStrength = lteStrengths.get(0);
                rssnr = lteStrength.getRssnr();
            } else {
                rssnr = -32768;
            }
            if (lteStrength == null && cellSignalStrengthLte != null) {
                lteStrength = cellSignalStrengthLte;
            }
            if (lteStrength == null) {
                raw = "-32768";
                rsrp = -32768;
                cqiTableIndex = -32768;
                dbm = -32768;
                rsrq = -32768;
                cqi = -32768;
                level = -32768;
                asuLevel = -32768;
            } else {
                // On this path dbm is the LTE RSSI, not RSRP as below API 29, and rsrp comes from
                // its own getter.
                dbm = lteStrength.getRssi();
                rsrp = lteStrength.getRsrp();
                rsrq = lteStrength.getRsrq();
                cqi = lteStrength.getCqi();
                asuLevel = lteStrength.getAsuLevel();
                level = lteStrength.getLevel();
                raw = lteStrength.toString();
                if (sdk > 30) {
                    cqiTableIndex = lteStrength.getCqiTableIndex();
                } else {
                    cqiTableIndex = -32768;
                }
            }
        }
        int timingAdvance;
        // The timing advance comes only from the cell strength and is validated with the 4G rule
        // when stored below.
        if (cellSignalStrengthLte != null) {
            timingAdvance = cellSignalStrengthLte.getTimingAdvance();
        } else {
            timingAdvance = -32768;
        }
        signalInfo.dbm = dbm;
        signalInfo.rsrp = rsrp;
        signalInfo.rsrq = rsrq;
        signalInfo.rssnr = rssnr;
        signalInfo.cqi = cqi;
        signalInfo.timingAdvance = SignalInfo.isValidTimingAdvance(timingAdvance, Technology._4G) ? timingAdvance : -32768;
        signalInfo.level = level;
        signalInfo.asuLevel = asuLevel;
        // The raw text is always overwritten here, including with the literal "-32768" when no
        // strength object was available.
        signalInfo.rawSignal = raw;
        signalInfo.cqiTableIndex = DeviceUtils.normalizeCqiTableIndex(cqiTableIndex);
    }

    /**
     * Adds NR SS readings for non-standalone 5G on top of LTE values already filled. The NR cell
     * from the list is preferred, with findNrCellInfo favouring the data operator's cell. Its own
     * raw text is stored only when the caller passed no snapshot text. Failures are logged and
     * leave the LTE values in place.
     */
    public static void fillNrNsaSignal(SignalInfo signalInfo, SignalStrength signalStrength, String rawSignal,
                                       List<CellInfo> cellInfoList) {
        try {
            CellInfoNr cellInfoNr = findNrCellInfo(cellInfoList);
            CellSignalStrengthNr nrStrength;
            if (cellInfoNr != null) {
                nrStrength = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
            } else {
                nrStrength = null;
            }
            // fall back to the NR entry of the signal strength snapshot
            if (nrStrength == null && signalStrength != null && signalStrength.getCellSignalStrengths().size() > 1) {
                for (CellSignalStrength strength : signalStrength.getCellSignalStrengths()) {
                    if (strength instanceof CellSignalStrengthNr) {
                        nrStrength = (CellSignalStrengthNr) strength;
                        break;
                    }
                }
            }
            if (nrStrength != null) {
                fillNrSignal(signalInfo, nrStrength, rawSignal == null, false);
            }
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.ERROR.low, "TUConnectionInformation",
                    "Error while populating NR NSA signal strength vales: " + ex.getMessage(), ex);
        }
    }

    /**
     * Finds the registered cell matching cellId and lac, with the technology derived from
     * lastSeenTech, and fills signalInfo from it. When no registered cell was looked at, it falls
     * back to the snapshot alone. cellInfoList and signalStrength may be null; serviceStateInfo is
     * dereferenced on API 29+ when an LTE cell matches or the LTE fallback runs.
     */
    public static void fillSignalStrength(SignalInfo signalInfo, NetworkType lastSeenTech, List<CellInfo> cellInfoList,
                                          ServiceStateInfo serviceStateInfo, long cellId, int lac,
                                          SignalStrength signalStrength) {
        Technology technology = Technology.fromNetworkType(lastSeenTech);
        SignalStrength strength;
        // signal strength snapshots older than a minute are ignored
        if (signalStrength != null && Build.VERSION.SDK_INT > 29
                && signalStrength.getTimestampMillis() < SystemClock.elapsedRealtime() - 60000L) {
            strength = null;
        } else {
            strength = signalStrength;
        }
        // Holds the snapshot's text. The fill helpers are told to store their own raw text only
        // when this is null, so a fresh snapshot's text takes priority.
        String rawSignal;
        if (strength != null) {
            rawSignal = strength.toString();
        } else {
            rawSignal = null;
        }
        boolean found = false;
        boolean registeredSeen = false;
        if (cellInfoList != null && cellInfoList.size() > 0) {
            for (CellInfo cellInfo : cellInfoList) {
                // Only registered cells are considered, so neighbour cells never supply the signal
                // values.
                if (!cellInfo.isRegistered()) {
                    continue;
                }
                if (cellInfo instanceof CellInfoLte) {
                    if (technology == Technology._4G || technology == Technology._5G || technology == Technology.UNKNOWN) {
                        CellInfoLte lte = (CellInfoLte) cellInfo;
                        // LTE needs both CI and TAC to equal the given values; unlike WCDMA, GSM,
                        // TD-SCDMA and NR, a zero cell id is not accepted as a match.
                        if (lte.getCellIdentity().getCi() == cellId && lte.getCellIdentity().getTac() == lac) {
                            fillLteSignal(signalInfo, strength, lte.getCellSignalStrength());
                            if (Build.VERSION.SDK_INT > 28) {
                                // With NR enabled, the NR SS values are layered on top of the LTE
                                // ones. The snapshot's text then replaces the LTE raw text on API
                                // 29+.
                                if (serviceStateInfo.isNrEnabled()) {
                                    fillNrNsaSignal(signalInfo, strength, rawSignal, cellInfoList);
                                }
                                if (rawSignal != null) {
                                    signalInfo.rawSignal = rawSignal;
                                }
                            }
                            found = true;
                            // For 5G the loop keeps going after the LTE anchor matches, so a later
                            // registered NR cell with the same TAC and a matching or zero NCI can
                            // overwrite the values with full CSI readings. The continue also
                            // bypasses the registeredSeen flag.
                            if (technology == Technology._5G) {
                                continue;
                            }
                            break;
                        }
                    }
                } else {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk > 17 && cellInfo instanceof CellInfoWcdma) {
                        if (technology == Technology._3G || technology == Technology.UNKNOWN) {
                            CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
                            // The LAC must match, while a CID of 0 matches any cellId; for example
                            // a registered WCDMA cell with LAC 1200 and CID 0 matches lac 1200
                            // whatever the cellId.
                            if (wcdma.getCellIdentity().getLac() == lac && (wcdma.getCellIdentity().getCid() == 0
                                    || wcdma.getCellIdentity().getCid() == cellId)) {
                                fillWcdmaSignal(signalInfo, wcdma.getCellSignalStrength(), rawSignal == null);
                                found = true;
                                break;
                            }
                        }
                    } else if (cellInfo instanceof CellInfoGsm) {
                        if (technology == Technology._2G || technology == Technology.UNKNOWN) {
                            CellInfoGsm gsm = (CellInfoGsm) cellInfo;
                            if (gsm.getCellIdentity().getLac() == lac
                                    && (gsm.getCellIdentity().getCid() == 0 || gsm.getCellIdentity().getCid() == cellId)) {
                                fillGsmSignal(signalInfo, gsm.getCellSignalStrength(), rawSignal == null);
                                found = true;
                                break;
                            }
                        }
                    } else if (cellInfo instanceof CellInfoCdma) {
                        if (technology == Technology.CDMA || technology == Technology.UNKNOWN) {
                            CellInfoCdma cdma = (CellInfoCdma) cellInfo;
                            if (cdma.getCellIdentity().getBasestationId() == cellId
                                    && cdma.getCellIdentity().getNetworkId() == lac) {
                                // CDMA matches on base station ID as cell id and network ID as
                                // area code. The last-seen network type decides between 1x and
                                // EVDO readings inside fillCdmaSignal.
                                fillCdmaSignal(signalInfo, cdma.getCellSignalStrength(), lastSeenTech, rawSignal == null);
                                found = true;
                                break;
                            }
                        }
                    } else if (sdk > 28 && cellInfo instanceof CellInfoTdscdma) {
                        if (technology == Technology.TD_SCDMA || technology == Technology.UNKNOWN) {
                            CellInfoTdscdma tdscdma = (CellInfoTdscdma) cellInfo;
                            if (tdscdma.getCellIdentity().getLac() == lac && (tdscdma.getCellIdentity().getCid() == 0
                                    || tdscdma.getCellIdentity().getCid() == cellId)) {
                                fillTdscdmaSignal(signalInfo, tdscdma.getCellSignalStrength(), rawSignal == null);
                                found = true;
                                break;
                            }
                        }
                    } else {
                        // Types not handled above, and NR below API 29, are skipped without
                        // setting registeredSeen.
                        if (sdk <= 28 || !(cellInfo instanceof CellInfoNr)) {
                            continue;
                        }
                        if (technology == Technology._5G || technology == Technology.UNKNOWN) {
                            CellInfoNr nr = (CellInfoNr) cellInfo;
                            CellIdentityNr identity = (CellIdentityNr) nr.getCellIdentity();
                            // NR follows the same rule as WCDMA: the TAC must match, and an NCI of
                            // 0 counts as matching any cellId.
                            if (identity.getTac() == lac
                                    && (identity.getNci() == 0L || identity.getNci() == cellId)) {
                                fillNrSignal(signalInfo, (CellSignalStrengthNr) nr.getCellSignalStrength(),
                                        rawSignal == null, true);
                                found = true;
                                break;
                            }
                        }
                    }
                }
                // Reached only by registered cells that went through the checks without a match or
                // a break. The flag therefore means "a registered cell was seen but did not fit",
                // and it blocks the snapshot fallback below.
                registeredSeen = true;
            }
        }
        // The snapshot fallback runs only when nothing matched, no registered cell fell through,
        // and a fresh snapshot exists.
        if (!found && !registeredSeen && strength != null) {
            if (Build.VERSION.SDK_INT > 28) {
                Technology signalTech = Technology.fromNetworkType(lastSeenTech);
                List<CellSignalStrength> strengths = strength.getCellSignalStrengths();
                if (strengths != null && !strengths.isEmpty()) {
                    // From API 29 the snapshot holds per-technology strengths. For 3G, 2G, CDMA
                    // and TD-SCDMA only the first entry is used, and only when its type matches
                    // the technology; otherwise nothing is filled.
                    switch (signalTech) {
                        case _4G:
                        case _5G: {
                            signalInfo.rawSignal = strength.toString();
                            // Standalone NR takes the first entry only when it is an NR strength,
                            // with CSI values included.
                            if (lastSeenTech == NetworkType.NR_5G) {
                                if (strengths.get(0) instanceof CellSignalStrengthNr) {
                                    fillNrSignal(signalInfo, (CellSignalStrengthNr) strengths.get(0), true, true);
                                }
                                break;
                            }
                            // For 4G and non-standalone 5G, an LTE entry anywhere in the list
                            // triggers fillLteSignal with the snapshot and no cell strength.
                            boolean hasLte = false;
                            for (CellSignalStrength item : strengths) {
                                if (item instanceof CellSignalStrengthLte) {
                                    fillLteSignal(signalInfo, strength, null);
                                    hasLte = true;
                                    break;
                                }
                            }
                            // FIVEG_UNKNOWN without an LTE entry is treated like standalone NR,
                            // using the first entry.
                            if (!hasLte && lastSeenTech == NetworkType.FIVEG_UNKNOWN) {
                                if (strengths.get(0) instanceof CellSignalStrengthNr) {
                                    fillNrSignal(signalInfo, (CellSignalStrengthNr) strengths.get(0), true, true);
                                }
                                break;
                            }
                            // Otherwise NR SS values are added when NR is enabled. With no list
                            // given, fillNrNsaSignal uses the snapshot's NR entry.
                            if (serviceStateInfo.isNrEnabled()) {
                                fillNrNsaSignal(signalInfo, strength, null, null);
                            }
                            break;
                        }
                        case _3G:
                            if (strengths.get(0) instanceof CellSignalStrengthWcdma) {
                                fillWcdmaSignal(signalInfo, (CellSignalStrengthWcdma) strengths.get(0), true);
                            }
                            break;
                        case _2G:
                            if (strengths.get(0) instanceof CellSignalStrengthGsm) {
                                fillGsmSignal(signalInfo, (CellSignalStrengthGsm) strengths.get(0), true);
                            }
                            break;
                        case CDMA:
                            if (strengths.get(0) instanceof CellSignalStrengthCdma) {
                                fillCdmaSignal(signalInfo, (CellSignalStrengthCdma) strengths.get(0), lastSeenTech, true);
                            }
                            break;
                        case TD_SCDMA:
                            if (strengths.get(0) instanceof CellSignalStrengthTdscdma) {
                                fillTdscdmaSignal(signalInfo, (CellSignalStrengthTdscdma) strengths.get(0), true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Before API 29 the snapshot's legacy getters are used. CDMA reads the 1x values
                // and EVDO types the EVDO values. Anything else reads a GSM dbm by name only when
                // the snapshot reports GSM, otherwise -32768, and the bit error rate is added only
                // for 2G.
                signalInfo.rawSignal = strength.toString();
                if (lastSeenTech == NetworkType.CDMA) {
                    signalInfo.dbm = strength.getCdmaDbm();
                    signalInfo.ecio = strength.getCdmaEcio();
                } else if (lastSeenTech != NetworkType.EVDO0 && lastSeenTech != NetworkType.EVDOA
                        && lastSeenTech != NetworkType.EVDOB) {
                    if (strength.isGsm()) {
                        signalInfo.dbm = getSignalValue(strength, null, "getDbm");
                        if (Technology.fromNetworkType(lastSeenTech) == Technology._2G) {
                            signalInfo.bitErrorRate = getGsmBitErrorRate(strength, null);
                        }
                    } else {
                        signalInfo.dbm = -32768;
                    }
                } else {
                    signalInfo.dbm = strength.getEvdoDbm();
                    signalInfo.ecio = strength.getEvdoEcio();
                    signalInfo.snr = strength.getEvdoSnr();
                }
                // ASU and level are read by name for every technology on this path; getSignalValue
                // maps missing methods and unavailable values to -32768.
                signalInfo.asuLevel = getSignalValue(strength, null, "getAsuLevel");
                signalInfo.level = getSignalValue(strength, null, "getLevel");
                int ecio = signalInfo.ecio;
                // Same cleanup as fillCdmaSignal: Integer.MAX_VALUE and -2147483647 for Ec/Io, and
                // an SNR that was read but lies outside 0..8, become -32768.
                if (ecio == Integer.MAX_VALUE || ecio == -2147483647) {
                    signalInfo.ecio = -32768;
                }
                int snr = signalInfo.snr;
                if (snr != -16384 && (snr < 0 || snr > 8)) {
                    signalInfo.snr = -32768;
                }
            }
        }
        // When no registered cell was examined without a match and no helper stored raw text, the
        // snapshot text is used, which may still be null.
        if (!registeredSeen && signalInfo.rawSignal == null) {
            signalInfo.rawSignal = rawSignal;
        }
    }

    /**
     * Checks whether the current serving cell still matches the given values.
     * Returns {@code true} when the telephony manager is not available.
     */
    @SuppressLint("MissingPermission")
    public static boolean isSameCellConnection(Context context, ConnectionType connectionType, String cellId, String tac,
                                               String technology, String pci, String extraCellId, String cpid,
                                               String psc, String arfcn, String bandwidth, String reservedValue,
                                               String meteredState) {
        // Without phone permission no cell list or service state is read, and buildCellIdentity
        // returns the bare identity built from the operator codes, so only those defaults are
        // compared.
        boolean phonePermission = DeviceUtils.hasPhonePermission(context, true);
        TelephonyManager telephonyManager;
        try {
            telephonyManager = TelephonyProvider.getInstance().getTelephonyManager();
        } catch (TelephonyUnavailableException ex) {
            return true;
        }
        int networkType = getDataNetworkType(context, telephonyManager);
        boolean isDualSim = DeviceState.get(context).activeSimCount > 1;
        // Before API 24 on dual-SIM devices the data technology comes from the active NetworkInfo
        // subtype when mobile, and falls back to the data slot's network type when that is 0.
        if (isDualSim && Build.VERSION.SDK_INT < 24) {
            SubscriptionSlot dataSlot = DeviceState.get(context).dataSlot;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = networkInfo.getSubtype();
            } else {
                networkType = 0;
            }
            if (networkType == 0) {
                networkType = getNetworkType(telephonyManager, dataSlot);
            }
        }
        NetworkType tech = NetworkType.fromTelephonyType(networkType);
        List<CellInfo> cellInfoList = null;
        // On dual SIM the MCC and MNC are read for the data slot. The same slot's phone ID and the
        // active SIM count are passed to buildCellIdentity to choose between several registered
        // cells.
        String[] mccMnc = getMccMnc(telephonyManager, phonePermission, tech, isDualSim,
                isDualSim ? DeviceState.get(context).dataSlot : null);
        ServiceStateInfo serviceStateInfo;
        if (phonePermission) {
            cellInfoList = getAllCellInfos(context, telephonyManager);
            serviceStateInfo = getServiceStateInfo(context);
        } else {
            serviceStateInfo = null;
        }
        CellIdentityInfo cellIdentityInfo = buildCellIdentity(cellInfoList, telephonyManager, serviceStateInfo,
                phonePermission, mccMnc[0], mccMnc[1], NetworkType.fromTelephonyType(networkType),
                isDualSim ? DeviceState.get(context).dataSlot.phoneId : 0,
                isDualSim ? DeviceState.get(context).activeSimCount : 1);
        // The identity's technology and the network type are combined through normalizeTech, so a
        // 5G network type with an LTE anchor compares as FIVEG_LTE; the stored technology string
        // must use the same encoding.
        int normalizedTech = normalizeTech(cellIdentityInfo.networkTech,
                NetworkType.fromTelephonyType(networkType).getCode());
        String currentCellId = String.valueOf(cellIdentityInfo.cid);
        String currentTac = String.valueOf(cellIdentityInfo.tac);
        String currentPci = String.valueOf(cellIdentityInfo.pci);
        String currentExtraCellId = String.valueOf(cellIdentityInfo.extraCellId);
        String currentCpid = String.valueOf(cellIdentityInfo.cpid);
        String currentPsc = String.valueOf(cellIdentityInfo.psc);
        String currentArfcn = String.valueOf(cellIdentityInfo.arfcn);
        String currentBandwidth = String.valueOf(cellIdentityInfo.bandwidth);
        String currentTech = String.valueOf(normalizedTech);
        String currentMetered = String.valueOf(getMeteredState(context, connectionType));
        // Every field is compared as a string, so a stored cellId "12345" equals a current cid of
        // 12345, while "012345" would not. reservedValue must be exactly "-16384", and any single
        // difference, including the metered state, returns false.
        return cellId.equals(currentCellId) && technology.equals(currentTech)
                && reservedValue.equals("-16384") && arfcn.equals(currentArfcn) && pci.equals(currentPci)
                && extraCellId.equals(currentExtraCellId) && tac.equals(currentTac) && cpid.equals(currentCpid)
                && bandwidth.equals(currentBandwidth) && psc.equals(currentPsc) && meteredState.equals(currentMetered);
    }

    /**
     * A null context, a missing ConnectivityManager or any exception gives false. The active
     * network must be Wi-Fi, or Ethernet when allowEthernet is set, and it must also be connected.
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected(Context context, boolean allowEthernet) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            final NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && (info.getType() == ConnectivityManager.TYPE_WIFI ||
                    (allowEthernet && info.getType() == ConnectivityManager.TYPE_ETHERNET))
                    && info.isConnected()) {
                result = true;
            }
        } catch (final Exception ex) {
            TelemetryLog.log(
                    LogLevel.WARNING.low, "TUConnectionInformation",
                    "Error recognize if on WIFI connection: " + ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Checks whether the network has internet capability and a transport that fits the connection
     * type: cellular for mobile types, Wi-Fi for Wi-Fi types.
     */
    @SuppressLint("NewApi")
    public static boolean isUsableNetwork(NetworkCapabilities networkCapabilities, ConnectionType connectionType) {
        return (DeviceUtils.isMobileType(connectionType) && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                || (DeviceUtils.isWifiType(connectionType) &&
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
    }

    /**
     * An NCI of Integer.MAX_VALUE (2147483647) while the identity already holds a 4G cell is
     * treated as a bogus standalone report. buildCellIdentity uses this to keep the LTE anchor it
     * plugged in earlier in the same loop.
     */
    public static boolean isInvalidNrSa(CellIdentityInfo cellIdentityInfo, CellIdentityNr cellIdentityNr) {
        if (cellIdentityInfo.networkTech == Technology._4G && cellIdentityNr.getNci() == 2147483647L) {
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Incorrect 5G SA detected", null);
            return true;
        }
        return false;
    }

    /**
     * Returns false at once when configuration skips cell validation. Otherwise the cell is valid
     * only if normalizing the CID and TAC leaves them unchanged, MCC and MNC are non-null and
     * match neither OperatorCodes marker, the MCC parses above 0 (skipped when isCdma), and the
     * MNC parses to 0 or more.
     */
    public static boolean isInvalidCell(boolean isCdma, String mcc, String mnc, long cid, int tac, Technology technology) {
        if (SdkState.getConfig().skipCellValidation) {
            return false;
        }
        if (cid == CellIdentityInfo.normalizeCid(cid, technology) && tac == CellIdentityInfo.normalizeTac(tac, technology)
                && mcc != null && mnc != null) {
            String invalidCode = OperatorCodes.invalidCode;
            if (!mcc.equals(invalidCode) && !mnc.equals(invalidCode)) {
                String missingCode = OperatorCodes.missingCode;
                if (!mcc.equals(missingCode) && !mnc.equals(missingCode)
                        && (isCdma || Integer.parseInt(mcc) > 0) && Integer.parseInt(mnc) >= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns a two-element {MCC, MNC} array, with "-32768" in each slot that cannot be
     * determined. Any exception, a parse failure included, resets both to "-32768".
     */
    public static String[] getMccMnc(TelephonyManager telephonyManager, boolean phonePermission, NetworkType networkType,
                                     boolean isDualSim, SubscriptionSlot subscriptionSlot) {
        String[] mccMnc = {"-32768", "-32768"};
        try {
            String networkOperator;
            int sdk;
            // On dual SIM below API 28 the operator for the given slot is needed. Below API 22 the
            // system-property lookup answers directly and its result is returned unchecked; from
            // 22 the per-phone telephony method is called by name.
            if (isDualSim && (sdk = Build.VERSION.SDK_INT) < 28) {
                if (sdk < 22) {
                    return SystemProps.getMccMncForSlot(subscriptionSlot, SystemProps.isSimSlotSupported());
                }
                networkOperator = SubscriptionSlot.invokeTelephonyMethod(telephonyManager,
                        "getNetworkOperatorForPhone", subscriptionSlot.phoneId);
            } else {
                networkOperator = telephonyManager.getNetworkOperator();
            }
            boolean isCdma;
            switch (networkType) {
                case CDMA:
                case XRTT:
                case EHRPD:
                case EVDO0:
                case EVDOA:
                case EVDOB:
                case TD_SCDMA:
                    isCdma = true;
                    break;
                default:
                    isCdma = false;
                    break;
            }
            // A CDMA-family network on a CDMA phone uses "-16384" for MCC and the system ID from
            // the cell location for MNC. Without phone permission the MNC stays "-32768", which
            // the final check leaves as "-32768".
            if (isCdma && telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (phonePermission) {
                    try {
                        CdmaCellLocation cellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                        mccMnc[0] = "-16384";
                        if (cellLocation != null) {
                            mccMnc[1] = String.valueOf(cellLocation.getSystemId());
                        }
                    } catch (Exception ex) {
                        TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation",
                                "Get network CDMA MCCMNC exception: " + ex.getMessage(), ex);
                    }
                }
            } else {
                // A network operator string needs at least four characters: three for the MCC and
                // at least one for the MNC. For example "310260" gives {"310","260"}, while "310"
                // returns the defaults.
                if (networkOperator == null || networkOperator.length() < 4 || networkOperator.equals("null")) {
                    return mccMnc;
                }
                // The MNC keeps its text form, so "20801" gives {"208","01"} with the leading zero
                // intact; the parsed values are used only for the sign checks.
                mccMnc[0] = networkOperator.substring(0, 3);
                mccMnc[1] = networkOperator.substring(3);
                mccMnc[0] = DeviceUtils.normalizeValue(Integer.parseInt(mccMnc[0])) >= 0 ? mccMnc[0] : "-32768";
            }
            mccMnc[1] = DeviceUtils.normalizeValue(Integer.parseInt(mccMnc[1])) >= 0 ? mccMnc[1] : "-32768";
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation",
                    "Get network MCCMNC exception: " + ex.getMessage(), ex);
            mccMnc = new String[]{"-32768", "-32768"};
        }
        return mccMnc;
    }

    /**
     * Returns 1 when the airplane-mode setting is 0 and 2 for any other value. 0 means the setting
     * could not be read.
     */
    public static int getAirplaneMode(final Context context) {
        int mode = 0;
        try {
            int temp = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
            mode = temp == 0 ? 1 : 2;
        } catch (final Exception ignored) {
        }
        return mode;
    }

    public static int getCallState(Context context) {
        int state = 0;
        // When DeviceUtils.getSdkLevel for the app context is above 30 and the app lacks
        // privileged access, the call state is not queried and 0 is returned.
        if (DeviceUtils.getSdkLevel(SdkState.appContext) > 30 &&
                !DeviceUtils.hasPrivilegedAccess(context)) {
            return state;
        }
        try {
            int callState = TelephonyProvider.getInstance().getCallState();
            // Call states map as ringing to 1, off-hook to 2 and idle to 3. An unlisted value or a
            // failure leaves 0.
            switch (callState) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    state = 2;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    state = 1;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    state = 3;
                    break;
            }
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.ERROR.high, "TUConnectionInformation",
                    "Error in getCallState method.", ex);
        }
        return state;
    }

    /**
     * Below API 21 without Wi-Fi info permission or a scan list, the result is -16384. From API 21
     * a positive WifiInfo frequency wins. Otherwise the scan list is searched for the same BSSID
     * with a positive frequency, and -32768 is returned when nothing fits.
     */
    public static int getWifiFrequency(Context context, WifiInfo toValidate,
                                       List<ScanResult> scanResultsList) {
        int wifiFreq;
        if (Build.VERSION.SDK_INT < 21 &&
                (!hasWifiInfoPermission(context) || scanResultsList == null)) {
            wifiFreq = -16384;
        } else if (Build.VERSION.SDK_INT >= 21 &&
                toValidate.getFrequency() > 0) {
            wifiFreq = toValidate.getFrequency();
        } else if (scanResultsList != null && !scanResultsList.isEmpty()
                && toValidate.getBSSID() != null) {
            int frequency = -32768;
            String lookupBssid = toValidate.getBSSID();
            for (int i = 0; i < scanResultsList.size(); i++) {
                if (lookupBssid.equals(scanResultsList.get(i).BSSID)
                        && scanResultsList.get(i).frequency > 0) {
                    frequency = scanResultsList.get(i).frequency;
                    break;
                }
            }
            wifiFreq = frequency;
        } else {
            wifiFreq = -32768;
        }
        return wifiFreq;
    }

    @SuppressLint("MissingPermission")
    public static int getMobileDataAllowed(Context context, TelephonyManager telephonyManager) {
        int mobileDataAllowed;
        if (context == null) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Null Context passed to getMobileDataAllowed", null);
        }

        // The null-context warning above is logged, but the method still returns NOT_PERFORMED
        // here. The query needs API 31 and privileged, OEM or subscription access.
        if (Build.VERSION.SDK_INT <= 30 || (context == null) ||
                !(DeviceUtils.hasPrivilegedAccess(context) || DeviceUtils.oemAccess || DeviceUtils.hasSubscriptionAccess(context))) {
            return DataAllowedState.NOT_PERFORMED.getCode();
        }
        try {
            mobileDataAllowed = (telephonyManager.isDataConnectionAllowed()) ? DataAllowedState.ALLOWED.getCode() : DataAllowedState.NOT_ALLOWED.getCode();
        } catch (Exception e) {
            mobileDataAllowed = DataAllowedState.ERROR.getCode();
            TelemetryLog.logError("TUConnectionInformation", e, "getMobileDataAllowed");
        }
        return mobileDataAllowed;
    }

    /**
     * Maps the current security type of the Wi-Fi connection to a {@link WifiSecurityType} code.
     * Returns the NOT_PERFORMED code on API level 30 and below or when the feature is not supported.
     */
    public static int getWifiSecurityType(WifiInfo wifiInfo) {
        // Platform security types -1 through 12 map one-to-one onto WifiSecurityType; any value
        // outside that range becomes UNKNOWN.
        if (Build.VERSION.SDK_INT > 30 && DeviceUtils.featureSupported) {
            WifiSecurityType securityType;
            switch (wifiInfo.getCurrentSecurityType()) {
                case -1:
                    securityType = WifiSecurityType.SECURITY_TYPE_UNKNOWN;
                    break;
                case 0:
                    securityType = WifiSecurityType.SECURITY_TYPE_OPEN;
                    break;
                case 1:
                    securityType = WifiSecurityType.SECURITY_TYPE_WEP;
                    break;
                case 2:
                    securityType = WifiSecurityType.SECURITY_TYPE_PSK;
                    break;
                case 3:
                    securityType = WifiSecurityType.SECURITY_TYPE_EAP;
                    break;
                case 4:
                    securityType = WifiSecurityType.SECURITY_TYPE_SAE;
                    break;
                case 5:
                    securityType = WifiSecurityType.SECURITY_TYPE_EAP_WPA3_ENTERPRISE_192_BIT;
                    break;
                case 6:
                    securityType = WifiSecurityType.SECURITY_TYPE_OWE;
                    break;
                case 7:
                    securityType = WifiSecurityType.SECURITY_TYPE_WAPI_PSK;
                    break;
                case 8:
                    securityType = WifiSecurityType.SECURITY_TYPE_WAPI_CERT;
                    break;
                case 9:
                    securityType = WifiSecurityType.SECURITY_TYPE_EAP_WPA3_ENTERPRISE;
                    break;
                case 10:
                    securityType = WifiSecurityType.SECURITY_TYPE_OSEN;
                    break;
                case 11:
                    securityType = WifiSecurityType.SECURITY_TYPE_PASSPOINT_R1_R2;
                    break;
                case 12:
                    securityType = WifiSecurityType.SECURITY_TYPE_PASSPOINT_R3;
                    break;
                default:
                    securityType = WifiSecurityType.UNKNOWN;
                    break;
            }
            return securityType.getCode();
        }
        return WifiSecurityType.NOT_PERFORMED.getCode();
    }

    public static int getWcdmaRscp(CellSignalStrengthWcdma signalStrengthWcdma) {
        int rscp;
        try {
            // Before API 29 the result is -16384. From 29 the value after "rscp=" is parsed from
            // the text form; the offset of 5 equals that key's length. A missing key gives -32768,
            // and a parse failure is logged and also gives -32768.
            if (Build.VERSION.SDK_INT >= 29) {
                rscp = parseSignalParam(signalStrengthWcdma.toString(), "rscp=", 5);
            } else {
                rscp = -16384;
            }
        } catch (Exception ex) {
            rscp = -32768;
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Get rscp param failed: " + ex.getMessage(), ex);
        }
        return rscp;
    }

    public static int getWcdmaEcNo(CellSignalStrengthWcdma signalStrengthWcdma) {
        int ecNo;
        try {
            // API 30 has a direct getter. API 28 and 29 parse the value after "ecno=" from the
            // text form, and older releases return -16384.
            if (Build.VERSION.SDK_INT >= 30) {
                ecNo = signalStrengthWcdma.getEcNo();
            } else if (Build.VERSION.SDK_INT >= 28) {
                ecNo = parseSignalParam(signalStrengthWcdma.toString(), "ecno=", 5);
            } else {
                ecNo = -16384;
            }
        } catch (Exception ex) {
            ecNo = -32768;
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Get ecno param failed: " + ex.getMessage(), ex);
        }
        return ecNo;
    }

    public static String getWifiSsid(Context context, WifiInfo toValidate) {
        String result = "-16384";
        // -16384 means the SSID was not read because Wi-Fi is not connected, the feature is
        // unsupported or permission is missing. Once read, an empty, null or "<unknown ssid>"
        // value gives -32768.
        if (isWifiConnected(context, false) && DeviceUtils.featureSupported &&
                hasWifiInfoPermission(context)) {
            String ssid = toValidate.getSSID();
            result = "-32768";
            if (ssid != null && !ssid.equals("") && !ssid.equals(
                    "<unknown ssid>") && !"<unknown ssid>".equalsIgnoreCase(ssid)) {
                // A quoted SSID loses its first and last characters, so "\"Home\"" becomes Home.
                // Unquoted names are returned unchanged.
                if (ssid.startsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                result = ssid;
            }
        }
        return result;
    }

    public static int getGsmBitErrorRate(final SignalStrength signalStrength,
                                         final CellSignalStrengthGsm cellSignalStrengthGsm) {
        int result;
        // API 29+ with a cell strength uses the cell's getter. Any other case falls back to the
        // snapshot's legacy getter, and -32768 is returned when that is null too. Both paths keep
        // only 0..7 or 99.
        if (Build.VERSION.SDK_INT > 28 && cellSignalStrengthGsm != null) {
            final int value;
            value = cellSignalStrengthGsm.getBitErrorRate();
            if (ConnectionInformation.isValidBitErrorRate(value)) {
                result = value;
            } else {
                result = -32768;
            }
        } else {
            if (signalStrength == null) {
                return -32768;
            }
            int value;
            value = signalStrength.getGsmBitErrorRate();
            if (ConnectionInformation.isValidBitErrorRate(value)) {
                result = value;
            } else {
                result = -32768;
            }
        }

        return result;
    }

    public static String getSimCarrierName(TelephonyManager telephonyManager) {
        String carrierName;
        // A null manager gives -32768 and an absent SIM -16384. For a ready SIM the carrier ID
        // name (API 28+) is preferred over the SIM operator name, and an empty result gives
        // -32768; any other SIM state also gives -32768.
        if (telephonyManager == null) {
            return "-32768";
        } else if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // retrieve the SIM carrier name
            String carrierId = null;
            if (Build.VERSION.SDK_INT > 27 && telephonyManager.getSimCarrierIdName() != null) {
                carrierId = telephonyManager.getSimCarrierIdName().toString();
            }
            if (carrierId != null) {
                carrierName = carrierId;
            } else {
                carrierName = telephonyManager.getSimOperatorName();
            }
            if (carrierName == null || carrierName.equals("")) {
                carrierName = "-32768";
            }
        } else if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            carrierName = "-16384";
        } else {
            carrierName = "-32768";
        }
        return carrierName;
    }

    /**
     * Reads an int by exact method name through reflection. A null object means the snapshot's
     * public methods; otherwise only CellSignalStrengthLte or, from API 29,
     * CellSignalStrengthTdscdma are searched, and the object wins when both are given.
     */
    public static int getSignalValue(SignalStrength signalStrength, Object object, String param) {
        try {
            Method[] methods;
            if (object == null && signalStrength != null) {
                methods = SignalStrength.class.getMethods();
            } else if (object == null) {
                return -32768;
            } else if (object instanceof CellSignalStrengthLte) {
                methods = CellSignalStrengthLte.class.getMethods();
            } else if (Build.VERSION.SDK_INT >= 29 &&
                    object instanceof CellSignalStrengthTdscdma) {
                methods = CellSignalStrengthTdscdma.class.getMethods();
            } else {
                return -32768;
            }

            for (Method method : methods) {
                if (method.getName().equals(param)) {
                    int signalLevel;
                    if (object == null && signalStrength != null) {
                        signalLevel = (Integer) method.invoke(signalStrength);
                    } else if (object != null) {
                        signalLevel = (Integer) method.invoke(object);
                    } else {
                        signalLevel = -32768;
                    }
                    // Integer.MAX_VALUE and 268435455 become -32768. A missing method, a failed
                    // call or a non-Integer result is logged or falls through and also ends as
                    // -32768.
                    if (Integer.MAX_VALUE == signalLevel || 268435455 == signalLevel) {
                        signalLevel = -32768;
                    }
                    return signalLevel;
                }
            }
        } catch (final Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Get Cell Signal failed: " + ex.getMessage(), ex);
        }
        return -32768;
    }

    public static boolean isValidBitErrorRate(int value) {
        // For example 7 and 99 are valid, while 8 and -1 are not.
        return ((value >= 0 && value <= 7) || value == 99);
    }

    public static int getNetworkType(TelephonyManager telephonyManager, SubscriptionSlot subscriptionSlot) {
        int netType;
        // With a subscription ID the per-subscription getter is called by name and its string
        // result is parsed; null means NETWORK_TYPE_UNKNOWN and a non-numeric string throws.
        // Without one, the system-property lookup for the phone ID is used.
        if (subscriptionSlot.hasSubscriptionId) {
            String networkType =
                    SubscriptionSlot.invokeTelephonyMethod(telephonyManager,
                            "getNetworkType", subscriptionSlot.subscriptionId);
            if (networkType == null) {
                netType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            } else {
                netType = Integer.parseInt(networkType);
            }
        } else {
            netType =
                    SystemProps.getNetworkTypeForSlot(subscriptionSlot.phoneId, SystemProps.isSimSlotSupported());
        }
        return netType;
    }

    public static int[] getBandwidthKbps(Context context, ConnectionType connectionType) {
        try {
            // Returns {downstream, upstream} kbps of the first network, in getAllNetworks order,
            // that isUsableNetwork accepts. {-16384, -16384} is returned below API 21, without a
            // manager or when no network fits, and {-32768, -32768} when an exception is thrown.
            int[] bandwidth = {-16384, -16384};

            if (Build.VERSION.SDK_INT < 21) {
                return bandwidth;
            }

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return bandwidth;
            }
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null && networks.length != 0) {
                for (Network network : networks) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && isUsableNetwork(networkCapabilities, connectionType)) {
                        return new int[]{networkCapabilities.getLinkDownstreamBandwidthKbps(),
                                networkCapabilities.getLinkUpstreamBandwidthKbps()};
                    }
                }
            }
            return bandwidth;
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.high,
                    "TUConnectionInformation",
                    "Error accessing Connectivity Manager.",
                    ex);
            return new int[]{-32768, -32768};
        }
    }

    /**
     * apiMinLevel is the only API guard, so the caller must pass at least the level of the chosen
     * getter. A SIM that is not ready gives -16384, and UNKNOWN_CARRIER_ID is replaced with
     * -32768.
     */
    @SuppressLint("NewApi")
    public static int getSimCarrierId(TelephonyManager telephonyManager, boolean getSimSpecific, int apiMinLevel) {
        int carrierId;

        if (Build.VERSION.SDK_INT < apiMinLevel) {
            return -16384;
        } else if (telephonyManager == null) {
            return -32768;
        }
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            if (getSimSpecific) {
                carrierId = telephonyManager.getSimSpecificCarrierId();
            } else {
                carrierId = telephonyManager.getSimCarrierId();
            }
        } else {
            carrierId = -16384;
        }

        if (carrierId == TelephonyManager.UNKNOWN_CARRIER_ID) {
            carrierId = -32768;
        }
        return carrierId;
    }

    /**
     * Determines whether the network connection is metered or unmetered.
     * On API level 22 and below the first usable network is checked, otherwise the active one.
     */
    public static int getMeteredState(final Context c, ConnectionType connectionType) {
        if (Build.VERSION.SDK_INT < 21) {
            return MeteredState.NOT_PERFORMED.getCode();
        }

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return MeteredState.UNKNOWN.getCode();
            }

            NetworkCapabilities networkCapabilities = null;
            // API 21 and 22 have no getActiveNetwork, so the first network that isUsableNetwork
            // accepts is used. Unusable networks reset the capabilities to null, so finding none
            // gives UNKNOWN.
            if (Build.VERSION.SDK_INT <= 22) {
                Network[] availableNetworks = connectivityManager.getAllNetworks();
                if (availableNetworks == null) {
                    return MeteredState.UNKNOWN.getCode();
                }
                for (Network network : availableNetworks) {
                    networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        if (isUsableNetwork(networkCapabilities, connectionType)) {
                            break;
                        }
                        networkCapabilities = null;
                    }
                }

            } else {
                networkCapabilities = connectivityManager.getNetworkCapabilities(
                        connectivityManager.getActiveNetwork());
            }

            // Either the permanent or the temporary not-metered capability counts as not metered;
            // every other network with capabilities is reported as METERED.
            if (networkCapabilities == null) {
                return MeteredState.UNKNOWN.getCode();
            } else if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ||
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)) {
                return MeteredState.NOT_METERED.getCode();
            }

        } catch (Exception e) {
            return MeteredState.UNKNOWN.getCode();
        }
        return MeteredState.METERED.getCode();
    }

    /**
     * A 5G network type is refined by the identity's technology: an LTE cell gives FIVEG_LTE, an
     * NR cell keeps NR_5G and anything else gives FIVEG_UNKNOWN. For other types, a known
     * technology that disagrees with the type turns the result into UNKNOWN; for example an LTE
     * code with a 3G cell.
     */
    public static int normalizeTech(Technology technology, int netType) {
        // tech needs to be normalized for 5G SA
        if (netType == NetworkType.NR_5G.getCode()) {
            if (technology == Technology._4G) {
                netType = NetworkType.FIVEG_LTE.getCode();
            } else if (technology != Technology._5G) {
                netType = NetworkType.FIVEG_UNKNOWN.getCode();
            }
        } else if (netType != NetworkType.UNKNOWN.getCode() &&
                technology != Technology.UNKNOWN &&
                Technology.fromNetworkType(NetworkType.fromCode(netType)) != technology) {
            netType = NetworkType.UNKNOWN.getCode();
        }
        return netType;
    }

    public static int getWcdmaRssi(CellSignalStrengthWcdma cellSignalStrengthWcdma) {
        int dbm;
        try {
            // From API 29 the RSSI is parsed after "ss=" in the text form, with an offset of 3
            // matching the key's length. Earlier releases use getDbm, and failures give -32768.
            if (Build.VERSION.SDK_INT >= 29) {
                dbm = parseSignalParam(cellSignalStrengthWcdma.toString(), "ss=", 3);
            } else {
                dbm = cellSignalStrengthWcdma.getDbm();
            }
        } catch (Exception ex) {
            dbm = -32768;
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Get rssi param failed: " + ex.getMessage(), ex);
        }
        return dbm;
    }

    /**
     * Reads the integer between the first occurrence of startParam and the next space. For "ss=-85
     * ber=99 rscp=-95 ecno=-6 level=3" with "rscp=" and offset 5 the result is -95. A missing key
     * or Integer.MAX_VALUE gives -32768, while a value at the very end with no following space, or
     * non-numeric text, throws to the caller.
     */
    public static int parseSignalParam(String cellSignalStrength, String startParam, int offset) {
        int result = -32768;
        if (cellSignalStrength.contains(startParam)) {
            int x = cellSignalStrength.indexOf(startParam);
            int value = Integer.parseInt(cellSignalStrength.substring(x + offset,
                    cellSignalStrength.indexOf(" ", x + offset)));
            if (Integer.MAX_VALUE != value) {
                result = value;
            }
        }
        return result;
    }

    public static ConnectionType getConnectionType(Context context) {
        synchronized (LOCK) {
            if (context == null) {
                return ConnectionType.UNKNOWN;
            }
            TelephonyManager tm;

            try {
                tm = TelephonyProvider.getInstance().getTelephonyManager();
            } catch (TelephonyUnavailableException m) {
                return ConnectionType.UNKNOWN;
            }
            // The phone counts as usable only when a manager exists, the phone type is not NONE,
            // and the data slot's subscription ID or slot ID text parses to 0 or more.
            boolean isPhoneAccessible = ((tm != null) && (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE));

            if (isPhoneAccessible) {
                int subId = Integer.parseInt(DeviceState.get(context).dataSlot.subscriptionIdText);
                isPhoneAccessible = (subId >= 0)
                        || (Integer.parseInt(DeviceState.get(context).dataSlot.slotIdText) >= 0);
            }
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return ConnectionType.UNKNOWN;
            }
            final NetworkInfo info;
            try {
                info = cm.getActiveNetworkInfo();
            } catch (Exception ex) {
                return ConnectionType.UNKNOWN;
            }

            // there is an active connection
            if (info != null && info.isConnected()) {
                boolean isRoaming = info.isRoaming();
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        if (!isRoaming) {
                            return ConnectionType.MOBILE;
                        }
                        return ConnectionType.MOBILE_ROAMING;
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                        if (!isRoaming) {
                            return ConnectionType.WIFI;
                        }
                        return ConnectionType.WIFI_ROAMING;
                    case ConnectivityManager.TYPE_ETHERNET:
                        return ConnectionType.ETHERNET;
                    default:
                        return ConnectionType.NONE;
                }
            }

            // no connection, check if there is service with a SIM
            if (isPhoneAccessible && getAirplaneMode(context) != 2) {
                boolean isDualSim = DeviceState.isDualSim(context);
                boolean hasPhonePermission = DeviceUtils.hasPhonePermission(context, true);
                boolean isRoaming = tm.isNetworkRoaming();
                int networkType = getDataNetworkType(context, tm);
                int registrationState = getServiceStateInfo(context).registrationState;
                String mcc = getMccMnc(tm, hasPhonePermission, NetworkType.fromTelephonyType(networkType), isDualSim,
                        DeviceState.get(context).dataSlot)[0];

                // getMccMnc yields "-32768" for an unknown MCC and "-16384" for CDMA; both parse
                // below 0 and so do not count here.
                if (registrationState == 0 || networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN ||
                        Integer.parseInt(mcc) >= 0) {
                    if (isRoaming) {
                        return ConnectionType.CALL_SERVICE_ONLY_ROAMING;
                    }
                    return ConnectionType.CALL_SERVICE_ONLY;
                }
                if (DeviceState.get(context).dataSlot.simState == TelephonyManager.SIM_STATE_READY
                        && registrationState == 1) {
                    return ConnectionType.NO_SERVICE;
                }
            }
            return ConnectionType.NONE;
        }
    }

    /**
     * -16384 means the list was not read because permission is missing, and -32768 means the list
     * is null.
     */
    public static int getCellInfoCount(List<?> cellInfoList, boolean phonePermission) {
        if (!phonePermission) {
            return -16384;
        }
        int allCellInfoCount = -32768;
        if (cellInfoList != null) {
            try {
                allCellInfoCount = cellInfoList.size();
            } catch (final Exception ex) {
                TelemetryLog.log(LogLevel.ERROR.low, "TUConnectionInformation", "Ex retrieving cell info", ex);
            }
        }
        return allCellInfoCount;
    }

    public static String getWifiProvisionerName(final Context context, WifiInfo wifiInfo) {
        String name;

        if (context == null) {
            name = "-16384";
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Null Context passed to getWifiProvisionerName", null);
        } else if (Build.VERSION.SDK_INT > 30 && DeviceUtils.featureSupported) {
            try {
                // From API 31 the Wi-Fi's subscription ID ties the network to a SIM. -1 means no
                // SIM is linked and gives -16384. Otherwise the carrier name is read through a
                // manager bound to that subscription, with getSimCarrierName's rules.
                int simId = wifiInfo.getSubscriptionId();
                if (simId == -1) {
                    name = "-16384";
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    name = ConnectionInformation.getSimCarrierName(telephonyManager.createForSubscriptionId(simId));
                }
            } catch (Exception ex) {
                name = "-32768";
                TelemetryLog.logError("TUConnectionInformation", ex, "getWifiProvisionerName");
            }
        } else {
            name = "-16384";
        }
        return name;
    }

    /**
     * Retrieves the channel width of the scan result whose BSSID matches the connected access point.
     */
    public static int getWifiChannelWidth(final List<ScanResult> scanResult, boolean bypassPerm, String currentBssid) {
        // bypassPerm false, API below 23 or an unsupported feature gives NOT_PERFORMED. A missing
        // scan list or a BSSID holding either marker gives UNKNOWN. Otherwise the first scan
        // result with the same BSSID supplies the width through ChannelWidth.fromCode.
        if (Build.VERSION.SDK_INT < 23 || !DeviceUtils.featureSupported || !bypassPerm)
            return ChannelWidth.NOT_PERFORMED.getCode();
        else if (scanResult == null)
            return ChannelWidth.UNKNOWN.getCode();
        if (currentBssid.equals("-16384") ||
                currentBssid.equals("-32768"))
            return ChannelWidth.UNKNOWN.getCode();
        for (ScanResult scanResultItem : scanResult) {
            if (currentBssid.equals(scanResultItem.BSSID)) {
                return ChannelWidth.fromCode(scanResultItem.channelWidth).getCode();
            }
        }
        return ChannelWidth.UNKNOWN.getCode();
    }

    /**
     * Retrieves a JSON array of the reasons for which mobile data is disabled.
     */
    @SuppressLint("MissingPermission")
    public static String getMobileDataDisabledReasons(Context context, TelephonyManager telephonyManager) {
        String mobileDisableReason;
        if (context == null) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Null Context passed to getMobileDataEnabledReasons", null);
        }

        // The early "[]" covers API 30 and below, a null context and missing access alike, so an
        // empty array does not mean that data is enabled.
        if (Build.VERSION.SDK_INT <= 30 || (context == null) || !(DeviceUtils.hasPrivilegedAccess(context) || DeviceUtils.oemAccess || DeviceUtils.hasSubscriptionAccess(context))) {
            return "[]";
        }

        try {
            StringBuilder builder = new StringBuilder("[");
            String comma = "";
            // Every DataDisabledReason value is tested in declaration order. Values without a
            // matching platform reason are queried as -1. Disabled reasons are joined with commas,
            // so two disabled reasons give "[a,b]" with their codes in declaration order; any
            // exception discards the whole list for "[]".
            for (DataDisabledReason dataDisabledReason : DataDisabledReason.values()) {
                int reason;
                switch (dataDisabledReason) {
                    case DATA_DISABLED_REASON_USER:
                        reason = TelephonyManager.DATA_ENABLED_REASON_USER;
                        break;
                    case DATA_DISABLED_REASON_POLICY:
                        reason = TelephonyManager.DATA_ENABLED_REASON_POLICY;
                        break;
                    case DATA_DISABLED_REASON_CARRIER:
                        reason = TelephonyManager.DATA_ENABLED_REASON_CARRIER;
                        break;
                    case DATA_DISABLED_REASON_THERMAL:
                        reason = TelephonyManager.DATA_ENABLED_REASON_THERMAL;
                        break;
                    default:
                        reason = -1;
                        break;
                }
                if (!telephonyManager.isDataEnabledForReason(reason)) {
                    builder.append(comma);
                    builder.append(dataDisabledReason.getCode());
                    comma = ",";
                }
            }
            builder.append("]");
            mobileDisableReason = builder.toString();

        } catch (Exception ex) {
            mobileDisableReason = "[]";
            TelemetryLog.logError("TUConnectionInformation", ex, "getMobileDataDisabledReasons");
        }
        return mobileDisableReason;
    }

    /**
     * Returns the NR cell of the data operator, or the first NR cell when none matches.
     */
    @SuppressLint("NewApi")
    public static CellInfoNr findNrCellInfo(List<CellInfo> cellInfoList) {

        // Keeps the first NR cell as a fallback. An NR cell whose "MCC|MNC" key, for example
        // "310|260", equals SdkState.dataOperatorKey replaces it and ends the search. A null MCC
        // or MNC string becomes "null" inside the key.
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return null;
        }

        CellInfoNr result = null;

        for (final CellInfo cellInfo : cellInfoList) {
            if (cellInfo instanceof CellInfoNr) {
                CellInfoNr cellinfo5G = (CellInfoNr) cellInfo;
                if (result == null) {
                    result = cellinfo5G;
                }
                final CellIdentityNr cellIdentityNr =
                        (CellIdentityNr) cellinfo5G.getCellIdentity();
                String key = cellIdentityNr.getMccString() + "|" +
                        cellIdentityNr.getMncString();
                if (key.equals(SdkState.dataOperatorKey)) {
                    result = cellinfo5G;
                    break;
                }
            }
        }

        return result;
    }

    public static String getSimSpecificCarrierName(TelephonyManager telephonyManager) {
        String carrierName;
        // only supported by API version 29 and above
        if (Build.VERSION.SDK_INT < 29) {
            carrierName = "-16384";
        } else if (telephonyManager == null) {
            carrierName = "-32768";
        } else {

            String carrierId = null;
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                CharSequence charSequence = telephonyManager.getSimSpecificCarrierIdName();
                if (charSequence != null) {
                    carrierId = charSequence.toString();
                }
            }

            if (carrierId != null) {
                carrierName = carrierId;
            } else {
                carrierName = "-32768";
            }
        }
        return carrierName;
    }

    /**
     * Creates a connection details reporter for Wi-Fi or mobile and queues it when it is valid.
     * Returns {@code null} when reporting is disabled or the report interval has not elapsed.
     */
    public static ConnectionDetailsReporter reportConnectionDetails(Context context, ConnectionDetailsData connectionDetailsData,
                                                                    boolean isWifiReporter, boolean forceReport,
                                                                    long currentTimestamp) {
        // Reporting needs an active policy and no exceeded caps: a cap of 0 disables the app and
        // SDK version checks, and the monitor-state requirement applies only when configured. The
        // interval is then checked against the value from getElapsed: with getElapsed 1000,
        // interval 600 and currentTimestamp 1700, 1600 < 1700 allows a report.
        boolean shouldReport = false;
        if (ReportingPolicy.isActive()) {
            boolean allowed = !((SdkState.getConfig().maxAppVersion != 0
                    && SdkState.getConfig().maxAppVersion < ReportingPolicy.currentAppVersion())
                    || (SdkState.getConfig().maxSdkVersion != 0
                    && SdkState.getConfig().maxSdkVersion < ReportingPolicy.currentSdkVersion)
                    || (SdkState.getConfig().requireMonitorState && MonitorState.getState() != 1));
            // The Wi-Fi and mobile reporters each use their own foreground and background
            // intervals. Foreground is decided by the process importance code.
            if (allowed && (isWifiReporter
                    ? ConnectionDetailsReporter.getElapsed(context, isWifiReporter)
                    + (ProcessState.importance == ProcessImportance.FOREGROUND.getCode()
                    ? SdkState.getConfig().wifiReportIntervalForeground
                    : SdkState.getConfig().wifiReportIntervalBackground) < currentTimestamp
                    : ConnectionDetailsReporter.getElapsed(context, isWifiReporter)
                    + (ProcessState.importance == ProcessImportance.FOREGROUND.getCode()
                    ? SdkState.getConfig().mobileReportIntervalForeground
                    : SdkState.getConfig().mobileReportIntervalBackground) < currentTimestamp)) {
                shouldReport = true;
            }
        }

        ConnectionDetailsReporter connectionDetailsReporter = null;
        // Wi-Fi reporting is also gated by wifiReportEnabled and mobile reporting by
        // mobileReportEnabled. When disabled, or when the interval has not passed, null is
        // returned.
        if (shouldReport && SdkState.getConfig().wifiReportEnabled && isWifiReporter) {
            String wifiNetwork = connectionDetailsData.wifiNetwork;
            String bssid = connectionDetailsData.bssid;
            connectionDetailsReporter = new ConnectionDetailsReporter(context, true, forceReport, currentTimestamp);
            connectionDetailsReporter.wifiNetwork = wifiNetwork;
            connectionDetailsReporter.bssid = bssid;
            // An invalid reporter is returned to the caller without being queued; only valid ones
            // reach ReporterQueue under their tag.
            if (!connectionDetailsReporter.isValid) {
                return connectionDetailsReporter;
            }
            ReporterQueue.add(connectionDetailsReporter, "_CR_WIFI");
            TelemetryLog.log(LogLevel.INFO.low, "TUConnectionInformation", "Adding ConnectionDetailsReporterTagWiFi to queue.", null);
        } else if (shouldReport && SdkState.getConfig().mobileReportEnabled && !isWifiReporter) {
            long mobileCellId = connectionDetailsData.cellId;
            int mobileCellLac = connectionDetailsData.lac;
            String mcc = connectionDetailsData.mcc;
            String mnc = connectionDetailsData.mnc;
            int mobileCellDbm = connectionDetailsData.dbm;
            String connectionType = connectionDetailsData.connectionType;
            connectionDetailsReporter = new ConnectionDetailsReporter(context, false, forceReport, currentTimestamp);
            connectionDetailsReporter.cellId = mobileCellId;
            connectionDetailsReporter.lac = mobileCellLac;
            connectionDetailsReporter.mcc = mcc;
            connectionDetailsReporter.mnc = mnc;
            connectionDetailsReporter.dbm = mobileCellDbm;
            connectionDetailsReporter.connectionType = connectionType;
            if (!connectionDetailsReporter.isValid) {
                return connectionDetailsReporter;
            }
            ReporterQueue.add(connectionDetailsReporter, "_CR_MOBILE");
            TelemetryLog.log(LogLevel.INFO.low, "TUConnectionInformation", "Adding ConnectionDetailsReporterTagMobile to queue.", null);
        }
        return connectionDetailsReporter;
    }

    /**
     * Retrieves the Wi-Fi standard code of the current connection, or the NOT_PERFORMED code when
     * the API level is below 30, the feature is not supported or Wi-Fi is not connected.
     */
    public static int getWifiStandard(Context context, WifiInfo wifiInfo) {
        // WifiInfo.getWifiStandard needs API 30, and the code is passed through
        // WifiStandard.fromCode.
        if (Build.VERSION.SDK_INT < 30 ||
                !DeviceUtils.featureSupported || !isWifiConnected(context, false)) {
            return WifiStandard.NOT_PERFORMED.getCode();
        }
        WifiStandard wifiStandard = WifiStandard.fromCode(wifiInfo.getWifiStandard());
        return wifiStandard.getCode();
    }

    /**
     * Builds an {@link NrCellInfo} for the NR cell of a non-standalone 5G connection.
     * An empty {@link NrCellInfo} is returned below API level 29, on standalone 5G or when NR is
     * not enabled.
     */
    public static NrCellInfo buildNrCellInfo(List<CellInfo> cellInfoList, ServiceStateInfo serviceStateInfo) {
        NrCellInfo ret = new NrCellInfo();
        // The short-circuit order matters: serviceStateInfo is dereferenced only on API 29+ when
        // the last technology is not standalone 5G. The early return gives a default NrCellInfo,
        // not the -32768-filled one below.
        if (Build.VERSION.SDK_INT < 29 ||
                SdkState.lastTechnology == Technology._5G || !serviceStateInfo.isNrEnabled()) {
            return ret;
        } else {
            // Past the early checks, each field starts as -32768, an empty JSON array or ERROR, so
            // a missing NR cell is reported explicitly rather than with defaults.
            NrCellInfo emptyInfo = new NrCellInfo();
            emptyInfo.nci = -32768;
            emptyInfo.tac = -32768;
            emptyInfo.pci = -32768;
            emptyInfo.arfcn = -32768;
            emptyInfo.bands = "[]";
            emptyInfo.plmns = "[]";
            emptyInfo.connectionStatus = CellConnectionStatus.ERROR;
            emptyInfo.technology = Technology.UNKNOWN;
            emptyInfo.mcc = "-32768";
            emptyInfo.mnc = "-32768";
            ret = emptyInfo;
        }
        CellInfoNr cellinfo5G = findNrCellInfo(cellInfoList);

        if (cellinfo5G == null) {
            return ret;
        }
        final CellIdentityNr cellIdentityNr =
                (CellIdentityNr) cellinfo5G.getCellIdentity();

        // NCI and TAC go through the 5G normalizers, and the PCI is validated before normalizing.
        // The MCC and MNC are checked with CellIdentityInfo's validators and replaced with
        // "-32768" when rejected.
        ret.nci = CellIdentityInfo.normalizeCid(
                cellIdentityNr.getNci(),
                Technology._5G);
        ret.tac = CellIdentityInfo.normalizeTac(
                cellIdentityNr.getTac(),
                Technology._5G);
        int pci = cellIdentityNr.getPci();

        if (!CellRecord.isValidPci(pci, Technology._5G)) {
            pci = -32768;
        }
        ret.pci = DeviceUtils.normalizeValue(pci);
        ret.arfcn = DeviceUtils.normalizeValue(cellIdentityNr.getNrarfcn());
        if (Build.VERSION.SDK_INT >= 30) {
            ret.bands = DeviceUtils.intArrayToString(cellIdentityNr.getBands());
            ret.plmns = DeviceUtils.listToString(cellIdentityNr.getAdditionalPlmns());
        }
        ret.connectionStatus = CellConnectionStatus.fromStatusCode(cellinfo5G.getCellConnectionStatus());
        ret.technology = Technology._5G;
        String mcc = cellIdentityNr.getMccString();
        if (!CellIdentityInfo.isValidMcc(mcc)) {
            mcc = "-32768";
        }
        ret.mcc = mcc;
        String mnc = cellIdentityNr.getMncString();
        if (!CellIdentityInfo.isValidMnc(mnc, Technology._5G)) {
            mnc = "-32768";
        }
        ret.mnc = mnc;
        return ret;
    }

    @SuppressLint("MissingPermission")
    public static int getDataNetworkType(Context context, TelephonyManager telephonyManager) {
        // API 33+ with subscription access uses the data-network getter. API 29+ with getSdkLevel
        // of at least 29 and no privileged access reads the data slot's type from system
        // properties. Everything else uses the older getNetworkType.
        if (Build.VERSION.SDK_INT >= 33 &&
                DeviceUtils.hasSubscriptionAccess(context)) {
            return telephonyManager.getDataNetworkType();
        } else if (Build.VERSION.SDK_INT >= 29 &&
                DeviceUtils.getSdkLevel(context) >= 29 &&
                !DeviceUtils.hasPrivilegedAccess(context)) {
            return SystemProps.getNetworkTypeForSlot(DeviceState.get(context).dataSlot.phoneId,
                    SystemProps.isSimSlotSupported());
        }
        return telephonyManager.getNetworkType();
    }

    public static ModemState getModemState() {
        if (Build.VERSION.SDK_INT >= 30) {
            return TelephonyProvider.getInstance().getModemState();
        } else {
            return ModemState.NOT_PERFORMED;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getEquivalentHomePlmns(Context context) {
        String plmn;
        if (context == null) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Null Context passed to getEquivalentHomePlmns", null);
        }

        // The equivalent home PLMNs need API 31 and privileged access. A missing telephony manager
        // gives "[]" without logging, and other failures are logged.
        if (Build.VERSION.SDK_INT <= 30 || (context == null) || !DeviceUtils.hasPrivilegedAccess(context)) {
            return "[]";
        }

        try {
            plmn = DeviceUtils.collectionToString(
                    TelephonyProvider.getInstance().
                            getTelephonyManager().getEquivalentHomePlmns());
        } catch (TelephonyUnavailableException ignored) {
            plmn = "[]";
        } catch (Exception ex) {
            plmn = "[]";
            TelemetryLog.logError("TUConnectionInformation", ex, "getEquivalentHomePlmns");
        }
        return plmn;
    }

    /**
     * Converts a telephony network type to the corresponding {@link NetworkType}.
     */
    public static NetworkType toTech(int code) {
        return NetworkType.fromTelephonyType(code);
    }

    /**
     * Retrieves the combined mobile data and data roaming state as a {@link DataRoamingState} code,
     * or 0 when it cannot be determined.
     */
    @SuppressLint("MissingPermission")
    public static int getDataRoamingState(Context context) {
        // -1 means not determined, 0 off and 1 on. A SIM that is not ready reports
        // DATA_OFF_ROAMING_OFF right away.
        int dataState = -1;
        int roamingState = -1;
        try {

            if (DeviceState.get(context).dataSlot.simState != TelephonyManager.SIM_STATE_READY) {
                return DataRoamingState.DATA_OFF_ROAMING_OFF.getCode();
            }
            // Up to API 28 roaming comes from the data slot state and mobile data from the hidden
            // getMobileDataEnabled method called by reflection; a failure there leaves data at -1.
            if (Build.VERSION.SDK_INT <= 28) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                roamingState = DeviceState.get(context).dataSlot.dataRoaming;

                try {
                    Method method = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
                    method.setAccessible(true);
                    dataState = ((Boolean) method.invoke(cm)) ? 1 : 0;
                } catch (Exception ignored) {
                }
            } else if (DeviceUtils.hasSubscriptionAccess(context) || DeviceUtils.oemAccess) {

                try {
                    TelephonyManager telephonyManager = TelephonyProvider.getInstance().getTelephonyManager();
                    dataState = telephonyManager.isDataEnabled() ? 1 : 0;
                    roamingState = telephonyManager.isDataRoamingEnabled() ? 1 : 0;

                } catch (TelephonyUnavailableException m) {
                    roamingState = -1;
                }
            } else {
                return 0;
            }
            // Each combination maps to one code; for example data 1 with roaming -1 gives
            // DATA_ON_ROAMING_UNSUPPORTED. When both are -1 nothing matches and the method falls
            // through to 0.
            if (dataState == 1 && roamingState == -1) {
                return DataRoamingState.DATA_ON_ROAMING_UNSUPPORTED.getCode();
            } else if (dataState == 0 && roamingState == -1) {
                return DataRoamingState.DATA_OFF_ROAMING_UNSUPPORTED.getCode();
            } else if (dataState == 1 && roamingState == 0) {
                return DataRoamingState.DATA_ON_ROAMING_OFF.getCode();
            } else if (dataState == 0 && roamingState == 0) {
                return DataRoamingState.DATA_OFF_ROAMING_OFF.getCode();
            } else if (dataState == 1 && roamingState == 1) {
                return DataRoamingState.DATA_ON_ROAMING_ON.getCode();
            } else if (dataState == 0 && roamingState == 1) {
                return DataRoamingState.DATA_OFF_ROAMING_ON.getCode();
            } else if (dataState == -1 && roamingState == 0) {
                return DataRoamingState.DATA_UNSUPPORTED_ROAMING_OFF.getCode();
            } else if (dataState == -1 && roamingState == 1) {
                return DataRoamingState.DATA_UNSUPPORTED_ROAMING_ON.getCode();
            }

        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.ERROR.high, "TUConnectionInformation", "Ex thrown while accessing TM.", ex);
        }

        return 0;
    }

    /**
     * Builds a {@link CellIdentityInfo} for the current serving cell, using the service state,
     * the cell info list and finally the deprecated cell location.
     */
    @SuppressLint("MissingPermission")
    public static CellIdentityInfo buildCellIdentity(List<CellInfo> cellInfoList, TelephonyManager telephonyManager,
                                                     ServiceStateInfo serviceStateInfo, boolean phonePermission,
                                                     String mcc, String mnc, NetworkType _technology,
                                                     int defaultDataSubscriptionId, int activeSimCount) {
        // Returns the bare identity when phone permission is missing or either operator code is
        // "-32768"; every later step therefore works with a known operator.
        CellIdentityInfo cellIdentityInfo = new CellIdentityInfo(mcc, mnc, _technology);
        if (!phonePermission ||
                mcc.equals("-32768") ||
                mnc.equals("-32768")) {
            return cellIdentityInfo;
        }

        Technology technology = Technology.fromNetworkType(_technology);
        CellLocation currentLocation;
        int sdk = Build.VERSION.SDK_INT;
        // From API 30 the registration info's cell identity is trusted first, but only when its
        // type fits the expected technology. LTE is accepted for 4G, 5G and UNKNOWN; NR only for
        // 5G and UNKNOWN.
        if (sdk >= 30 && serviceStateInfo != null) {
            NetworkRegistrationInfo registrationInfo = serviceStateInfo.registrationInfo;
            if (registrationInfo != null && registrationInfo.getCellIdentity() != null) {

                CellIdentity cellIdentity = serviceStateInfo.registrationInfo.getCellIdentity();

                if ((cellIdentity instanceof CellIdentityLte) &&
                        (technology == Technology._4G || technology == Technology._5G ||
                                technology == Technology.UNKNOWN)) {
                    plugInToCellIdentity(cellIdentityInfo, (CellIdentityLte) cellIdentity);
                } else if ((cellIdentity instanceof CellIdentityWcdma) &&
                        (technology == Technology._3G ||
                                technology == Technology.UNKNOWN)) {
                    plugInToCellIdentity(cellIdentityInfo, (CellIdentityWcdma) cellIdentity);
                } else if ((cellIdentity instanceof CellIdentityGsm) &&
                        (technology == Technology._2G ||
                                technology == Technology.UNKNOWN)) {
                    plugInToCellIdentity(cellIdentityInfo, (CellIdentityGsm) cellIdentity);
                } else if ((cellIdentity instanceof CellIdentityCdma) &&
                        (technology == Technology.CDMA ||
                                technology == Technology.UNKNOWN)) {
                    plugInToCellIdentity(cellIdentityInfo, (CellIdentityCdma) cellIdentity);
                } else if ((cellIdentity instanceof CellIdentityTdscdma) &&
                        (technology == Technology.TD_SCDMA ||
                                technology == Technology.UNKNOWN)) {
                    plugInToCellIdentity(cellIdentityInfo, (CellIdentityTdscdma) cellIdentity);
                } else if ((cellIdentity instanceof CellIdentityNr) &&
                        (technology == Technology._5G ||
                                technology == Technology.UNKNOWN)) {
                    plugInToCellIdentity(cellIdentityInfo, (CellIdentityNr) cellIdentity, serviceStateInfo);
                }

                // Inside this API 30+ block the sdk >= 28 test always holds. A valid TAC and CID
                // then lead to a search of the cell list for the same cell, which adds its list
                // fields and connection status.
                if (cellIdentityInfo.tac >= 0 && cellIdentityInfo.cid >= 0L && sdk >= 28) {
                    // set the connection status
                    if (cellInfoList != null && cellInfoList.size() > 0) {
                        // locate the cell
                        try {
                            for (CellInfo cellInfo : cellInfoList) {
                                if ((cellInfo instanceof CellInfoLte) &&
                                        (cellIdentityInfo.networkTech == Technology._4G)) {
                                    long ci = ((CellInfoLte) cellInfo).getCellIdentity().getCi();
                                    int lacTac = ((CellInfoLte) cellInfo).getCellIdentity().getTac();
                                    // The same cell is matched by ID and area code, then plugged
                                    // in again from the list entry. Only the first matching entry
                                    // is used.
                                    if ((cellIdentityInfo.cid == ci) && (cellIdentityInfo.tac == lacTac)) {
                                        plugInToCellIdentity(cellIdentityInfo,
                                                ((CellInfoLte) cellInfo).getCellIdentity());
                                        setCellConnectionStatus(cellIdentityInfo, cellInfo);
                                        break;
                                    }
                                } else if (Build.VERSION.SDK_INT >= 29 &&
                                        (cellInfo instanceof CellInfoNr) &&
                                        (cellIdentityInfo.networkTech == Technology._5G)) {
                                    CellIdentityNr cellIdentityNr = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
                                    long ci = cellIdentityNr.getNci();
                                    int lacTac = cellIdentityNr.getTac();
                                    if ((cellIdentityInfo.cid == ci) && (cellIdentityInfo.tac == lacTac)) {
                                        plugInToCellIdentity(cellIdentityInfo,
                                                cellIdentityNr, serviceStateInfo);
                                        setCellConnectionStatus(cellIdentityInfo, cellInfo);
                                        break;
                                    }
                                } else if ((cellInfo instanceof CellInfoCdma) &&
                                        (cellIdentityInfo.networkTech == Technology.CDMA)) {
                                    long ci = ((CellInfoCdma) cellInfo).getCellIdentity().getBasestationId();
                                    int lacTac = ((CellInfoCdma) cellInfo).getCellIdentity().getNetworkId();
                                    if ((cellIdentityInfo.cid == ci) && (cellIdentityInfo.tac == lacTac)) {
                                        plugInToCellIdentity(cellIdentityInfo,
                                                ((CellInfoCdma) cellInfo).getCellIdentity());
                                        setCellConnectionStatus(cellIdentityInfo, cellInfo);
                                        break;
                                    }
                                } else if (Build.VERSION.SDK_INT >= 29 &&
                                        (cellInfo instanceof CellInfoTdscdma) &&
                                        (cellIdentityInfo.networkTech == Technology.TD_SCDMA)) {
                                    long ci = ((CellInfoTdscdma) cellInfo).getCellIdentity().getCid();
                                    int lacTac = ((CellInfoTdscdma) cellInfo).getCellIdentity().getLac();
                                    if ((cellIdentityInfo.cid == ci) &&
                                            (cellIdentityInfo.tac == lacTac)) {
                                        plugInToCellIdentity(cellIdentityInfo,
                                                ((CellInfoTdscdma) cellInfo).getCellIdentity());
                                        setCellConnectionStatus(cellIdentityInfo, cellInfo);
                                        break;
                                    }

                                } else if ((cellInfo instanceof CellInfoGsm) &&
                                        (cellIdentityInfo.networkTech ==
                                                Technology._2G)) {

                                    long ci =
                                            ((CellInfoGsm) cellInfo).getCellIdentity().getCid();
                                    int gsmLac =
                                            ((CellInfoGsm) cellInfo).getCellIdentity().getLac();
                                    if ((cellIdentityInfo.cid == ci) && (cellIdentityInfo.tac == gsmLac)) {
                                        plugInToCellIdentity(cellIdentityInfo,
                                                ((CellInfoGsm) cellInfo).getCellIdentity());
                                        setCellConnectionStatus(cellIdentityInfo, cellInfo);
                                        break;
                                    }
                                } else if (Build.VERSION.SDK_INT >= 18 &&
                                        (cellInfo instanceof CellInfoWcdma) &&
                                        (cellIdentityInfo.networkTech ==
                                                Technology._3G)) {
                                    long ci =
                                            ((CellInfoWcdma) cellInfo).getCellIdentity().getCid();
                                    int lacTac = ((CellInfoWcdma) cellInfo).getCellIdentity().getLac();
                                    if ((cellIdentityInfo.cid == ci) && (cellIdentityInfo.tac == lacTac)) {
                                        plugInToCellIdentity(cellIdentityInfo,
                                                ((CellInfoWcdma) cellInfo).getCellIdentity());
                                        setCellConnectionStatus(cellIdentityInfo, cellInfo);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Exception in setCellConnectionStatus.", ex);
                            cellIdentityInfo.connectionStatus = CellConnectionStatus.ERROR.getCode();
                        }
                    }
                    // Returns even when no list entry matched, so a valid registration identity
                    // always wins over the list scans below.
                    return cellIdentityInfo;
                }
            }
        }

        if (cellInfoList != null && cellInfoList.size() > 0) {
            // With a single SIM the first registered cell of a fitting technology is taken.
            // Secondary-serving LTE and NR cells are skipped, and the loop stops once a cell is
            // plugged in.
            if (activeSimCount < 2) {
                for (final CellInfo cellInfo : cellInfoList) {
                    // The connection status is copied from every visited cell before its type is
                    // checked. It therefore ends with the status of the cell that ended the loop,
                    // or of the last cell when none did.
                    setCellConnectionStatus(cellIdentityInfo, cellInfo);
                    boolean breakOutOfLoop = false;
                    if ((cellInfo instanceof CellInfoLte) && cellInfo.isRegistered() &&
                            (technology == Technology._4G || technology == Technology._5G || technology == Technology.UNKNOWN)) {
                        if (!(Build.VERSION.SDK_INT >= 28
                                && cellInfo.getCellConnectionStatus() ==
                                CellInfo.CONNECTION_SECONDARY_SERVING)) {
                            plugInToCellIdentity(cellIdentityInfo,
                                    ((CellInfoLte) cellInfo).getCellIdentity());
                            // For 5G the LTE anchor is plugged in but the loop continues, so a
                            // later registered NR primary cell can replace it. isInvalidNrSa then
                            // compares the NR cell against that LTE anchor.
                            breakOutOfLoop = (technology != Technology._5G);
                        }
                    } else if (Build.VERSION.SDK_INT > 17
                            && (cellInfo instanceof CellInfoWcdma) && cellInfo.isRegistered()) {
                        if (technology == Technology._3G || technology == Technology.UNKNOWN) {
                            plugInToCellIdentity(cellIdentityInfo,
                                    ((CellInfoWcdma) cellInfo).getCellIdentity());
                            breakOutOfLoop = true;
                        }
                    } else if (cellInfo instanceof CellInfoGsm && cellInfo.isRegistered()) {
                        if (technology == Technology._2G || technology == Technology.UNKNOWN) {
                            plugInToCellIdentity(cellIdentityInfo,
                                    ((CellInfoGsm) cellInfo).getCellIdentity());
                            breakOutOfLoop = true;
                        }
                    } else if ((cellInfo instanceof CellInfoCdma) && cellInfo.isRegistered()) {
                        if (technology == Technology.CDMA || technology == Technology.UNKNOWN) {
                            plugInToCellIdentity(cellIdentityInfo,
                                    ((CellInfoCdma) cellInfo).getCellIdentity());
                            breakOutOfLoop = true;
                        }
                    } else if (Build.VERSION.SDK_INT > 28 &&
                            (cellInfo instanceof CellInfoTdscdma) && cellInfo.isRegistered()) {
                        if (technology == Technology.TD_SCDMA || technology == Technology.UNKNOWN) {
                            plugInToCellIdentity(cellIdentityInfo,
                                    ((CellInfoTdscdma) cellInfo).getCellIdentity());
                            breakOutOfLoop = true;
                        }
                    } else if (Build.VERSION.SDK_INT > 28 &&
                            (cellInfo instanceof CellInfoNr) && cellInfo.isRegistered() &&
                            (technology == Technology._5G || technology == Technology.UNKNOWN)) {
                        if (cellInfo.getCellConnectionStatus() !=
                                CellInfo.CONNECTION_SECONDARY_SERVING) {
                            // exclude invalid SA reported while on 4G
                            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                            if (!isInvalidNrSa(cellIdentityInfo, (CellIdentityNr) cellInfoNr.getCellIdentity())) {
                                plugInToCellIdentity(cellIdentityInfo,
                                        (CellIdentityNr) cellInfoNr.getCellIdentity(), serviceStateInfo);
                                breakOutOfLoop = true;
                            }
                        }
                    }
                    if (breakOutOfLoop) {
                        break;
                    }
                }
            } else {
                // With several SIMs, every registered cell of exactly the expected technology
                // becomes a separate candidate; UNKNOWN matches nothing here. Each candidate gets
                // fresh fields on top of the shared operator codes and network type.
                List<CellIdentityInfo> cellIdentityList = new ArrayList<>();
                for (CellInfo cellInfo : cellInfoList) {
                    if ((cellInfo instanceof CellInfoLte) && (cellInfo.isRegistered()) &&
                            (technology == Technology._4G || technology == Technology._5G)) {
                        if (!(Build.VERSION.SDK_INT >= 28 && cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_SECONDARY_SERVING)) {
                            CellIdentityInfo multiCellIdentityInfo = new CellIdentityInfo(
                                    cellIdentityInfo.mcc,
                                    cellIdentityInfo.mnc,
                                    cellIdentityInfo.networkType
                            );
                            setCellConnectionStatus(multiCellIdentityInfo, cellInfo);
                            plugInToCellIdentity(multiCellIdentityInfo, ((CellInfoLte) cellInfo).getCellIdentity());
                            cellIdentityList.add(multiCellIdentityInfo);
                        }
                    } else if (Build.VERSION.SDK_INT > 17 &&
                            cellInfo instanceof CellInfoWcdma && (cellInfo.isRegistered()) && technology == Technology._3G) {
                        CellIdentityInfo multiCellIdentityInfo = new CellIdentityInfo(cellIdentityInfo.mcc,
                                cellIdentityInfo.mnc,
                                cellIdentityInfo.networkType);
                        setCellConnectionStatus(multiCellIdentityInfo, cellInfo);
                        plugInToCellIdentity(multiCellIdentityInfo, ((CellInfoWcdma) cellInfo).getCellIdentity());
                        cellIdentityList.add(multiCellIdentityInfo);
                    } else if (cellInfo instanceof CellInfoGsm && (cellInfo.isRegistered()) && technology == Technology._2G) {
                        CellIdentityInfo multiCellIdentityInfo = new CellIdentityInfo(cellIdentityInfo.mcc,
                                cellIdentityInfo.mnc,
                                cellIdentityInfo.networkType);
                        setCellConnectionStatus(multiCellIdentityInfo, cellInfo);
                        plugInToCellIdentity(multiCellIdentityInfo, ((CellInfoGsm) cellInfo).getCellIdentity());
                        cellIdentityList.add(multiCellIdentityInfo);
                    } else if (cellInfo instanceof CellInfoCdma && (cellInfo.isRegistered()) && technology == Technology.CDMA) {
                        CellIdentityInfo multiCellIdentityInfo = new CellIdentityInfo(cellIdentityInfo.mcc,
                                cellIdentityInfo.mnc,
                                cellIdentityInfo.networkType);
                        setCellConnectionStatus(multiCellIdentityInfo, cellInfo);
                        plugInToCellIdentity(multiCellIdentityInfo, ((CellInfoCdma) cellInfo).getCellIdentity());
                        cellIdentityList.add(multiCellIdentityInfo);
                    } else if (Build.VERSION.SDK_INT > 28 &&
                            cellInfo instanceof CellInfoTdscdma && (cellInfo.isRegistered())
                            && technology == Technology.TD_SCDMA) {
                        CellIdentityInfo multiCellIdentityInfo = new CellIdentityInfo(cellIdentityInfo.mcc,
                                cellIdentityInfo.mnc,
                                cellIdentityInfo.networkType);
                        setCellConnectionStatus(multiCellIdentityInfo, cellInfo);
                        plugInToCellIdentity(multiCellIdentityInfo, ((CellInfoTdscdma) cellInfo).getCellIdentity());
                        cellIdentityList.add(multiCellIdentityInfo);
                    } else if (Build.VERSION.SDK_INT > 28 &&
                            cellInfo instanceof CellInfoNr && (cellInfo.isRegistered())
                            && technology == Technology._5G &&
                            cellInfo.getCellConnectionStatus() != CellInfo.CONNECTION_SECONDARY_SERVING) {
                        CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                        // exclude invalid 5G SA
                        if (!isInvalidNrSa(cellIdentityInfo, (CellIdentityNr) cellInfoNr.getCellIdentity())) {
                            CellIdentityInfo multiCellIdentityInfo = new CellIdentityInfo(cellIdentityInfo.mcc,
                                    cellIdentityInfo.mnc,
                                    cellIdentityInfo.networkType);
                            setCellConnectionStatus(multiCellIdentityInfo, cellInfo);
                            plugInToCellIdentity(multiCellIdentityInfo, (CellIdentityNr) cellInfoNr.getCellIdentity(), serviceStateInfo);
                            cellIdentityList.add(multiCellIdentityInfo);
                        }
                    }
                }
                if (cellIdentityList.size() != 0) {
                    // One candidate is taken as is. With index 0 the first is taken, and with two
                    // SIMs and index 1 the second. Otherwise the first candidate whose operator
                    // fields equal its cell's MCC and MNC is taken, and the original identity
                    // stays when none does.
                    if (cellIdentityList.size() == 1) {
                        cellIdentityInfo = cellIdentityList.get(0);
                    } else if (defaultDataSubscriptionId == 0) {
                        cellIdentityInfo = cellIdentityList.get(0);
                    } else if (activeSimCount == 2 && defaultDataSubscriptionId == 1) {
                        cellIdentityInfo = cellIdentityList.get(1);
                    } else {
                        // pick the cell whose operator matches the network operator
                        for (CellIdentityInfo cidItem : cellIdentityList) {
                            if (cidItem.mcc.equals(cidItem.cellMcc) &&
                                    cidItem.mnc.equals(cidItem.cellMnc)) {
                                cellIdentityInfo = cidItem;
                                break;
                            }
                        }
                    }
                }
            }
            // When the list scan left both TAC and CID at -32768, the identity is returned
            // unfilled instead of trying the legacy location.
            if (cellIdentityInfo.tac == -32768 && cellIdentityInfo.cid == -32768) {
                return cellIdentityInfo;
            }
        }
        // A known area code with CID 0 is completed from the legacy cell location. A GSM location
        // with the same LAC supplies the CID, a different LAC or a failure gives -32768, and other
        // location types leave 0.
        if (cellIdentityInfo.tac >= 0 && cellIdentityInfo.cid == 0L) {
            // get the cell information from the phone manager
            try {
                currentLocation = telephonyManager.getCellLocation();
                if (currentLocation instanceof GsmCellLocation) {
                    if (((GsmCellLocation) currentLocation).getLac() == cellIdentityInfo.tac) {
                        cellIdentityInfo.setCid(
                                ((GsmCellLocation) currentLocation).getCid());
                    } else {
                        cellIdentityInfo.setCid(-32768);
                    }
                }
            } catch (Exception ex) {
                TelemetryLog.log(LogLevel.WARNING.high,
                        "TUConnectionInformation",
                        "TelephonyManager.getCellLocation failure: " + ex.getMessage(),
                        ex);
                cellIdentityInfo.setCid(-32768);
            }
            return cellIdentityInfo;
        }
        // Dual-SIM devices stop here, because the legacy cell location is not tied to the data
        // SIM.
        if (activeSimCount > 1) {
            return cellIdentityInfo;
        }
        // The legacy fill applies below API 21 or on 2G, and only when the list is missing or the
        // TAC or CID is still unknown.
        if ((Build.VERSION.SDK_INT < 21 ||
                Technology.fromNetworkType(_technology) == Technology._2G)
                && ((cellInfoList == null) || (cellIdentityInfo.tac == -32768)
                || (cellIdentityInfo.cid == -32768))) {

            try {
                // A negative cell MNC clears both operator codes before the location is read.
                // Integer.parseInt would throw for non-numeric text, which the surrounding catch
                // logs.
                if (Integer.parseInt(cellIdentityInfo.cellMnc) < 0) {
                    cellIdentityInfo.setMcc("-32768");
                    cellIdentityInfo.setMnc("-32768", Technology._2G);
                }
                currentLocation = telephonyManager.getCellLocation();
                if (currentLocation instanceof GsmCellLocation) {
                    cellIdentityInfo.setTac(
                            ((GsmCellLocation) currentLocation).getLac());
                    cellIdentityInfo.setCid(
                            ((GsmCellLocation) currentLocation).getCid());
                    if (technology == Technology._4G) {
                        cellIdentityInfo.pci = DeviceUtils.normalizeValue(-32768);
                    } else if (technology == Technology._3G) {
                        cellIdentityInfo.setPsc(
                                ((GsmCellLocation)
                                        currentLocation).getPsc());
                    }
                    // A GSM-style location is used for any technology. PCI is cleared for 4G and
                    // PSC taken for 3G, and the technology is set to UNKNOWN because the location
                    // does not report it.
                    cellIdentityInfo.networkTech = Technology.UNKNOWN;
                } else if (currentLocation instanceof CdmaCellLocation) {
                    cellIdentityInfo.setTac(((CdmaCellLocation)
                            currentLocation).getNetworkId());

                    cellIdentityInfo.setCid(((CdmaCellLocation)
                            currentLocation).getBaseStationId());
                    cellIdentityInfo.networkTech = Technology.CDMA;
                }
            } catch (final Exception ex) {
                TelemetryLog.log(LogLevel.INFO.high, "TUConnectionInformation",
                        "TelephonyManager.getCellLocation failure: " + ex.getMessage(),
                        ex);
            }
            // An MCC of "-16384" with a non-negative MNC marks the operator as CDMA, so the
            // technology is forced to CDMA. This parse is outside the try, so non-numeric codes
            // throw to the caller.
            if (Integer.parseInt(mcc) == -16384 &&
                    Integer.parseInt(mnc) >= 0 && cellIdentityInfo.networkTech != Technology.CDMA) {
                cellIdentityInfo.networkTech = Technology.CDMA;
            }
        }
        return cellIdentityInfo;
    }

    public static String[] getSimOperatorParts(Context context, TelephonyManager telephonyManager) {
        String[] mccMnc = {"-32768", "-32768"};
        try {

            // check context in case this is for testing
            if (context != null) {
                // The resource configuration is consulted first and used only when both codes are
                // non-zero. 65535 is Configuration.MNC_ZERO, the platform's encoding of an MNC of
                // zero, so it becomes "0".
                int mcc = context.getResources().getConfiguration().mcc;
                int mnc = context.getResources().getConfiguration().mnc;

                if ((mcc != 0) && (mnc != 0)) {
                    mccMnc[0] = String.valueOf(mcc);
                    mccMnc[1] = String.valueOf(mnc == 65535 ? 0 : mnc);
                }
            }
            // make sure that the sim state is ready
            if ((telephonyManager == null) ||
                    telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                mccMnc[0] =
                        mccMnc[1] = "-16384";
            } else {
                String simOperator = telephonyManager.getSimOperator();
                if ((simOperator != null) && (simOperator.length() >= 3)) {
                    String simMcc = simOperator.substring(0, 3);
                    String simMnc = simOperator.substring(3);
                    mccMnc[0] = simMcc;
                    mccMnc[1] = simMnc;
                }

            }
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation",
                    "Get SIM MCC MNC exception: " + ex.getMessage(), ex);
        }
        return mccMnc;
    }

    public static SignalInfo getSignalStrength(Context context, ConnectionType connectionType,
                                               NetworkType lastSeenTech,
                                               TelephonyManager telephonyManager,
                                               List<CellInfo> cellInfoList,
                                               ServiceStateInfo serviceStateInfo, long signalTimestamp,
                                               long cellId, int lac) {

        final SignalInfo signalInfo = new SignalInfo();

        // No cellular or Wi-Fi reading is attempted for NONE, UNKNOWN or Ethernet, and the fresh
        // SignalInfo is returned with its default values.
        if (connectionType != (ConnectionType.NONE)
                && connectionType != (ConnectionType.UNKNOWN)
                && connectionType != (ConnectionType.ETHERNET)) {

            try {
                boolean isWifi = DeviceUtils.isWifiType(connectionType);

                if (isWifi) {
                    if (!DeviceUtils.featureSupported) {
                        return signalInfo;
                    }
                    // fill out some defaults
                    signalInfo.dbm = -32768;
                    signalInfo.rxLinkSpeed = -32768;
                    signalInfo.txLinkSpeed = -32768;
                    WifiMonitor wifiMonitor =
                            WifiMonitor.getInstance(context.getApplicationContext());
                    if ((wifiMonitor != null) && (wifiMonitor.isWifiActive()) && isWifiConnected(context, false)) {
                        WifiInfo wifiInfo = wifiMonitor.getConnectionInfo();
                        if (wifiInfo != null) {
                            // different calculations based on OS version
                            if (Build.VERSION.SDK_INT > 28) {
                                signalInfo.txLinkSpeed = wifiInfo.getTxLinkSpeedMbps();
                                signalInfo.rxLinkSpeed = wifiInfo.getRxLinkSpeedMbps();
                            } else {
                                signalInfo.txLinkSpeed = wifiInfo.getLinkSpeed();
                            }
                            signalInfo.dbm = wifiInfo.getRssi();
                        }
                        // Negative link speeds become -32768. An RX of -16384 is kept because it
                        // marks a value that was not read.
                        if (signalInfo.txLinkSpeed < 0) {
                            signalInfo.txLinkSpeed = -32768;
                        }
                        if (signalInfo.rxLinkSpeed != -16384 && signalInfo.rxLinkSpeed < 0) {
                            signalInfo.rxLinkSpeed = -32768;
                        }
                        // Wi-Fi RSSI at or below -127 dBm is treated as invalid; for example -127
                        // becomes -32768 while -126 is kept and then passes the final -160..-1
                        // check.
                        if (signalInfo.dbm <= -127) {
                            signalInfo.dbm = -32768;
                        }
                    }
                } else if (cellId != -32768 && lac != -32768) {
                    if (telephonyManager != null) {
                        if (DeviceState.isDualSim(context)) {
                            populateRssiDualSim(context, signalInfo,
                                    telephonyManager, cellInfoList, lastSeenTech, serviceStateInfo,
                                    cellId, lac, signalTimestamp);
                        } else {
                            populateRssiSingleSim(context, signalInfo,
                                    telephonyManager, cellInfoList, lastSeenTech, serviceStateInfo,
                                    signalTimestamp, cellId, lac);
                        }
                    }
                    // verify for valid values
                    if (signalInfo.asuLevel != -16384 &&
                            (signalInfo.asuLevel < 0 || signalInfo.asuLevel > 99)) {
                        signalInfo.asuLevel = -32768;
                    }
                    if (signalInfo.level != -16384 &&
                            (signalInfo.level < 0 || signalInfo.level > 4)) {
                        signalInfo.level = -32768;
                    }
                    // The LTE checks run only when RSRP was read, that is when it is not -16384.
                    // RSRQ, RSSNR and CQI are then checked with the same rules used for cell
                    // records.
                    if (signalInfo.rsrp != -16384) {
                        if (!SignalInfo.isValidRsrp(signalInfo.rsrp)) {
                            signalInfo.rsrp = -32768;
                        }
                        if (!SignalInfo.isValidRsrq(signalInfo.rsrq)) {
                            signalInfo.rsrq = -32768;
                        }
                        if (signalInfo.rssnr < -200 || signalInfo.rssnr > 300) {
                            signalInfo.rssnr = -32768;
                        }
                        if (!SignalInfo.isValidCqi(signalInfo.cqi)) {
                            signalInfo.cqi = -32768;
                        }
                    }
                }
                // The final dBm window of -160..-1 applies to Wi-Fi and cellular alike. Only
                // -16384 escapes it.
                if (signalInfo.dbm != -16384 &&
                        (signalInfo.dbm < -160 || signalInfo.dbm > -1)) {
                    signalInfo.dbm = -32768;
                }
            } catch (final Exception ex) {
                TelemetryLog.log(LogLevel.ERROR.low, "TUConnectionInformation", "Exception while getting RSSI.", ex);
            }
        }
        return signalInfo;
    }

    /**
     * Retrieves a JSON array of the capabilities of the active network. Requires API level 31 or
     * higher; otherwise, or on any failure, an empty JSON array is returned.
     */
    public static String getNetworkCapabilitiesJson(Context context) {
        String wifiCapabilities;

        if (context == null) {
            wifiCapabilities = "[]";
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Null Context passed to getNetworkCapabilities", null);
        } else if (Build.VERSION.SDK_INT <= 30) {
            wifiCapabilities = "[]";
        } else {

            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return "[]";
                }

                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities == null) {
                    wifiCapabilities = "[]";
                } else {
                    // Capabilities come from NetworkCapabilities.getCapabilities, which exists
                    // from API 31, matching the earlier API check.
                    wifiCapabilities = DeviceUtils.intArrayToString(networkCapabilities.getCapabilities());
                }
            } catch (Exception ex) {
                wifiCapabilities = "[]";
                TelemetryLog.logError("TUConnectionInformation", ex, "getNetworkCapabilities");
            }
        }
        return wifiCapabilities;
    }

    /**
     * Retrieves the BSSID of the currently connected Wi-Fi network.
     */
    @SuppressLint("HardwareIds")
    public static String getWifiBssid(Context context, WifiInfo toValidate) {
        String result = "-16384";
        if (isWifiConnected(context, false) && DeviceUtils.featureSupported && hasWifiInfoPermission(context)) {
            String bssid = toValidate.getBSSID();
            // A null BSSID or the all-zero-prefix placeholder "02:00:00:00:00:00" gives -32768
            // instead of an address.
            result = ((bssid != null) && !"02:00:00:00:00:00".equalsIgnoreCase(bssid)) ? bssid : "-32768";
        }
        return result;
    }

    public static String getActiveNetworkTypes(Context context) {
        ConnectivityManager connectivityManager;
        try {
            connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return ValueFormatter.format(
                        1, String.valueOf(
                                TransportType.ERROR.getCode()));
            }
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation",
                    "Exception getting connection network type " + ex.getMessage(), ex);
            return ValueFormatter.format(
                    1, String.valueOf(
                            TransportType.ERROR.getCode()));
        }
        // Insertion order is kept and duplicates are dropped, so active Wi-Fi with Wi-Fi and VPN
        // transports yields the Wi-Fi code once, then the VPN code. The legacy type always comes
        // first.
        Set<Integer> transportTypes = new LinkedHashSet<>();
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            transportTypes.add(TransportType.ERROR.getCode());
        } else {
            // Legacy types 0..13 and 17 map to their TransportType codes. Every other value, for
            // example 14, becomes UNKNOWN.
            switch (networkInfo.getType()) {
                case 0:
                    transportTypes.add(TransportType.TYPE_MOBILE.getCode());
                    break;
                case 1:
                    transportTypes.add(TransportType.TYPE_WIFI.getCode());
                    break;
                case 2:
                    transportTypes.add(TransportType.TYPE_MOBILE_MMS.getCode());
                    break;
                case 3:
                    transportTypes.add(TransportType.TYPE_MOBILE_SUPL.getCode());
                    break;
                case 4:
                    transportTypes.add(TransportType.TYPE_MOBILE_DUN.getCode());
                    break;
                case 5:
                    transportTypes.add(TransportType.TYPE_MOBILE_HIPRI.getCode());
                    break;
                case 6:
                    transportTypes.add(TransportType.TYPE_WIMAX.getCode());
                    break;
                case 7:
                    transportTypes.add(TransportType.TYPE_BLUETOOTH.getCode());
                    break;
                case 8:
                    transportTypes.add(TransportType.TYPE_DUMMY.getCode());
                    break;
                case 9:
                    transportTypes.add(TransportType.TYPE_ETHERNET.getCode());
                    break;
                case 10:
                    transportTypes.add(TransportType.TYPE_MOBILE_FOTA.getCode());
                    break;
                case 11:
                    transportTypes.add(TransportType.TYPE_MOBILE_IMS.getCode());
                    break;
                case 12:
                    transportTypes.add(TransportType.TYPE_MOBILE_CBS.getCode());
                    break;
                case 13:
                    transportTypes.add(TransportType.TYPE_WIFI_P2P.getCode());
                    break;
                case 17:
                    transportTypes.add(TransportType.TYPE_VPN.getCode());
                    break;
                default:
                    transportTypes.add(TransportType.UNKNOWN.getCode());
                    break;
            }
        }

        // Below API 23 there is no getActiveNetwork, so only the legacy type is reported. A failed
        // or missing capabilities lookup also returns just that.
        if (Build.VERSION.SDK_INT < 23) {
            return DeviceUtils.listToString(transportTypes);
        }
        NetworkCapabilities networkCapabilities;
        try {
            networkCapabilities =
                    connectivityManager.
                            getNetworkCapabilities(connectivityManager.getActiveNetwork());
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation",
                    "Exception getting getNetworkCapabilities " + ex.getMessage(), ex);
            return DeviceUtils.listToString(transportTypes);
        }
        if (networkCapabilities == null) {
            return DeviceUtils.listToString(transportTypes);
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            transportTypes.add(TransportType.TYPE_MOBILE.getCode());
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            transportTypes.add(TransportType.TYPE_WIFI.getCode());
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            transportTypes.add(TransportType.TYPE_BLUETOOTH.getCode());
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            transportTypes.add(TransportType.TYPE_VPN.getCode());
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            transportTypes.add(TransportType.TYPE_ETHERNET.getCode());
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            transportTypes.add(TransportType.TYPE_WIFI_AWARE.getCode());
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
            transportTypes.add(TransportType.TYPE_LOWPAN.getCode());
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)) {
            transportTypes.add(TransportType.TYPE_USB.getCode());
        }
        return DeviceUtils.listToString(transportTypes);
    }

    public static String getOperatorName(Context context, TelephonyManager telephonyManager, SubscriptionSlot subscriptionSlot) {
        int subscriptionId;
        // A slot's own subscription ID wins. API 24+ otherwise uses the device's data
        // subscription. Older releases use the plain network operator name when the SIM slot is
        // the data slot, and fall back to system properties otherwise.
        if (subscriptionSlot.hasSubscriptionId) {
            subscriptionId = subscriptionSlot.subscriptionId;
        } else if (Build.VERSION.SDK_INT > 23) {
            subscriptionId = DeviceState.get(context).dataSubscriptionId;
        } else {
            if (DeviceState.get(context).simInfoAvailable) {
                DeviceStateSnapshot deviceState = DeviceState.get(context);
                if (deviceState.simSlotIndex == deviceState.dataSlotIndex) {
                    return getNetworkOperatorName(telephonyManager);
                }
            }
            subscriptionId = -1;
        }
        String resultName = "-32768";
        if (subscriptionId == -1) {
            boolean slotSupported = SystemProps.isSimSlotSupported();
            int phoneId = subscriptionSlot.phoneId;
            String name;
            // A negative phone ID gives -32768. Otherwise phone 0 gets the first property name and
            // every other phone ID gets the second.
            if (phoneId < 0) {
                name = "-32768";
            } else {
                String firstName;
                String secondName = "-32768";
                Exception failure = null;
                boolean readSecond = false;
                try {
                    firstName = SystemProps.getSystemProperty("gsm.operator.alpha");
                    // with slot support both names may come in one value separated by a comma
                    if (slotSupported && firstName.contains(",")) {
                        String[] parts = firstName.split(",");
                        if (parts.length == 2) {
                            firstName = parts[0];
                            secondName = parts[1];
                        } else {
                            firstName = "-32768";
                        }
                    } else {
                        // The second property is read only when no split happened. If the first
                        // read throws, it stays unread and the second name stays -32768.
                        readSecond = true;
                    }
                } catch (Exception ex) {
                    firstName = "-32768";
                    failure = ex;
                }
                if (readSecond) {
                    try {
                        // With slot support the key has a ".2" suffix, otherwise "2" is appended
                        // directly, giving "gsm.operator.alpha2".
                        if (slotSupported) {
                            secondName = SystemProps.getSystemProperty("gsm.operator.alpha.2");
                        } else {
                            secondName = SystemProps.getSystemProperty("gsm.operator.alpha" + 2);
                        }
                    } catch (Exception ex) {
                        secondName = "-32768";
                        failure = ex;
                    }
                }
                // Empty names become -32768, but only when no read failed; the catch also covers a
                // null first name, which makes contains throw.
                if (failure == null) {
                    try {
                        if (firstName.equals("")) {
                            firstName = "-32768";
                        }
                        if (secondName.equals("")) {
                            secondName = "-32768";
                        }
                    } catch (Exception ex) {
                        failure = ex;
                    }
                }
                if (failure != null) {
                    TelemetryLog.log(LogLevel.INFO.low, "TUPhoneProperty", "Exception in get properties #3", failure);
                }
                name = phoneId == 0 ? firstName : secondName;
            }
            if (!name.equals("")) {
                resultName = name;
            }
            return resultName;
        }
        // The per-subscription name is fetched through the telephony method called by name. A null
        // or empty result leaves -32768.
        String operatorName = SubscriptionSlot.invokeTelephonyMethod(
                telephonyManager, "getNetworkOperatorName", subscriptionId);
        if (operatorName != null && !operatorName.equals("")) {
            resultName = operatorName;
        }
        return resultName;
    }

    public static int getPreferredNetworkType(Context context) {
        int result;
        // From API 30 the setting is not read at all. A missing setting throws, and the exception
        // is logged and mapped to ERROR.
        if (Build.VERSION.SDK_INT >= 30) {
            result = PreferredNetworkType.NOT_PERFORMED.getCode();
        } else {
            try {
                int preferredNetworkType =
                        Settings.Global.getInt(context.getContentResolver(),
                                "preferred_network_mode");

                final PreferredNetworkType prefPreferredNetworkType =
                        PreferredNetworkType.fromCode(preferredNetworkType);
                result = prefPreferredNetworkType.getCode();
            } catch (final Exception ex) {
                TelemetryLog.log(LogLevel.INFO.low, "TUConnectionInformation", "Exception getting preferred network type " + ex.getMessage(), ex);
                result = PreferredNetworkType.ERROR.getCode();
            }
        }
        return result;
    }

    public static String getDnsServers(Context context, ConnectionType connectionType) {
        String result;
        try {

            List<?> dnsServers = null;

            // Below API 21 the servers come from the net.dns1..net.dns4 properties, stopping at
            // the first empty or failed one. For example, if net.dns3 is empty only the first two
            // are used.
            if (Build.VERSION.SDK_INT < 21) {
                ArrayList<InetAddress> addresses = new ArrayList<>();
                for (int i = 1; i <= 4; i++) {
                    String address = null;
                    try {
                        address = SystemProps.getSystemProperty("net.dns" + i);
                    } catch (final Exception ex) {
                        TelemetryLog.log(LogLevel.INFO.low, "TUPhoneProperty", "Exception in get properties #6", ex);
                    }
                    if (address == null || address.length() == 0) {
                        break;
                    }
                    addresses.add(InetAddress.getByName(address));
                }

                dnsServers = addresses;
            } else {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return "[]";
                }

                Network[] allNetworks = connectivityManager.getAllNetworks();
                if (allNetworks == null) {
                    return "[]";
                }

                // The first network that isUsableNetwork accepts and that has link properties
                // supplies the DNS list. Networks without link properties are passed over.
                for (Network network : allNetworks) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && isUsableNetwork(networkCapabilities, connectionType)) {
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                        if (linkProperties != null) {
                            dnsServers = linkProperties.getDnsServers();
                            break;
                        }
                    }
                }
            }
            if (dnsServers == null || dnsServers.isEmpty()) {
                result = "[]";
            } else {
                ArrayList<String> dns = new ArrayList<>();
                for (Object item : dnsServers) {
                    InetAddress address = (InetAddress) item;

                    dns.add((address.isSiteLocalAddress() || address.isLinkLocalAddress()) ?
                            "-16384" :
                            address.getHostAddress());
                }
                result = DeviceUtils.collectionToString(dns);
            }
        } catch (Exception ex) {
            result = "[]";
            TelemetryLog.log(LogLevel.ERROR.low, "TUConnectionInformation", "Error accessing CM." + ex.getMessage(), ex);
        }

        return result;
    }

    @SuppressLint("MissingPermission")
    public static ServiceStateInfo getServiceStateInfo(Context context) {
        // A new ServiceStateInfo is built on each call from the provider's current snapshot.
        // Nothing is cached between calls.
        ServiceStateSnapshot serviceState = TelephonyProvider.getInstance().getServiceState();
        return new ServiceStateInfo(serviceState, context);
    }

    public static String getInformationElements(ScanResult scanResult) {
        String result;
        if (Build.VERSION.SDK_INT >= 30 && SdkState.getConfig().informationElementsEnabled) {
            ArrayList<InformationElements.Element> elementList = new ArrayList<>();
            // From API 30 the element count is capped by maxInformationElements when that is
            // positive. maxInformationElementBytes caps each element's bytes, and a value below 1
            // means no cap.
            int checkCount = scanResult.getInformationElements().size();
            int currentMaxCount = SdkState.getConfig().maxInformationElements;
            if (currentMaxCount > 0 && currentMaxCount < checkCount) {
                checkCount = currentMaxCount;
            }
            int bytesCount = SdkState.getConfig().maxInformationElementBytes;
            if (bytesCount < 1) {
                bytesCount = Integer.MAX_VALUE;
            }
            for (int i = 0; i < checkCount; i++) {
                ScanResult.InformationElement ie =
                        (ScanResult.InformationElement) scanResult.getInformationElements().get(i);
                try {
                    // Only the first bytesCount bytes are copied; for example a cap of 4 on a
                    // 10-byte element stores 4 bytes, which Base64 encodes to 8 characters. trim
                    // removes the trailing line break that Base64.DEFAULT adds.
                    final byte[] ret = new byte[Math.min(bytesCount, ie.getBytes().remaining())];
                    ie.getBytes().get(ret);

                    String base64Encoded = Base64.encodeToString(ret, Base64.DEFAULT).trim();
                    elementList.add(
                            new InformationElements.Element(
                                    ie.getId(),
                                    ie.getIdExt(),
                                    base64Encoded
                            ));
                } catch (Exception ex) {
                    // A failing element is logged and left out; the remaining elements are still
                    // encoded.
                    TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Exception decoding information element bytes " + ex.getMessage(), ex);
                }
            }
            result = DeviceUtils.toJson(elementList);
        } else {
            result = "[]";
        }
        return result;
    }

    public static int getTetherState(Context context) {
        // try the sticky tether state broadcast first
        try {
            // Registering a null receiver returns the last sticky tether broadcast without
            // listening for new ones. Non-empty tethered or active interface lists give 2 and
            // empty lists give 1.
            Intent intent = context.registerReceiver(null, new IntentFilter("android.net.conn.TETHER_STATE_CHANGED"));

            if (intent != null) {
                List<String> tetherInterfaces =
                        intent.getExtras().getStringArrayList("tetherArray");

                List<String> activeTethers =
                        intent.getExtras().getStringArrayList("activeArray");

                if (tetherInterfaces != null && tetherInterfaces.size() > 0) {
                    return 2;
                } else if (activeTethers != null && activeTethers.size() > 0) {
                    return 2;
                }
                return 1;
            }
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Failing to reg receiver.", ex);
        }
        // fall back to the network capabilities
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return 0;
                }

                Network[] allNetworks = connectivityManager.getAllNetworks();

                if (allNetworks == null) {
                    return 0;
                }

                // Any network with the DUN capability counts as tethering (2). A network whose
                // capabilities are null ends the check with 0, and no DUN network gives 1.
                for (Network network : allNetworks) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities == null) {
                        return 0;
                    }
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_DUN)) {
                        return 2;
                    }
                }
                return 1;
            }
        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.ERROR.low, "TUConnectionInformation", "Ex accessing ConnectivityManager.", ex);
        }
        return 0;
    }

    public static String getNetworkOperatorName(final TelephonyManager telephonyManager) {
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        if (networkOperatorName.equals("")) {
            networkOperatorName = "-32768";
        }
        return networkOperatorName;
    }

    /**
     * Checks if the app has the necessary permissions to access Wi-Fi information.
     */
    public static boolean hasWifiInfoPermission(final Context context) {
        boolean hasPermission = false;
        try {
            // API 29+ checks the phone permission with the flag set, and API 26..28 checks it
            // without. Older releases refuse in the background and otherwise need the network
            // permission only when ProcessState says it is required.
            if (Build.VERSION.SDK_INT > 28) {
                hasPermission = DeviceUtils.hasPhonePermission(context, true);
            } else if (Build.VERSION.SDK_INT > 25) {
                hasPermission = DeviceUtils.hasPhonePermission(context, false);
            } else {
                if (ProcessState.isBackground(ProcessState.importance)) {
                    return false;
                }
                hasPermission = !ProcessState.requiresNetworkPermission(context) ||
                        DeviceUtils.hasNetworkPermission(context);
            }

        } catch (Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Exception during check permission for WiFi Info " + ex.getMessage(), ex);
        }
        return hasPermission;
    }

    /**
     * Retrieves the group ID level 1 of the SIM card.
     */
    @SuppressLint("MissingPermission")
    public static String getGroupIdLevel1(TelephonyManager telephonyManager, boolean
            phonePermission) {
        String groupId;
        // -16384 means not read: the permission is missing, the API is 17 or below, or the SIM is
        // not ready. A null manager, or a null or empty GID1 from a ready SIM, gives -32768.
        if (!phonePermission || Build.VERSION.SDK_INT <= 17) {
            groupId = "-16384";
        } else if (telephonyManager == null) {
            groupId = "-32768";
        } else {
            // retrieve the SIM group id if the phone status reports READY
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                groupId =
                        telephonyManager.getGroupIdLevel1();
            } else {
                groupId = "-16384";
            }
            if (groupId == null || groupId.isEmpty()) {
                groupId = "-32768";
            }
        }
        return groupId;
    }

    @SuppressLint("MissingPermission")
    public static boolean isOnMobile(Context context) {
        boolean isOnMobile = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            final NetworkInfo mobileInfo = cm.getActiveNetworkInfo();
            // Only TYPE_MOBILE counts. A connected MMS, SUPL, DUN or HIPRI connection, which
            // getConnectionType reports as MOBILE, returns false here.
            if ((mobileInfo != null) &&
                    (mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE) &&
                    mobileInfo.isConnected()) {

                isOnMobile = true;
            }
        } catch (final Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.low, "TUConnectionInformation", "Error verify if on Mobile: " + ex.getMessage(), ex);
        }
        return isOnMobile;
    }

    public static String orDefault(String value) {
        if (value == null || value.isEmpty()) return "-32768";
        return value;
    }

    public static int getDataConnectionState(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return 0;
        }
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return 0;
            }
            // Queries legacy network type 17, the value getActiveNetworkTypes maps to TYPE_VPN. It
            // returns 2 when connected, 1 when present but not connected, and 0 when absent, below
            // API 21 or on failure.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(17);
            if (networkInfo == null) {
                return 0;
            }
            boolean networkInfoConnected;
            networkInfoConnected = networkInfo.isConnected();
            return (networkInfoConnected ? 2 : 1);

        } catch (final Exception ex) {
            TelemetryLog.log(LogLevel.WARNING.high, "TUConnectionInformation", "Exception in getNetworkInfo.", ex);
            return 0;
        }
    }
}
