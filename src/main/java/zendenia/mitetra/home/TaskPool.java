/*
 * Every method locks the pool. jobs holds running and waiting jobs alike, so jobs.size() minus
 * waiting.size() is the number of started threads. add queues jobs past the limit. remove runs as
 * a job ends and fills the freed places from the head of the waiting queue.
 */
package zendenia.mitetra.home;

import java.util.ArrayList;

import config.AppConfig;

/**
 * The download jobs of DownloadService, each on its own thread: at most AppConfig.maxDownloads run,
 * the others wait and start as one ends.
 */
public class TaskPool {
	public final ArrayList<DownloadJob> jobs = new ArrayList<DownloadJob>();
	private final ArrayList<DownloadJob> waiting = new ArrayList<DownloadJob>();

	public TaskPool(DownloadService service) {
	}

	public synchronized void add(DownloadJob job) {
		// a job paused while it waited leaves the queue, so a resumed item has only its new job
		for (DownloadJob old : new ArrayList<DownloadJob>(waiting)) {
			if (!old.running) {
				waiting.remove(old);
				jobs.remove(old);
			}
		}
		jobs.add(job);
		// For example, with maxDownloads 2 and two jobs running, a third job makes 3 - 0 > 2, so
		// it waits.
		if (jobs.size() - waiting.size() > AppConfig.maxDownloads) {
			job.item.sourceType = 4; // under way: pausing it (one item or all) reaches it as it waits
			waiting.add(job);
		} else
			new Thread(job).start();
	}

	public synchronized DownloadJob find(int id) {
		for (DownloadJob job : jobs) {
			if (job.item.index == id)
				return job;
		}
		return null;
	}

	public synchronized void stopAll() {
		for (DownloadJob job : jobs)
			job.running = false;
	}

	synchronized void remove(DownloadJob job) {
		jobs.remove(job);
		// For example, with 3 jobs of which 1 waits, one job ends: 2 - 1 < 2, so the waiting job
		// starts unless it was stopped meanwhile.
		while (!waiting.isEmpty() && jobs.size() - waiting.size() < AppConfig.maxDownloads) {
			DownloadJob next = waiting.remove(0);
			if (next.running)
				new Thread(next).start();
			else
				jobs.remove(next); // paused while it waited
		}
	}
}
