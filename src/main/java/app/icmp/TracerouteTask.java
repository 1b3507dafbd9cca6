/*
 * Traceroute measurement task that records lifecycle events through an EventRecorder and hands a
 * TracerouteResult to the result listener when it finishes. onStop logs an interruption event,
 * cancels the TracerouteRunner and then defers to MeasurementTask. onFinish completes the runner,
 * marks the task finished, cancels its timer, releases the ExecutorProvider and stops the optional
 * 5G detector. It then builds the result from the collected hops and the recorded events. Event
 * times are offsets from startTime.
 */
package app.icmp;

import android.content.Context;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public final class TracerouteTask extends MeasurementTask {
    public final Context context;
    public final Environment2 networkInfo;
    public final TracerouteRunner tracerouteStopper;
    public final EventRecorder resultSink;
    public final ExecutorProvider recorder;
    public final CarrierLookup configuration;
    public final CarrierResolver probeScheduler;
    public final TaskResultStore locationProvider;
    public final Logger2 clock;
    public final String taskName = TaskCatalog.TaskType.TRACEROUTE.name();

    public final Timer timer;
    public long startTime;
    public final JSONArray hops;
    public final TracerouteTaskState state;
    public FiveGServiceStateDetector fiveGDetector;

    public TracerouteTask(
        Context context, Environment2 networkInfo, TracerouteRunner tracerouteStopper,
        EventRecorder resultSink, ExecutorProvider recorder,
        CarrierLookup configuration, CarrierResolver probeScheduler,
        TaskResultStore locationProvider, Logger2 clock, TaskListener taskListener
    ) {
        super(taskListener);
        this.context = context;
        this.networkInfo = networkInfo;
        this.tracerouteStopper = tracerouteStopper;
        this.resultSink = resultSink;
        this.recorder = recorder;
        this.configuration = configuration;
        this.probeScheduler = probeScheduler;
        this.locationProvider = locationProvider;
        this.clock = clock;

        this.timer = new Timer();
        // Until startTime is set, logStop offsets equal the current time plus one millisecond,
        // because they subtract -1.
        this.startTime = -1;
        this.hops = new JSONArray();
        this.state = new TracerouteTaskState();
    }

    public final void logStop(EventRecorder sink, String stage, String info) {
        EventLog.Entry[] entries = {new EventLog.Entry("INFO", info)};
        networkInfo.getClass();
        // The entry carries the message under INFO, and the offset is milliseconds since
        // startTime.
        sink.record(stage, entries, System.currentTimeMillis() - startTime);
    }

    @Override
    public final void onStop(long timeOfEvent, String taskId) {
        String category = "Test interrupted before completion";

        // The stop event is recorded before the runner is cancelled and before the base class
        // handles the stop.
        logStop(resultSink, "STOP", category);
        tracerouteStopper.cancel();
        super.onStop(timeOfEvent, taskId);
    }

    @Override
    public final void onFinish(long endTime, String taskId, String taskName, boolean isSending)
        throws IOException, InterruptedException, JSONException {
        // The base class handles finishing first; the fields below are then overwritten with this
        // call's values.
        super.onFinish(endTime, taskId, taskName, isSending);

        tracerouteStopper.complete();

        this.finishTime = endTime;
        this.taskId = taskId;
        this.lifecycleState = TaskLifecycle.State.FINISHED;

        // purge() after cancel() drops cancelled tasks still held by the timer; a cancelled Timer
        // cannot schedule again.
        timer.cancel();
        timer.purge();

        recorder.release();
        // The detector is optional and is stopped only when one was assigned.
        ServiceStateDetector serviceStateDetector = this.fiveGDetector;
        if (serviceStateDetector != null) {
            serviceStateDetector.stop2();
        }

        JSONArray hopsArray = this.hops;
        String eventsJson = this.resultSink.getEventsJson();
        long id = getId();
        long finish = this.finishTime;
        String taskType = getTaskType();
        String name = this.taskName;
        String dataEndpoint = this.dataEndpoint;
        this.networkInfo.getClass();

        // measurementTime is the wall-clock time when the result is built, separate from the
        // endTime passed in.
        long measurementTime = System.currentTimeMillis();

        // Parsing the recorded events can throw JSONException, which leaves onFinish before any
        // listener is notified.
        JSONArray events = new JSONArray(eventsJson);
        TracerouteResult result = new TracerouteResult(
                id,
                finish,
                taskType,
                name,
                dataEndpoint,
                measurementTime,
                hopsArray,
                events,
                null,
                null
        );
        // Without a listener, the built result is discarded.
        ResultListener listener = this.resultListener;
        if (listener != null) {
            listener.onResult(this.taskName, result);
        }
    }

    @Override
    public final String getTaskName() {
        return taskName;
    }
}
