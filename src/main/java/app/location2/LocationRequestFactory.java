package app.location2;

import android.os.Build;

import app.settings.RemoteConfig;
import app.metric.MetricSample;

public abstract class LocationRequestFactory {
    /**
     * Picks platform-specific config values, then combines them with fields from a base sample.
     */
    public static MetricSample buildLocationRequest(RemoteConfig config) {
        MetricSample locationRequest;
        int maxRetries;
        long maxLogSize;
        long maxQueueDuration;
        // From API 26, loggingProbability and maxNetworkRequestsPerSession are used; below that,
        // maxInitialRequests and minTriggerInterval.
        if (Build.VERSION.SDK_INT >= 26) {
            long maxQueueDuration2 = config.maxQueueDuration;
            long minLogInterval = config.minLogInterval;
            int maxRetries2 = config.maxRetries;
            long maxBatchSize = config.maxBatchSize;
            Integer logLevel = config.logLevel;
            Long sessionTimeout = config.sessionTimeout;
            float minSessionDuration = config.minSessionDuration;
            // Only the offset, code and sizeBytes of this intermediate sample are reused below.
            locationRequest = new MetricSample(minLogInterval, minSessionDuration, maxRetries2, maxBatchSize, maxQueueDuration2, logLevel, sessionTimeout);
            maxQueueDuration = config.loggingProbability;
            maxLogSize = config.maxNetworkRequestsPerSession;
            maxRetries = config.priorityLevel;
        } else {
            long maxQueueDuration3 = config.maxQueueDuration;
            long minLogInterval2 = config.minLogInterval;
            int maxRetries3 = config.maxRetries;
            long maxBatchSize2 = config.maxBatchSize;
            Integer logLevel2 = config.logLevel;
            Long sessionTimeout2 = config.sessionTimeout;
            float minSessionDuration2 = config.minSessionDuration;
            locationRequest = new MetricSample(minLogInterval2, minSessionDuration2, maxRetries3, maxBatchSize2, maxQueueDuration3, logLevel2, sessionTimeout2);
            maxQueueDuration = config.maxInitialRequests;
            maxLogSize = config.minTriggerInterval;
            maxRetries = config.priorityLevel;
        }
        float maxLogAgeSeconds = config.maxLogAgeSeconds;
        // Both branches produce the same argument order: interval, age, priority, size, then the
        // three values taken from the intermediate sample.
        return new MetricSample(maxQueueDuration, maxLogAgeSeconds, maxRetries, maxLogSize, locationRequest.offset, locationRequest.code, locationRequest.sizeBytes);
    }
}
