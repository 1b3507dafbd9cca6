/*
 * Keeps the app's list of media items in memory and reconciles it with a FileInfoStore database,
 * per-item .inf side files under AppConfig.dataDir/inf, and the files actually on storage.
 * loadDownloads fills the list once and validateDownloads then checks each item against its file
 * on disk, while scanStorage and addExistingFile bring in media found in the configured folders.
 * Downloads run as DownloadJob objects in a TaskPool; onDownloadComplete posts status, exports
 * captions, triggers a media scan and notifies the DownloadListener. While a DownloadCallback
 * listener is set, adding and removing items is reported to it through onDownloadEvent instead of
 * changing the list here. Items with a pending post job sit in the suspended list, each change to
 * it starts a StateSaver, and validateDownloads reads ids back from post.inf.
 */
package zendenia.mitetra.home;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.Toast;

import config.AppConfig;
import app.consent3.AnalyticsTracker;
import app.fileinfo.FileInfoStore;
import model.MediaItem;
import model.MediaItemComparator;
import model.FolderList;
import model.ListEntry;
import model.VideoInfo;
import app.loader.VideoLoader;
import app.subtitle.SubtitleExporter;
import app.utils.LogUtils;
import app.utils.FileUtils;
import app.utils.FileUtils.ExtensionFilter;
import zendenia.mitetra.callback.DownloadCallback;
import zendenia.mitetra.v2.player.MediaPlayerManager;
import zendenia.media.TagStore;
import zendenia.media.Thumbnails;
import zendenia.ids.IdGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;

// Download manager service
@SuppressLint("DefaultLocale")
public class DownloadService extends Service 
{
	public ArrayList observers = new ArrayList();
	
	/**
	 * Seeds nextId in onCreate and receives inserts, field updates and deletes as items change.
	 */
	FileInfoStore database;
	/**
	 * The live item list shared by every method here; getDownloads hands out this same instance.
	 */
	private ArrayList downloads = new ArrayList();
	/**
	 * Starts at the database's largest id and is pre-incremented before each use, so the first new
	 * item gets max+1.
	 */
	public int nextId;
	public long lastUpdate;
	public int[] stats;
	ArrayList finished;
	/**
	 * Callbacks keyed by item.index; onDownloadComplete takes and removes the entry for a finished
	 * item.
	 */
	SparseArray pendingCallbacks = new SparseArray();
	
	private ArrayList playlists;
	/**
	 * Items whose post job is pending; validateDownloads leaves them untouched, and every add or
	 * remove is followed by saveState.
	 */
	ArrayList suspended = new ArrayList();
	
	SharedPreferences prefs;
	boolean showKbps;
	
	public TaskPool taskPool;
	public Notifier notifier;
	public MediaPlayerManager player;
	AnalyticsTracker downloadManager;
	private VideoLoader fetcher;
	MiteTra activity;
	/**
	 * When non-null, addItem, addExistingFile and removeItem send events to it rather than
	 * changing downloads directly.
	 */
	DownloadCallback listener;
	/**
	 * Created on the thread that builds the service, so runnables from postStatus run on that
	 * thread.
	 */
	Handler handler = new Handler();
	
	private final IBinder binder = new ServiceBinder(this); 
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * startDownload refuses a new job while this is 2 or more.
	 */
	private int activeTasks = 0;
	int counter = 0;
	int currentIndex = -1;
	public long[] sessionIds;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes Android call onRebind when a client binds again.
		return true;
	}
	
	@Override
	public void onCreate() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		database = new FileInfoStore(this);
		// Ids handed out later continue from the stored maximum, so they do not collide with rows
		// already in the database.
		nextId = database.getMaxId();
		showKbps = prefs.getBoolean("pref_KBps", false);
		
		taskPool = new TaskPool(this);
		notifier = new Notifier(this);
		connectivityReceiver = new ConnectivityReceiver(this);
		player = new MediaPlayerManager(this, "DownloadService");

		// Registered here and unregistered in onDestroy; both must stay paired.
		registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	public final void initTracker() 
	{
		downloadManager = AnalyticsTracker.getInstance();
	}

	public final ArrayList loadDownloads() 
	{
		// Loads only while the list is empty, so with an empty database each call queries it
		// again.
		if(downloads.isEmpty()) 
		{
			// A non-numeric stored preference throws here before anything is loaded; the default
			// sort key is 3.
			MediaItem.sortField = Integer.parseInt(prefs.getString("pref_sort", "3"));
			database.loadAll(downloads, null);
			if(downloads.size() > 1) 
			{
				Collections.sort(downloads, new MediaItemComparator());
			}
			// Runs after sorting, so items removed for missing files come out of the already
			// ordered list.
			validateDownloads();
		}
		return downloads;
	}
	
	public final void validateDownloads()
	{
		// First stage: each line of post.inf is an item id; matching items get sourceType 8 with a
		// retry message and join suspended. Any read or parse error ends this stage silently,
		// keeping the items marked before it.
		try 
		{	// seek post job
			File postInf = new File(String.format("%s/post.inf", AppConfig.dataDir));
			if(postInf.exists()) 
			{
				String line;
				BufferedReader reader = new BufferedReader(new FileReader(postInf));
				while((line = reader.readLine()) != null) 
				{
					MediaItem item = findItemById(Integer.parseInt(line));
					if(item != null)
					{
						item.sourceType = 8;
						item.tag = getString(R.string.dnlist_ask_retry_postjob);
						suspended.add(item);
					}
				}
			}
		} catch(Exception e) {}
		
		MediaItem item;
		ArrayList validFiles = new ArrayList();
		for(int i = 0, size = downloads.size(); i < size; i++) 
		{
			try
			{
				item = (MediaItem)downloads.get(i);

				// Suspended items keep their post-job state and skip the size checks.
				if(suspended.contains(item)) 
				{
					continue;	// ignore (download process marked 'suspended')
				}
				long bytesDownloaded = getDownloadedBytes(item);
				// A result of -1 means the file is missing; 0 or more is the byte count found on
				// disk.
				if(bytesDownloaded >= 0)
				{
					validFiles.add(item.getFullPath());
					// A total size of zero means the full length was never known, so any bytes on
					// disk cannot be trusted; the file is emptied and the item restarts from zero
					// as paused.
					if(item.byteCount == 0) 
					{
						if(bytesDownloaded != 0) 
						{
							new FileOutputStream(item.getFullPath()).close();
							item.size = 0;
						}
						item.sourceType = 2;
					} 
					else if(bytesDownloaded >= item.byteCount) 
					{
						item.size = bytesDownloaded;
						if(item.size > item.byteCount)
						{
							item.byteCount = item.size;
							saveItem(item);
						}
						item.sourceType = 1;
						
					} 
					else 
					{
						item.size = bytesDownloaded; 
						if(item.size >= item.byteCount) 
						{
							item.size = item.byteCount - 1;
						}
						item.sourceType = 2;
					}
					// seek subtitle
					File smi = new File(String.format("%s/%s.smi", item.folder, item.getBaseName()));
					// An .smi file next to the media sets checked, the same flag
					// onDownloadComplete sets from subtitle export.
					if(smi.exists()) 
					{
						item.checked = true;
					}
				} 
				else 
				{
					// An item in post-job state stays in the list even though its file is missing.
					if(item.sourceType == 8) 
					{
						continue;
					}
					downloads.remove(i);
					if(listener != null) 
					{
						listener.onDownloadEvent(3, null, null);
					}
					try{if(item.index != -1) database.deleteById(item.index);} catch(Exception e) {}
					// Stepping i back and re-reading size keeps the loop from skipping the element
					// that moved into slot i after the removal.
					i--;
					size = downloads.size();
				}
			}
			catch(Exception e) {LogUtils.logThrowable(e);}
		}
	}
	
	@SuppressLint("DefaultLocale")
	final long getDownloadedBytes(MediaItem item) 
	{
		long downloadBytes = 0;
		try 
		{
			String path = item.getFullPath();
			File outputFile = new File(path);
			int[] videoFormat = VideoLoader.findFormatRow(item.priority);
			
			if(item.progress == 1 && videoFormat != null) 
			{
				// When progress is 1, the format row's fifth field is positive and the output is
				// empty, the count is taken from a file with the same base name and the ext_m4v
				// extension.
				if(videoFormat[4] > 0 && outputFile.length() == 0) 
				{
					String originalPath = String.format("%s%s", path.substring(0, path.lastIndexOf('.') + 1), getString(R.string.ext_m4v));
					outputFile = new File(originalPath);
				}
			}
			if(outputFile.exists() && outputFile.isFile()) 
			{
				downloadBytes = outputFile.length();
				if(item.byteCount != downloadBytes) 
				{
					File tempFile;
					// Parts named .temp/<name>_1.tmp up to _9.tmp are added while they exist in
					// sequence; e.g. main 500, _1 300, _2 200 and no _3 give 1000. They are
					// counted only when the main file's length differs from byteCount.
					for(int i = 1; i < 10; i++) 
					{
						tempFile = new File(String.format("%s/.temp/%s_%d.tmp", outputFile.getParent(), outputFile.getName(), i));
						if(tempFile.exists()) 
						{
							downloadBytes += tempFile.length();
						} 
						else 
						{
							break;
						}
					}
				}
			} 
			else {
				downloadBytes = -1;
			}
		} catch(Exception e) {}
		
		return downloadBytes;
	}

	public final void scanStorage()	// scan storage folders for media files
	{
		// Three folders are read from preferences, each with a default under
		// AppConfig.storageRoot, and scanned without recursion.
		String subDir = prefs.getString("pref_folder", AppConfig.storageRoot + "/Video");
		String[] storage = new String[] {
			subDir, 
			prefs.getString("pref_folder_audio", AppConfig.storageRoot + "/mp3"), 
			prefs.getString("pref_folder_mc", AppConfig.storageRoot + "/MediaConverter"), 
		};

		for(int i = 0; i < storage.length; i++) 
		{
			scanFolder(storage[i], false);
		}
	}

	public final void scanFolder(String path, boolean recursive)
	{
		try
		{
			File folder = new File(path);
			File[] files = folder.listFiles(new ExtensionFilter(new String[] {"mp3", "mp4", "flv", "avi", "3gp", "m4a", "aac"}));
			// A null listing means the path is not a readable directory, so the method returns
			// before any recursion.
			if(files != null)
			{
				for(File file : files)
				{
					if(file.isFile())
					{
						addExistingFile(file);
						// Yields between files so other threads can run during a long scan.
						Thread.yield();
					}
				}
			}
			else {return;}

			if(recursive)
			{
				File[] dirs = folder.listFiles(new DirectoryFilter(this));
				for(int i = 0, size = dirs.length; i < size; i++)
				{
					scanFolder(dirs[i].getAbsolutePath(), recursive);
				}
			}
		} 
		catch(Exception e) {LogUtils.logThrowable(e);}
	}

	public final void collectThumbnails()	// move thumbnails into the data folder
	{
		// Moves .jpg files from the video and audio folders into AppConfig.dataDir; a missing
		// folder gives a null listing whose exception is caught, so that folder is skipped.
		final String thumbnailDir = AppConfig.dataDir;
		final String isoDir = prefs.getString("pref_folder", AppConfig.storageRoot + "/Video");
		final String audioDir = prefs.getString("pref_folder_audio", AppConfig.storageRoot + "/mp3");

		String[] storage = new String[] {
			isoDir,
			audioDir,
		};
		File destFolder = new File(thumbnailDir);
		destFolder.mkdir();
		
		for(int i = 0; i < storage.length; i++) 
		{
			try
			{
				File folder = new File(storage[i]);
				File[] files = folder.listFiles(new ExtensionFilter(new String[] {"jpg"}));
				
				for(int j = 0; j < files.length; j++)
				{
					File file = files[j];
					file.renameTo(new File(destFolder, file.getName()));
				}
			} catch(Exception e) {}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {}
	
	@Override
	public void onDestroy() 
	{	
		if(downloadManager != null) 
		{
			downloadManager.release();
		}
		taskPool.stopAll();
		
		Notifier oldNotifier = notifier;
		if(fetcher != null)
		{
			fetcher.destroy();
		}

		notifier = null;
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

	public final void startDownload(VideoInfo video, MediaItem item) 
	{
		// Nothing is queued, and nothing is reported, when the video has no format for
		// item.priority (after fallback) or 2 or more tasks are active.
		if(video.getFormatWithFallback(item.priority) != null && activeTasks < 2) 
		{
			DownloadJob task = new DownloadJob(this, IdGenerator.next(1), video, item);
			taskPool.add(task);
		}
	}
	
	final void postStatus(MediaItem item, String message) 
	{
		// Hands the status update to handler so it runs on the thread that created the service.
		handler.post(new PostStatusRunnable(this, item, message));
	}

	public final void resumeJob(int id) 
	{
		createJob(id, true);
	}

	/**
	 * With sticky set, the notifier is updated for id before the job is built; any exception while
	 * constructing the DownloadJob is swallowed.
	 */
	public final void createJob(int id, boolean sticky) 
	{
		if(sticky) 
		{
			DownloadService self = this;
			self.notifier.update(id);
		}
		try 
		{
			TaskPool pool = this.taskPool;
			new DownloadJob(this, id);
		} catch(Exception e) {}
	}
	
	public final DownloadJob getTask(int id)
	{
		return taskPool.find(id);
	}

	public final boolean isDownloading() 
	{
		// True while the pool holds any job, running or not.
		return taskPool.jobs.size() > 0;
	}

	public final MediaItem createItem(VideoInfo video, String downloadPath, int formatId) 
	{
		MediaItem item = null;
		if(video != null)
		{
			MediaItem newItem;
			try
			{
				newItem = new MediaItem(video, downloadPath, formatId);
			}
			catch(Exception e)
			{
				return null;
			}
			try
			{
				int index = downloads.indexOf(newItem);
				if(index != -1)
				{
					item = (MediaItem)downloads.get(index);
					// A clash with an item of different progress, source or priority retries under
					// FileUtils.nextFileName, recursing until a path is free or the match is
					// identical.
					if(item.progress != newItem.progress || item.source == null || !item.source.equals(newItem.source) || item.priority != newItem.priority) 
					{
						item = createItem(video, FileUtils.nextFileName(downloadPath), formatId);
					}
				}
				else
				{
					item = newItem;
				}
			}
			catch(Exception e)
			{
				// A lookup failure returns the fresh item without the subtitle and captions copied
				// below.
				return newItem;
			}
			try
			{
				// Subtitle and captions are copied onto whichever item is returned, including an
				// existing one.
				if(video.subtitle != null) 
				{
					item.extraInfo = video.subtitle;
				}
				item.captions = video.captions;
			} 
			catch(Exception e) {}
		}
		return item;
	}

	public final MediaItem addDownload(VideoInfo video, String downloadPath, int formatId) 
	{
		MediaItem item = createItem(video, downloadPath, formatId);
		return item == null ? null : addItem(item, false);
	}

	/**
	 * Returns the argument item, possibly renamed, even when override copies its state into the
	 * stored duplicate.
	 */
	public final MediaItem addItem(MediaItem item, boolean override) 
	{
		int index = downloads.indexOf(item);
		if(index == -1) 
		{
			// New items take the next id; the database insert below happens whether or not a
			// listener is set.
			item.index = ++nextId;
			if(listener != null) 
			{
				listener.onDownloadEvent(1, item, null);
			} 
			else 
			{
				new File(item.getFullPath()).getParentFile().mkdirs();	// make sure that directory is valid
				// Added at the front, unlike addExistingFile, which appends.
				downloads.add(0, item);
			}
			database.insert(item);
		} 
		else 
		{
			MediaItem item2 = (MediaItem)downloads.get(index);
			if(item2 != item) 
			{
				// override copies the download state into the stored item and clears its tag;
				// otherwise the new item moves to the next free file name and is added again.
				if(override)
				{
					item2.progress = item.progress;
					item2.source = item.source;
					item2.size = item.size;
					item2.byteCount = item.byteCount;
					item2.ranges = item.ranges;
					item2.sourceType = item.sourceType;
					item2.tag = null;
				} 
				else 
				{
					try 
					{
						item.setPath(FileUtils.nextFileName(item.getFullPath()));
						item = addItem(item, override);
					} 
					catch(Exception e) {}
				}
			}
		}
		return item;
	}

	public final void removeItem(MediaItem item, boolean removeFile) 
	{
		// Done first so the item leaves suspended before it leaves the list; the file and record
		// work runs on RemoveThread.
		resumeItem(item); // its post job is no longer pending
		if(listener != null) 
		{
			listener.onDownloadEvent(3, item, null);
		} 
		else 
		{
			downloads.remove(item);
		}
		new RemoveThread(this, item, removeFile).start();
	}

	/**
	 * Writes progress, source, priority and byteCount on separate lines, then extraInfo if
	 * present; loadInfo reads the same layout. Any failure leaves the file incomplete or unwritten
	 * without notice.
	 */
	private static void writeInfo(MediaItem item) 
	{
		PrintWriter writer = null;
		File infoFile = new File(String.format("%s/inf/%s.inf", AppConfig.dataDir, item.fileName));
		try 
		{
			infoFile = FileUtils.touchFile(infoFile.getAbsolutePath());
			writer = new PrintWriter(new FileWriter(infoFile));
			writer.println(String.valueOf(item.progress));
			writer.println(item.source);
			writer.println(String.valueOf(item.priority));
			writer.println(String.valueOf(item.byteCount));
			if(item.extraInfo != null) 
			{
				writer.println(item.extraInfo);
			}
		} 
		catch(Exception e) {} 
		finally 
		{
			try
			{
				writer.close();
			} 
			catch(Exception e) {}
		}
	}
	
	@SuppressLint("DefaultLocale")
	public static String formatSize(long size) 
	{
		// Example: 5000 gives "5,000 bytes", 20480 gives "20 KB" and 157286400 gives "150.0 MB";
		// digit grouping follows the default locale.
		return size < 10240 ? String.format("%,d bytes", size) : size < 100*1024*1024 ? String.format("%,d KB", size/1024) : String.format("%,1.1f MB", (double)size/(1024*1024));
	}

	/**
	 * Only the player receives the loader; the service's own fetcher field is not changed.
	 */
	public final void setLinkResolver(VideoLoader fetcher) 
	{
		if(player != null) 
		{
			player.setFetcher(fetcher);
		}
	}

	public final void saveItem(MediaItem item) 
	{
		try 
		{
			// A database failure is ignored, and the .inf file is still written when progress is
			// nonzero.
			database.updateField(item, 2);
		} 
		catch(Exception e) {}
		
		if(item.progress != 0) 
		{
			writeInfo(item);
		}
	}

	public final void onDownloadComplete(MediaItem item, boolean postJob, DownloadListener listener) 
	{
		DownloadListener callback = listener;
		long fileSize = item.byteCount;
		// The size comes from byteCount in whole KB, e.g. 2,500,000 bytes shows as "2,441 KB".
		String statusMessage = String.format("%s: %,d KB", getString(R.string.w_completed), fileSize/1024);
		item.sourceType = 1;
		postStatus(item, statusMessage);
		
		if(!postJob)
		{	// not a post job
			saveItem(item);
			// For a normal download the passed listener is replaced by the one registered under
			// item.index, which may be null, and that entry is removed.
			callback = (DownloadListener)pendingCallbacks.get(item.index);
			pendingCallbacks.delete(item.index);
			item.tag = null;
			resumeItem(item);
		}

		// the video's captions go to a .smi file beside it
		if(item.captions != null)
			item.checked = new SubtitleExporter(this, item.source).exportSubtitles(prefs.getString("pref_down_cap_l", AppConfig.currentLocale.getLanguage()), String.format("%s/%s.smi", item.folder, item.getBaseName()), item.captions, null);

		int[] fmt = VideoLoader.findFormatRow(item.priority);
		if(item.priority == 100018) 
		{	// attach subtitle
			TagStore.attachSubtitle(this, item.getFullPath(), item.subtitle);
		}
		// A post job whose format row has a nonzero fifth field skips the media scan and the
		// listener notification here.
		if(!postJob || fmt == null || fmt[4] == 0) 
		{
			TagStore.scan(this, item.getFullPath());
			// notify DownloadListener
			if(callback != null) 
			{
				callback.onStatus(statusMessage);
				callback.onComplete();
			}
		}
		item.playing = false;
	}

	public final void setListener(DownloadCallback progressHandler)
	{
		listener = progressHandler;
	}

	public final void detach() 
	{
		listener = null;
	}

	/**
	 * A file already in the list is ignored. Otherwise it gets a new id, and its .inf file
	 * restores the download fields; without a readable .inf it counts as complete with no source
	 * and byteCount equal to its size.
	 */
	public final void addExistingFile(File file) 
	{
		try
		{
			String path = file.getAbsolutePath();
			MediaItem item = new MediaItem(path);
			int index = downloads.indexOf(item);
			if(index == -1) 
			{
				item.setFromFile(++nextId, file);
				if(!loadInfo(item)) 
				{

					item.byteCount = item.size;
					item.sourceType = 1;
					item.source = null;
					item.priority = 0;
				}
				item.setDateFromMillis(file.lastModified());
				if(listener != null) 
				{
					listener.onDownloadEvent(2, item, null);
				} 
				else 
				{
					downloads.add(item);
				}
				database.insert(item);
			}
		} 
		catch(Exception e) {}
	}

	/**
	 * Returns true only if every field parsed; on false, addExistingFile overwrites any fields set
	 * before the failure. A non-numeric first line is read as the older layout where that line is
	 * the source and progress is 1.
	 */
	private boolean loadInfo(MediaItem item) 
	{
		boolean success = false;
		File infoFile = new File(String.format("%s/inf/%s.inf", AppConfig.dataDir, item.fileName));
		if(infoFile.exists()) {
			BufferedReader reader = null;
			try 
			{
				reader = new BufferedReader(new FileReader(infoFile));
				String line = reader.readLine();
				try 
				{
					item.progress = Integer.parseInt(line);
					item.source = reader.readLine();
				} 
				catch(Exception e) 
				{
					item.progress = 1;
					item.source = line;
				}
				item.priority = Integer.parseInt(reader.readLine());
				item.byteCount = Integer.parseInt(reader.readLine());
				// Same rule as validateDownloads: a file larger than recorded raises byteCount and
				// saves it; a full file is sourceType 1 and a short one is 2.
				if(item.size >= item.byteCount) 
				{
					if(item.size > item.byteCount)
					{
						item.byteCount = item.size;
						saveItem(item);
					}
					item.sourceType = 1;
				} 
				else 
				{
					item.sourceType = 2;
				}
				// extraInfo is read back only when progress is not 1.
				if(item.progress != 1)
				{
					item.extraInfo = reader.readLine();
				}
				success = true;
			} 
			catch(Exception e) {} 
			finally 
			{
				try 
				{
					reader.close();
				} 
				catch(Exception e) {}
			}

			// fix URL corruption
			if(item.progress == 0)
			{
				// A source shorter than 20 characters that does not start with "http" switches
				// progress to 1 and rewrites the .inf file.
				if(item.source != null && !item.source.startsWith("http") && item.source.length() < 20) 
				{
					item.progress = 1;
					writeInfo(item);
				}
			}
		}
		return success;
	}

	public final MediaItem findItemByPath(String path) 
	{
		try 
		{
			// A probe item built from the path is matched through indexOf, so MediaItem equality
			// decides the hit; a construction failure returns null.
			MediaItem item = new MediaItem(path);
			int index = downloads.indexOf(item);
			if(index != -1) {
				item = (MediaItem)downloads.get(index);
				return item;
			}
		} catch(Exception e) {}
		return null;
	}
	/**
	 * Linear scan that returns the first item with this index, or null.
	 */
	public final MediaItem findItemById(int id) 
	{
		MediaItem item = null;
		Iterator it = downloads.iterator();
		while(it.hasNext()) 
		{
			MediaItem i = (MediaItem)it.next();
			if(i.index == id) 
			{
				item = i;
				break;
			}
		}
		return item;
	}
	public final ArrayList<MediaItem> getDownloads() 
	{
		return downloads;
	}

	/**
	 * Clearing the activity keeps current playback going with a PlaybackFinished completion
	 * handler and starts a ShutdownThread.
	 */
	public final void setActivity(MiteTra connector) 
	{
		activity = connector;
		if(connector == null) 
		{
			if(player.isPlaying()) 
			{
				player.setOnCompletion(new PlaybackFinished(this));
			} 
			new ShutdownThread(this).start();
		}
	}

	public final void exitIfIdle()
	{
		try 
		{
			// Exits the whole process only with no activity, no jobs, no playback and keepAlive
			// off; any exception cancels the exit.
			if(activity == null && taskPool.jobs.size() == 0 && !player.isPlaying() && !AppConfig.keepAlive) 
			{
				onDestroy();
				System.runFinalization();
				System.exit(0);
			}
		}
		catch(Exception e) {}
	}
	public final void startBatchRequest(ArrayList items) 
	{
		if(activity == null) 
		{
			// Without an activity the batch goes through a VideoLoader owned by the service, created
			// once and closed in onDestroy.
			if(fetcher == null) 
			{
				fetcher = new VideoLoader(this);
			}
			// One container VideoInfo carries an entry per item, built from its progress, source
			// and file name, and is loaded in a single asynchronous request of type 3.
			VideoInfo video = new VideoInfo();
			video.related = new ArrayList();
			for(Iterator it = items.iterator(); it.hasNext(); ) 
			{
				MediaItem item = (MediaItem)it.next();
				VideoInfo vi = new VideoInfo(item.progress, item.source);
				vi.title = item.fileName;
				video.related.add(vi);
			}
			fetcher.loadVideoAsync(3, video, new BatchCallback(this, items));
		} 
		else 
		{
			activity.analyzePlaylist(items);
		}
	}

	/**
	 * Pauses every item with sourceType 4 and returns them so the caller can act on that same set
	 * later.
	 */
	public final ArrayList pauseAll() 
	{
		ArrayList pausedItems = new ArrayList();
		for(Iterator it = downloads.iterator(); it.hasNext();)
		{
			MediaItem item = (MediaItem)it.next();
			if(item.sourceType == 4) 
			{
				pauseItem(item);
				pausedItems.add(item);
			}
		}
		return pausedItems;
	}

	public final void pauseItem(MediaItem item) 
	{
		try 
		{
			DownloadJob downloadJob = getTask(item.index);
			if(downloadJob != null) 
			{
				// Clearing running signals the job; the item shows sourceType 2 at once, without
				// waiting for the job to end.
				downloadJob.running = false;
			}
			item.sourceType = 2;
		}
		catch(Exception e) {}
	}

	public final void stopTask(int id) 
	{
		DownloadJob job = getTask(id);
		if(job != null) 
		{
			pauseItem(job.item);
		}
	}

	public final ArrayList getPlaylists() 
	{
		// Built once: the player's own playlist comes first, followed by those read from the
		// playlist folder.
		if(playlists == null) 
		{
			playlists = new ArrayList();
			playlists.add(player.playlist);
			loadPlaylists(playlists);
		}
		return playlists;
	}
	
	private ArrayList loadPlaylists(ArrayList playlists) 
	{
		File folder = new File(String.format("%s/playlist", AppConfig.dataDir));
		// A missing folder is created and only the player's playlist is returned.
		if(!folder.exists()) 
		{
			folder.mkdir();
			return playlists;
		}
		File[] files = folder.listFiles(new PlaylistFilter(this));
		if(files == null)
		{
			return playlists;
		}
		for(int i = 0, length = files.length; i < length; i++)
		{
			FolderList playlist = readPlaylist(files[i]);
			if(playlist != null) 
			{
				playlists.add(playlist);
			}
		}
		return playlists;
	}
	
	private FolderList readPlaylist(File file) 
	{
		BufferedReader reader = null;
		FolderList playlist = null;
		try 
		{
			reader = new BufferedReader(new FileReader(file));
			int cursor = Integer.parseInt(reader.readLine());
			playlist = new FolderList(file.getName().substring(0, file.getName().lastIndexOf('.')), cursor);
			String line;
			while((line = reader.readLine()) != null) 
			{
				StringTokenizer tokens = new StringTokenizer(line, "\t");
				ListEntry video;
				if(tokens.nextToken().equals("S")) 
				{
					VideoInfo vi = new VideoInfo(Integer.parseInt(tokens.nextToken()), tokens.nextToken());
					vi.title = tokens.nextToken();
					video = new ListEntry(vi, Integer.parseInt(tokens.nextToken()));
					if(tokens.hasMoreTokens()) 
					{
						vi.tag = tokens.nextToken();
					}
				} 
				else 
				{
					MediaItem di = new MediaItem(tokens.nextToken());
					int index = downloads.indexOf(di);
					// An entry naming a path that is not in the list gives index -1 and is
					// skipped.
					if(index == -1)
					{
						continue;
					}
					di = (MediaItem)downloads.get(index);
					video = new ListEntry(di);
				}
				playlist.add(video);
			}
		} 
		catch(Exception e) 
		{
			LogUtils.logThrowable(e);
		} 
		finally 
		{
			try 
			{
				reader.close();
			} 
			catch(Exception e) {}
		}
		// A file that gave no playlist or no entries is deleted; a parse error after some entries
		// keeps those entries and the file.
		if(playlist == null || playlist.isEmpty()) 
		{
			file.delete();
			playlist = null;
		}
		return playlist;
	}

	public final void savePlaylist(FolderList playlist) 
	{
		new PlaylistSaver(this, playlist).start();
	}

	public static void renamePlaylist(FolderList playlist, String name) 
	{
		try 
		{
			// Only the .plist file is renamed; playlist.title keeps its old value.
			File file1 = new File(String.format("%s/playlist/%s.plist", AppConfig.dataDir, playlist.title));
			File file2 = new File(String.format("%s/playlist/%s.plist", AppConfig.dataDir, name));
			file1.renameTo(file2);
		} 
		catch(Exception e) {LogUtils.logThrowable(e);}
	}

	public static void deletePlaylist(FolderList playlist) 
	{
		try 
		{
			File file1 = new File(String.format("%s/playlist/%s.plist", AppConfig.dataDir, playlist.title));
			file1.delete();
		} catch(Exception e) {LogUtils.logThrowable(e);}
	}

	public static void loadThumbnail(Context context, ImageView imageView, MediaItem item) 
	{
		Bitmap bm = null;
		// Thumbnail loading is attempted only on API levels above 3; when it gives no bitmap, the
		// play icon is shown and item.playing is set.
		if(Build.VERSION.SDK_INT > 3) 
		{
			bm = Thumbnails.load(context, item.getFullPath(), item.getThumbnailPath());
		}

		if(bm != null) 
		{
			imageView.setImageBitmap(bm);
		} 
		else 
		{
			imageView.setImageResource(R.drawable.ic_menu_play);
			item.playing = true;
		}
	}
	public static void deleteSubtitle(MediaItem item) 
	{
		try 
		{
			File file = new File(String.format("%s/%s", new File(item.getFullPath()).getParent(), item.getBaseName() + ".smi"));
			file.delete();
		} catch(Exception e) {}
		
	}
	private void saveState() 
	{
		new StateSaver(this).start();
	}

	public final void startPostProcess(MediaItem item) 
	{
		// Suspends the item until resumeItem, saving state after each change.
		suspended.add(item);
		saveState();
	}

	public final void resumeItem(MediaItem item) 
	{
		suspended.remove(item);
		saveState();
	}

	/**
	 * Moves the file into targetDir under the same name and refuses if a file already exists
	 * there. When renameTo fails, the file is copied through channels and the source deleted; the
	 * toast shows the new path or the error.
	 */
	public final void renameItem(MediaItem item, String targetDir) 
	{
		String sourcePath = item.getFullPath();
		File file = new File(targetDir);
		if(!file.exists()) 
		{
			file.mkdirs();
		}
		String fullPath = String.format("%s/%s", targetDir, item.fileName);
		String error = null;
		try 
		{
			file = new File(fullPath);
			if(file.exists()) 
			{
				throw new IOException(getString(R.string.downloader_err_file_exist));
			}
			file = new File(sourcePath);
			try {
				if(!file.renameTo(new File(fullPath)))
				{
					throw new Exception();
				}
			} 
			catch(Exception e) 
			{
				FileInputStream in = new FileInputStream(file);
				FileOutputStream out = new FileOutputStream(new File(fullPath));
				FileChannel src = in.getChannel();
				FileChannel dst = out.getChannel();
				src.transferTo(0, src.size(), dst);
				dst.close();
				src.close();
				out.close();
				in.close();
				file.delete();
			}
			// The path, database record, .inf file and media scan are updated only after the file
			// is in place.
			item.setPath(fullPath);
			updateItem(item);
			TagStore.scan(this, item.getFullPath());
		} 
		catch(Exception e) 
		{
			error = e.getMessage();
		}
		Toast.makeText(this, String.format("[%s] %s\n%s", getString(error == null ? R.string.w_success : R.string.w_fail), 
			getString(R.string.dnlist_move_ext), error == null ? fullPath : error), Toast.LENGTH_SHORT).show();
	}

	public final void changeName(MediaItem item, String newName) 
	{
		// The new name is sanitized and keeps the folder and extension.
		String newPath = String.format("%s/%s.%s", item.folder, FileUtils.sanitizeFileName(newName), item.getExtension());
		String error = null;
		try 
		{
			File file = new File(newPath);
			if(file.exists()) 
			{
				throw new IOException(String.format("%s - %s", getString(R.string.downloader_err_file_exist), newPath));
			}
			file = new File(item.getFullPath());
			file.renameTo(file = new File(newPath));
			
			String oldThumbPath = item.getThumbnailPath();
			String oldInfo = item.fileName;
			item.setPath(newPath);
			updateItem(item);

			try 
			{
				// updateItem has already written the .inf under the new name, so the old one is
				// removed.
				file = new File(String.format("%s/inf/%s.inf", AppConfig.dataDir, oldInfo));
				if(file.exists())
				{
					file.delete();
				}

				// Only items with progress 0 get their thumbnail renamed, to the path derived from
				// the new file name.
				if(item.progress == 0)	// thumbnail
				{
					file = new File(oldThumbPath);
					if(file.exists()) 
					{
						oldThumbPath = item.getThumbnailPath();
						file.renameTo(new File(oldThumbPath));
					}
				}
			} 
			catch(Exception e) {}
		} 
		catch(Exception e) {error = e.getMessage();}
		Toast.makeText(this, String.format("[%s] %s\n%s", getString(error == null ? R.string.w_success : R.string.w_fail), 
			getString(R.string.w_rename), error == null ? newPath : error), Toast.LENGTH_SHORT).show();
	}

	public final void updateFile(File file) 
	{
		MediaItem item = findItemByPath(file.getAbsolutePath());
		if(item != null) 
		{
			// Size and byteCount both become the file's length, so the item reads as complete.
			item.size = item.byteCount = file.length();
			saveItem(item);
		}
	}

	private void updateItem(MediaItem item) 
	{
		// Rewrites the database record and .inf file, then sends the listener event 5.
		database.updateField(item, 1);
		writeInfo(item);
		if(listener != null) 
		{
			listener.onDownloadEvent(5, null, null);
		}
	}
}
