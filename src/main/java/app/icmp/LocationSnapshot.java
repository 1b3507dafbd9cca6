/*
 * Mutable holder for one location and serving-cell sample whose fields start at sentinel values
 * rather than zero. The no-argument constructor sets every field to the notUsed value -16384, as a
 * number or the string "-16384", except the two status fields, which get
 * SignalStatus.NOT_PERFORMED. The four-argument constructor applies the same defaults, then stores
 * its arguments and switches the location, signal and time fields to the noData value -32768.
 */
package app.icmp;

public final class LocationSnapshot {
    public double accuracy;
    public double altitude;
    public double bearing;
    public String cellId;
    public int moFrequency;
    public int publicCellId;
    public int minRxLevel;
    public int signalLevel;
    public int signalQuality;
    public int measurementStatus;
    public double latitude;
    public double longitude;
    public String provider;
    public int channel;
    public int bandwidth;
    public int band;
    public int areaCode;
    public int timingAdvance;
    public String operatorName;
    public int networkType;
    public int secondaryStatus;

    public double speed;

    public String time;

    public LocationSnapshot() {
        DefaultValuesCompanion companion = DefaultValues.Companion;
        double notUsed = -16384;
        this.latitude = notUsed;
        this.longitude = notUsed;
        this.altitude = notUsed;
        this.accuracy = notUsed;
        this.speed = notUsed;
        this.bearing = notUsed;
        this.moFrequency = -16384;
        this.publicCellId = -16384;
        this.minRxLevel = -16384;
        this.signalLevel = -16384;
        this.signalQuality = -16384;
        this.measurementStatus = SignalStatus.NOT_PERFORMED.getValue();
        this.cellId = "-16384";
        this.time = "-16384";
        this.provider = "-16384";
        this.secondaryStatus = SignalStatus.NOT_PERFORMED.getValue();
        this.channel = -16384;
        this.bandwidth = -16384;
        this.band = -16384;
        this.areaCode = -16384;
        this.timingAdvance = -16384;
        this.operatorName = "-16384";
        this.networkType = -16384;
    }

    /**
     * Starts from the same defaults as the no-argument constructor, so fields not set again
     * afterwards (cellId, channel, band, areaCode, operatorName and the rest) keep -16384 or
     * "-16384".
     */
    public LocationSnapshot(int moFrequency, int publicCellId, int minRxLevel, String provider) {
        DefaultValuesCompanion companion = DefaultValues.Companion;
        double notUsed = -16384;
        this.latitude = notUsed;
        this.longitude = notUsed;
        this.altitude = notUsed;
        this.accuracy = notUsed;
        this.speed = notUsed;
        this.bearing = notUsed;
        this.moFrequency = -16384;
        this.publicCellId = -16384;
        this.minRxLevel = -16384;
        this.signalLevel = -16384;
        this.signalQuality = -16384;
        this.measurementStatus = SignalStatus.NOT_PERFORMED.getValue();
        this.cellId = "-16384";
        this.time = "-16384";
        this.provider = "-16384";
        this.secondaryStatus = SignalStatus.NOT_PERFORMED.getValue();
        this.channel = -16384;
        this.bandwidth = -16384;
        this.band = -16384;
        this.areaCode = -16384;
        this.timingAdvance = -16384;
        this.operatorName = "-16384";
        this.networkType = -16384;

        // The three numbers and the provider string are stored as given, with no range check.
        this.moFrequency = moFrequency;
        this.publicCellId = publicCellId;
        this.minRxLevel = minRxLevel;
        this.provider = provider;
        // Location, speed, bearing, signal level and quality, and time get -32768 instead of
        // -16384. Latitude therefore reads -32768 here but -16384 in an object built without
        // arguments.
        double noData = -32768;
        this.latitude = noData;
        this.longitude = noData;
        this.altitude = noData;
        this.accuracy = noData;
        this.speed = noData;
        this.bearing = noData;
        this.signalLevel = -32768;
        this.signalQuality = -32768;
        this.time = "-32768";
    }
}
