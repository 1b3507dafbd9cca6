/*
 * Flattens a ConnectionRecord into a HashMap keyed by upper-case column names. Identity and
 * version fields are written unconditionally. Each later optional field is written only when
 * non-null, so a missing key means no value was recorded. Booleans become 1 or 0, and the cell
 * tower is stored as its JSON text. Location keys appear only when the record has a location that
 * reports data.
 */
package app.icmp;

import java.util.HashMap;

public final class ConnectionRecordConverter implements Holder {
    @Override
    public final Object convert(Object obj) {
        // Any other argument type throws ClassCastException, because the Holder contract takes a
        // plain Object.
        ConnectionRecord record = (ConnectionRecord) obj;
        HashMap<String, Object> map = new HashMap<>();
        map.put("_id", record.id);
        map.put("TIME", record.time);
        map.put("NAME", record.name);
        map.put("APP_VRS_CODE", record.appVersionCode);
        map.put("DC_VRS_CODE", record.dcVersionCode);
        map.put("DB_VRS_CODE", record.dbVersionCode);
        map.put("ANDROID_VRS", record.androidVersion);
        map.put("ANDROID_SDK", record.androidSdk);
        map.put("CLIENT_VRS_CODE", record.clientVersionCode);
        map.put("COHORT_ID", record.cohortId);
        map.put("REPORT_CONFIG_REVISION", record.reportConfigRevision);
        map.put("REPORT_CONFIG_ID", record.reportConfigId);
        map.put("CONFIG_HASH", record.configHash);
        map.put("CONNECTION_ID", record.connectionId);
        // From here on, absent values are left out of the map rather than stored as null entries,
        // so consumers must treat a missing key as no data.
        Long connectionStartTime = record.connectionStartTime;
        if (connectionStartTime != null) {
            map.put("CONNECTION_START_TIME", connectionStartTime);
        }
        Long connectionEndTime = record.connectionEndTime;
        if (connectionEndTime != null) {
            map.put("CONNECTION_END_TIME", connectionEndTime);
        }
        Integer connectionType = record.connectionType;
        if (connectionType != null) {
            map.put("DEVICE_CONNECTION_TYPE", connectionType);
        }
        Integer mobileSubtype = record.mobileSubtype;
        if (mobileSubtype != null) {
            map.put("DEVICE_CONNECTION_MOBILE_SUBTYPE", mobileSubtype);
        }
        String wifiBssid = record.wifiBssid;
        if (wifiBssid != null) {
            map.put("DEVICE_CONNECTION_WIFI_BSSID", wifiBssid);
        }
        CellTower cellTower = record.cellTower;
        String cellTowerJson;
        // The tower object is serialized to a JSON string so the map holds only scalar values.
        if (cellTower == null) {
            cellTowerJson = null;
        } else {
            cellTowerJson = cellTower.toJson().toString();
        }
        if (cellTowerJson != null) {
            map.put("DEVICE_CONNECTION_CELL_TOWER", cellTowerJson);
        }
        // Roaming is always present: true becomes 1 and false becomes 0.
        map.put("DEVICE_CONNECTION_IS_ROAMING", record.isRoaming ? 1 : 0);
        String networkIdSim = record.networkIdSim;
        if (networkIdSim != null) {
            map.put("DEVICE_CONNECTION_NETWORK_ID_SIM", networkIdSim);
        }
        String networkNameSim = record.networkNameSim;
        if (networkNameSim != null) {
            map.put("DEVICE_CONNECTION_NETWORK_NAME_SIM", networkNameSim);
        }
        DeviceLocation location = record.location;
        // If the location is null or hasData() returns false, every location key below is skipped,
        // even for fields that are set.
        if (location != null && location.hasData()) {
            Double altitude = location.altitude;
            if (altitude != null) {
                map.put("ALTITUDE", altitude);
            }
            Double latitude = location.latitude;
            if (latitude != null) {
                map.put("LATITUDE", latitude);
            }
            Double longitude = location.longitude;
            if (longitude != null) {
                map.put("LONGITUDE", longitude);
            }
            Double accuracy = location.accuracy;
            if (accuracy != null) {
                map.put("LOC_ACCURACY", accuracy);
            }
            Long age = location.age;
            if (age != null) {
                map.put("LOC_AGE", age);
            }
            Boolean mocking = location.mockingEnabled;
            // The three-state Boolean maps to 1, 0 or null. Null leaves LOC_MOCKING_ENABLED out,
            // so false (0) stays distinct from unknown.
            Integer mockingEnabled = mocking != null ? Integer.valueOf(mocking.booleanValue() ? 1 : 0) : null;
            if (mockingEnabled != null) {
                map.put("LOC_MOCKING_ENABLED", mockingEnabled);
            }
            Double speed = location.speed;
            if (speed != null) {
                map.put("LOC_SPEED", speed);
            }
            Long locationTime = location.time;
            if (locationTime != null) {
                map.put("LOC_TIME", locationTime);
            }
            String provider = location.provider;
            if (provider != null) {
                map.put("LOC_PROVIDER", provider);
            }
            // Mean-sea-level altitude and its accuracy use keys separate from ALTITUDE and
            // ALTITUDE_ACCURACY_METERS.
            Double mslAltitudeMeters = location.mslAltitudeMeters;
            if (mslAltitudeMeters != null) {
                map.put("LOC_MSL_ALTITUDE_METERS", mslAltitudeMeters);
            }
            Float mslAltitudeAccuracyMeters = location.mslAltitudeAccuracyMeters;
            if (mslAltitudeAccuracyMeters != null) {
                map.put("LOC_MSL_ALTITUDE_ACCURACY_METERS", mslAltitudeAccuracyMeters);
            }
            Float altitudeAccuracyMeters = location.altitudeAccuracyMeters;
            if (altitudeAccuracyMeters != null) {
                map.put("ALTITUDE_ACCURACY_METERS", altitudeAccuracyMeters);
            }
        }
        Integer nrState = record.nrState;
        if (nrState != null) {
            map.put("DEVICE_CONNECTION_NR_STATE", nrState);
        }
        Long lastTaskTime = record.lastTaskTime;
        if (lastTaskTime != null) {
            map.put("DEVICE_CONNECTION_LAST_TASK_TIME", lastTaskTime);
        }
        return map;
    }
}
