package zendenia.mitetra.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.connectivity.AppContext;
import app.connectivity.AppScope;
import app.jobs.StreamJobScheduler;
import conversion.ConversionRequestTask;
import coroutine.util.ScopeHolder;
import dispatch.DispatchConfig;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.MutexKt;
import nearby.option.FunctionSsOption;
import nearby.scan.NearbyScanner;
import zendenia.mitetra.home.broadcast.ActionDispatchReceiver;
import zendenia.mitetra.home.delegated.RefreshCoroutine;
import zendenia.mitetra.home.delegated.ThrowableHandler;
import zendenia.mitetra.home.services.StreamVideoService;
import zendenia.mitetra.home.util.MitetraConversionProvider;
import zendenia.mitetra.home.utils.ConversionRequestBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionSdkTest {

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Whether the SDK's handler kept a failure raised in the given class. */
	private static boolean keptFailureFrom(Class<?> where) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThrowableFilter")) {
			for (StackTraceElement frame : item.throwable.getStackTrace()) {
				if (frame.getClassName().equals(where.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void appStartsWithTheSdkProviderAttachedAndItsFailuresKeptInItsHandler() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ContentProviderClient client = app.getContentResolver().acquireContentProviderClient("zendenia.mitetra.home.MitetraConversionProvider");
		assertTrue(client.getLocalContentProvider() instanceof MitetraConversionProvider);
		client.close();
		assertTrue(ScopeHolder.uncaughtHandler instanceof ThrowableHandler);
		assertSame(app, AppContext.context);
		// the settings refresh launched on the SDK's scope stops at the hidden-string table, inside the SDK's handler
		await(() -> keptFailureFrom(RefreshCoroutine.class));
	}

	@Test
	public void dateAddedBroadcastStartsTheSdkStep() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("date_removed").setClass(app, ConversionRequestBroadcastReceiver.class));
		ShadowLooper.idleMainLooper();
		assertFalse(keptFailureFrom(ConversionRequestTask.class));
		app.sendBroadcast(new Intent("date_added").setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		assertTrue(keptFailureFrom(ConversionRequestTask.class));
	}

	@Test
	public void streamJobRunsWhenJobSchedulerStartsItAndStopsWithoutReschedule() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StreamJobScheduler scheduler = new StreamJobScheduler(app);
		assertTrue(scheduler.schedulePeriodicJob(7, 15 * 60 * 1000L, StreamVideoService.class));
		JobInfo job = scheduler.getScheduler().getPendingJob(7);
		// the manifest lets the system bind the service the job names
		assertEquals("android.permission.BIND_JOB_SERVICE", app.getPackageManager().getServiceInfo(job.getService(), 0).permission);

		StreamVideoService service = Robolectric.buildService(StreamVideoService.class).create().get();
		JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null);
		assertTrue(service.onStartJob(params));
		Job pending = service.pendingJob;
		await(pending::isCompleted);
		ShadowJobService shadow = shadowOf(service);
		assertTrue(shadow.getIsJobFinished());
		assertFalse(shadow.getIsRescheduleNeeded());
		assertFalse(service.onStopJob(params));
	}

	@Test
	public void wifiScanBroadcastHandsTheScanResultsOnAfterTheLastScanTime() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ScanResult result = new ScanResult();
		result.SSID = "lab";
		shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(result));
		List<Object> found = new CopyOnWriteArrayList<>();
		NearbyScanner scanner = new NearbyScanner(app, 1L, list -> {
			found.add(list);
			return Unit.INSTANCE;
		}, list -> Unit.INSTANCE, Collections.singletonList(FunctionSsOption.INSTANCE));
		app.registerReceiver(scanner.receiver, scanner.filter, Context.RECEIVER_EXPORTED);
		try {
			// a broadcast before the last scan time is dropped
			NearbyScanner.lastScanTime = System.currentTimeMillis() + 60_000;
			app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			ShadowLooper.idleMainLooper();
			NearbyScanner.lastScanTime = 0;
			app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			ShadowLooper.idleMainLooper();
			await(() -> !found.isEmpty());
			Thread.sleep(200);
			assertEquals(Collections.singletonList(Collections.singletonList(result)), found);
		} finally {
			app.unregisterReceiver(scanner.receiver);
		}
	}

	@Test
	public void actionDispatchReceiverHandsOnlyItsActionToTheCallback() {
		Application app = RuntimeEnvironment.getApplication();
		List<String> dispatched = new ArrayList<>();
		ActionDispatchReceiver receiver = new ActionDispatchReceiver("zendenia.mitetra.home.DISPATCH", new DispatchConfig(),
				CoroutineScopeKt.MainScope(), MutexKt.Mutex(false), (intent, receivedAt) -> dispatched.add(intent.getAction()));
		IntentFilter filter = new IntentFilter("zendenia.mitetra.home.DISPATCH");
		filter.addAction("zendenia.mitetra.home.OTHER");
		app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		app.sendBroadcast(new Intent("zendenia.mitetra.home.OTHER").setPackage(app.getPackageName()));
		app.sendBroadcast(new Intent("zendenia.mitetra.home.DISPATCH").setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.singletonList("zendenia.mitetra.home.DISPATCH"), dispatched);
		app.unregisterReceiver(receiver);
	}

	@Test
	public void queuedActionsRunOnceWhenOneOfThemThrows() {
		ScopeHolder holder = AppScope.get();
		int[] runs = new int[3];
		holder.enqueueAction(() -> runs[0]++);
		holder.enqueueAction(() -> { runs[1]++; throw new IllegalStateException(); });
		holder.enqueueAction(() -> runs[2]++);
		assertThrows(IllegalStateException.class, holder::flushPending);
		holder.flushPending();
		assertArrayEquals(new int[] {1, 1, 1}, runs);
	}
}
