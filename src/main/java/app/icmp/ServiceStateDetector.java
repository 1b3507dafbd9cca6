/*
 * Watches telephony service state and display info on a dedicated HandlerThread and forwards them
 * to a ServiceStateCallback. start2 creates the thread and handler and posts a runnable that
 * starts listening; stop2 posts the matching stop runnable, and quitHandlerThread ends the thread.
 * For each stream, the first event after start2 is reported as initial, and later events are
 * reported only when they differ from the stored value. The listener casts its detector to
 * FiveGServiceStateDetector for service-state events, so those events need that subclass.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ServiceStateDetector {
    public ServiceStateCallback callback;
    public HandlerThread handlerThread;
    public Handler handler;
    public final TelephonyManager telephonyManager;
    public final Settings2 dispatcher;
    public final Identity clock;
    public final DeviceInfo permissionChecker;
    public PhoneStateListener phoneStateListener;
    /**
     * displayInfo and serviceState hold the last value reported and are compared against new
     * events to suppress repeats.
     */
    public TelephonyDisplayInfo displayInfo;
    public ServiceStateKind serviceState;
    /**
     * start2 sets these back to true, so a restarted detector reports an initial value again.
     */
    public final AtomicBoolean serviceStateFirstUpdate;
    public final AtomicBoolean displayInfoFirstUpdate;
    public Thread.UncaughtExceptionHandler exceptionHandler;

    public static void quitHandlerThread(ServiceStateDetector detector) {
        // quit ends the looper without running messages still queued, so calling this before a
        // posted stop runnable has run drops that runnable.
        if(detector.handlerThread != null) {
            detector.handlerThread.quit();
        }

    }

    public ServiceStateDetector(TelephonyManager telephonyManager, Settings2 dispatcher, Identity clock, DeviceInfo permissionChecker, Thread.UncaughtExceptionHandler exceptionHandler) {
        super();
        this.serviceStateFirstUpdate = new AtomicBoolean(true);
        this.displayInfoFirstUpdate = new AtomicBoolean(true);
        this.telephonyManager = telephonyManager;
        this.dispatcher = dispatcher;
        this.clock = clock;
        this.permissionChecker = permissionChecker;
        this.exceptionHandler = exceptionHandler;
    }

    public final void stop2() {
        Logger.info("ServiceStateDetector", "stop() called");
        TelephonyManager manager = this.telephonyManager;
        // Does nothing before start2 has created a handler, or once the thread has died and could
        // no longer run the posted runnable.
        if(this.handler != null) {
            Handler currentHandler = this.handler;
            if(this.handlerThread.isAlive()) {
                currentHandler.post(new StopListeningRunnable(this, manager));
            }
        }
    }

    public final void start2(Context context) {
        Logger.info("ServiceStateDetector", new StringBuilder("start() called with: context = [").append(context).append("]").toString());
        this.serviceStateFirstUpdate.set(true);
        this.displayInfoFirstUpdate.set(true);
        this.handlerThread = new HandlerThread("service-state-detector");
        // Exceptions thrown on the thread go to the handler supplied to the constructor.
        this.handlerThread.setUncaughtExceptionHandler(this.exceptionHandler);
        this.handlerThread.start();
        // Posted runnables run on this new thread rather than on the caller's.
        this.handler = new Handler(this.handlerThread.getLooper());
        TelephonyManager manager = this.telephonyManager;
        this.handler.post(new StartListeningRunnable(this, manager));
    }

    public final void setCallback(ServiceStateCallback callback) {
        // A null callback is allowed: events still update the stored values but notify nobody.
        this.callback = callback;
    }

    public static final class ServiceStateListener extends PhoneStateListener {
        public final ServiceStateDetector detector;

        public ServiceStateListener(ServiceStateDetector detector) {
            super();
            this.detector = detector;
        }

        @Override
        @SuppressLint(value = {"MissingPermission"})
        public void onDisplayInfoChanged(TelephonyDisplayInfo newDisplayInfo) {
            Logger.info("ServiceStateDetector", "onDisplayInfoChanged() called with: telephonyDisplayInfo = ["+newDisplayInfo+"]");
            super.onDisplayInfoChanged(newDisplayInfo);

            // getAndSet(false) lets just one event take the initial branch; for example, events A,
            // A, B give onInitialDisplayInfo(A), then nothing, then onDisplayInfoChanged(B).
            if(this.detector.displayInfoFirstUpdate.getAndSet(false)) {
                this.detector.displayInfo = newDisplayInfo;
                if(this.detector.callback != null) {
                    this.detector.callback.onInitialDisplayInfo(newDisplayInfo);
                }
            }
            else if(!this.detector.displayInfo.equals(newDisplayInfo)) {
                this.detector.displayInfo = newDisplayInfo;
                if(this.detector.callback != null) {
                    this.detector.callback.onDisplayInfoChanged(newDisplayInfo);
                }
            }
        }

        @Override
        public void onServiceStateChanged(ServiceState state) {
            Logger.info("ServiceStateDetector", "onServiceStateChanged() called");
            Logger.verbose("ServiceStateDetector", "onServiceStateChanged() called with: serviceState = [" + state + "]");
            super.onServiceStateChanged(state);
            // The raw ServiceState is mapped to a ServiceStateKind first, so two ServiceState
            // objects that map to an equal kind count as no change.
            ServiceStateKind kind = ((FiveGServiceStateDetector)this.detector).serviceStateMapper.map(state);
            Logger.info("ServiceStateProvider5g", "onNewServiceState() called");
            Logger.verbose("ServiceStateProvider5g", "onNewServiceState() called with: serviceState = [" + state + "]");
            if(((FiveGServiceStateDetector)this.detector).serviceStateFirstUpdate.getAndSet(false)) {
                ((FiveGServiceStateDetector)this.detector).serviceState = kind;
                if(((FiveGServiceStateDetector)this.detector).callback != null) {
                    ((FiveGServiceStateDetector)this.detector).callback.onInitialServiceState(kind);
                }
            }
            else if(!((FiveGServiceStateDetector)this.detector).serviceState.equals(kind)) {
                ((FiveGServiceStateDetector)this.detector).serviceState = kind;
                if(((FiveGServiceStateDetector)this.detector).callback != null) {
                    ((FiveGServiceStateDetector)this.detector).callback.onServiceStateChanged(kind);
                }
            }
        }
    }

}
