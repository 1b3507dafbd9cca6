package zendenia.mitetra.home;

import java.util.ArrayList;

/**
 * The running download jobs of DownloadService, each on its own thread.
 */
public class TaskPool {
	public final ArrayList<DownloadJob> jobs = new ArrayList<DownloadJob>();

	public TaskPool(DownloadService service) {
	}

	public synchronized void add(DownloadJob job) {
		jobs.add(job);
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
	}
}
