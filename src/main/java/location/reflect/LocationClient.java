/*
 * Implements FusedLocationClient by calling the location service through reflection. The method
 * names come from StringTable entries instead of direct calls. Two lazies cooperate:
 * serviceInstance holds the object returned by a LocationServices factory method, and serviceClass
 * holds the class whose declared methods are looked up. Every public method passes a method name
 * and an argument-to-type map into invokeService, which finds and invokes the method and
 * normalizes the result into a Task.
 */
package location.reflect;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import app.location2.FusedLocationClient;
import app.location2.LocationResultForwarder;
import app.location2.StringTable;
import app.metric.MetricSample;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class LocationClient implements FusedLocationClient {
    public final Context context;
    public final StringTable config;

    /**
     * Class resolved by ClassForNameLookup; getDeclaredMethod is called on it, so the target
     * method must be declared on this exact class, not inherited.
     */
    public final Lazy serviceClass;

    /**
     * Receiver for every reflective call, created once by ReflectiveServiceLookup on first use.
     */
    public final Lazy serviceInstance;

    public LocationClient(Context context, StringTable stringTable) {
        this.context = context;
        this.config = stringTable;
        // Both lazies only capture this; nothing reflective runs until the first service call, and
        // lookup errors surface there.
        this.serviceInstance = LazyKt.lazy(new ReflectiveServiceLookup(this));
        this.serviceClass = LazyKt.lazy(new ClassForNameLookup(this));
    }

    // Calls the named method on the service instance; the map holds argument -> parameter type.
    public final Task invokeService(String str, Map map) {
        try {
            Object invoke;
            // A no-argument method is looked up with an empty parameter-type array and invoked
            // with no arguments.
            if (map.isEmpty()) {
                invoke = ((Class) this.serviceClass.getValue()).getDeclaredMethod(str, new Class[0]).invoke(this.serviceInstance.getValue(), new Object[0]);
            } else {
                // Values (parameter types) and keys (arguments) are read from the same map, so
                // they line up by position. This relies on the map's iteration order matching the
                // target method's parameter order, which the insertion-ordered maps from mapOf
                // keep. Arguments are map keys, so each one must be distinct.
                Collection values = map.values();
                Class<? extends Object>[] clsArr = (Class[]) values.toArray(new Class[0]);
                Collection keySet = map.keySet();
                Object[] objArr = (Object[]) keySet.toArray(new Object[0]);
                Method declaredMethod = ((Class) this.serviceClass.getValue()).getDeclaredMethod(str, (Class[]) Arrays.copyOf(clsArr, clsArr.length));
                Object value = this.serviceInstance.getValue();
                Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
                // Throws InvocationTargetException if the target method itself throws; that
                // exception is rethrown below as is.
                invoke = declaredMethod.invoke(value, Arrays.copyOf(copyOf, copyOf.length));
            }
            try {
                kotlin.Result.Companion companion = kotlin.Result.Companion;
                // A return value that is not a Task, null included, becomes null, so callers can
                // receive a null Task.
                if (!(invoke instanceof Task)) {
                    invoke = null;
                }
                Task task = (Task) invoke;
                invoke = task;
            } catch (Throwable th) {
                kotlin.Result.Companion companion2 = kotlin.Result.Companion;
                invoke = kotlin.ResultKt.createFailure(th);
            }
            // The result is a Failure only when the inner try recorded one; in that case it is
            // replaced by a failed Task wrapping the cause in a new Exception.
            Throwable e = (invoke instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) invoke).exception : null);
            if (e != null) {
                invoke = Tasks.forException(new Exception(e));
            }
            return (Task) invoke;
        } catch (Throwable thrown) {
            // Lookup and invocation errors, including those raised while initializing the lazies,
            // propagate unchanged even though they are checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override // app.location2.FusedLocationClient
    public final Task flushLocations() {
        // Takes no arguments, so the empty map leads to a zero-parameter lookup.
        return invokeService((String) this.config.partJ.getValue(), MapsKt.emptyMap());
    }

    @Override // app.location2.FusedLocationClient
    public final Task getCurrentLocation(int i, com.google.android.gms.tasks.CancellationToken cancellationToken) {
        // Integer.TYPE is the primitive int class, so the lookup matches an int parameter rather
        // than Integer. The priority comes first and the cancellation token second, matching their
        // order in the map.
        return invokeService((String) this.config.partO.getValue(), MapsKt.mapOf(TuplesKt.to(Integer.valueOf(i), Integer.TYPE), TuplesKt.to(cancellationToken, com.google.android.gms.tasks.CancellationToken.class)));
    }

    @Override // app.location2.FusedLocationClient
    public final Task getLastLocation() {
        return invokeService((String) this.config.partM.getValue(), MapsKt.emptyMap());
    }

    @Override // app.location2.FusedLocationClient
    public final Task removeLocationUpdates(LocationResultForwarder locationResultForwarder) {
        // Uses the same partK name as removeLocationUpdatesIntent; the two calls are told apart
        // only by the parameter type, LocationCallback here and PendingIntent there.
        return invokeService((String) this.config.partK.getValue(), MapsKt.mapOf(TuplesKt.to(locationResultForwarder, LocationCallback.class)));
    }

    @Override // app.location2.FusedLocationClient
    public final Task removeLocationUpdatesIntent(PendingIntent pendingIntent) {
        return invokeService((String) this.config.partK.getValue(), MapsKt.mapOf(TuplesKt.to(pendingIntent, PendingIntent.class)));
    }

    @Override // app.location2.FusedLocationClient
    public final Task requestLocationUpdates(MetricSample metricSample, PendingIntent pendingIntent) {
        String value = (String) this.config.partL.getValue();
        Pair[] pairs = new Pair[2];
        // Copies every MetricSample setting into a new LocationRequest.
        LocationRequest request = LocationRequest.create();
        request.setInterval(metricSample.interval);
        request.setSmallestDisplacement(metricSample.smallestDisplacement);
        request.setPriority(metricSample.priority);
        request.setFastestInterval(metricSample.fastestInterval);
        request.setMaxWaitTime(metricSample.maxWaitTime);
        // The expiration duration and update count are optional; when either is null its setter is
        // skipped and the request keeps the LocationRequest default.
        Number expirationDuration = metricSample.expirationDuration;
        if (expirationDuration != null) {
            request.setExpirationDuration(expirationDuration.longValue());
        }
        Number numUpdates = metricSample.numUpdates;
        if (numUpdates != null) {
            request.setNumUpdates(numUpdates.intValue());
        }
        // The request goes first and the PendingIntent second; this order becomes the parameter
        // types of the reflective lookup.
        pairs[0] = TuplesKt.to(request, LocationRequest.class);
        pairs[1] = TuplesKt.to(pendingIntent, PendingIntent.class);
        return invokeService(value, MapsKt.mapOf(pairs));
    }

    @Override // app.location2.FusedLocationClient
    public final Task requestLocationUpdatesWithLooper(MetricSample metricSample, LocationResultForwarder locationResultForwarder, android.os.Looper looper) {
        // Shares the partL name with requestLocationUpdates; the three parameter types (request,
        // callback, looper) pick out this overload.
        String value = (String) this.config.partL.getValue();
        Pair[] pairs = new Pair[3];
        LocationRequest request = LocationRequest.create();
        request.setInterval(metricSample.interval);
        request.setSmallestDisplacement(metricSample.smallestDisplacement);
        request.setPriority(metricSample.priority);
        request.setFastestInterval(metricSample.fastestInterval);
        request.setMaxWaitTime(metricSample.maxWaitTime);
        Number expirationDuration = metricSample.expirationDuration;
        if (expirationDuration != null) {
            request.setExpirationDuration(expirationDuration.longValue());
        }
        Number numUpdates = metricSample.numUpdates;
        if (numUpdates != null) {
            request.setNumUpdates(numUpdates.intValue());
        }
        pairs[0] = TuplesKt.to(request, LocationRequest.class);
        pairs[1] = TuplesKt.to(locationResultForwarder, LocationCallback.class);
        // The looper is passed with its declared class, so the lookup matches a Looper parameter
        // even when the argument is null.
        pairs[2] = TuplesKt.to(looper, android.os.Looper.class);
        return invokeService(value, MapsKt.mapOf(pairs));
    }
}
