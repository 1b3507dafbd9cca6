/*
 * Adapts a list of MediaItem downloads to list rows and can splice a WebView ad row in at a fixed
 * index. Two references hold the data: items is what the list shows, and allItems is the full
 * list. They point at the same object unless filterByKeyword has installed a separate result list,
 * and isFiltered tests exactly that. Changes to the shown list run through runOnUiThread followed
 * by an explicit notifyDataSetChanged. When a filter is active, allItems is also changed directly
 * on the calling thread, and helper methods lift the ad marker out and put it back so it stays at
 * adPosition. A ReloadTask posted on the activity handler reloads the ad every adDelay ms.
 * release() drops the lists and activity and destroys the WebView, so it must come last.
 */
package app.fileinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import zendenia.mitetra.home.DownloadService;
import zendenia.mitetra.home.R;
import zendenia.mitetra.home.MiteTra;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.StringTokenizer;

import app.utils.PreferenceStore;
import config.AppConfig;
import util.pair.IntPair;
import model.MediaItem;
import image.ImageCallback;
import image.ImageLoader;
import image.ImageOptions;
import image.ImageRequest;
import image.ImageResult;
import app.webview.WebChromeHandler;

@Deprecated

@SuppressLint({ "DefaultLocale", "SetJavaScriptEnabled" })
public class DownloadListAdapter extends ArrayAdapter<MediaItem> {

	private	int layoutRes;
	// Rows currently shown; this is the same object as allItems unless filterByKeyword replaced
	// it.
	private ArrayList<MediaItem> items;
	// Full list; the ad marker sits at adPosition whenever the list is long enough to hold it
	// there.
	private ArrayList<MediaItem> allItems;
	private LayoutInflater inflater;
	private MiteTra activity;
	// Comparator that sort() records while filtered; commitPendingSort applies it to allItems.
	private Comparator<? super MediaItem> pendingSort;
	private float density;
	
	// Reload interval in milliseconds, taken from the third ad-info token times 1000.
	private	int			adDelay;
	// Index of the ad row; -1 turns off every ad path in this class.
	private	int			adPosition;
	private String		adMode;
	private String		adCampaign;
	private String		adSlot;
	private String		adUrl;
	// Marker row with index -2, which getView renders as adContainer.
	private MediaItem	adItem;
	private LinearLayout	adContainer;
	private WebView			adWebView;
	// Only the task referenced here keeps rescheduling itself, so replacing or nulling this field
	// stops older tasks.
	private ReloadTask		reloadTask;
	private PreferenceStore			prefs;

	public DownloadListAdapter(MiteTra activity, Context context, int layoutId, ArrayList<MediaItem> items)
	{
		super(context, layoutId, items);
		this.activity = activity;
		this.items = items;
		allItems = items;
		
		// Changes don't notify on their own; each UI-thread mutation below calls
		// notifyDataSetChanged itself.
		setNotifyOnChange(false);
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutRes = layoutId;
		density = activity.getResources().getDisplayMetrics().density;
		
		prefs = PreferenceStore.getInstance(activity);
		// -1, which is also the default, turns the ad off and skips the rest of the setup.
		adPosition = Integer.parseInt(prefs.readString("ha.n.p", "-1"));
		if (adPosition == -1)
			return;

		try
		{
			String adInfo = prefs.readString("ha.n.m", "x");
			// Stored ad info containing this host string is deleted together with the position
			// key, then treated as absent.
			if (adInfo.contains("ads1.promo.example")) {
				prefs.remove("ha.n.m")
					.remove("ha.n.p")
					.commit();
				adInfo = "x";
			}
			if (adInfo.equals("x")) {
				adPosition = -1;
				return;
			}
			// Ad info is semicolon-separated: slot, URL, reload seconds, then an optional mode and
			// an optional campaign. For example "s;u;30;D" gives adDelay 30000 and mode D. A
			// missing slot or URL token throws and is caught below.
			StringTokenizer st = new StringTokenizer(adInfo, ";");
			adSlot = st.nextToken();
			adUrl = activity.replaceTokens(st.nextToken());
			try
			{
				adDelay = Integer.parseInt(st.nextToken()) * 1000;
			}
			catch (Exception e)
			{
				// default 1 min
				adDelay = 1000 * 60;
			}
			adMode = st.hasMoreTokens() ? st.nextToken() : null ;
			adCampaign = st.hasMoreTokens() ? st.nextToken() : null ;

			IntPair size = activity.adManager.computeAdSize(true);
			adContainer = new LinearLayout(activity);
			// The container spans the row width; the WebView inside it is sized from
			// computeAdSize.
			adContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
			adContainer.setGravity(Gravity.CENTER);
			adWebView = new WebView(activity);
			adWebView.setLayoutParams(new LinearLayout.LayoutParams(size.first, size.second));
			WebSettings webSettings = adWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			
			WebChromeClient webChromeClient = new WebChromeHandler(activity);
			adWebView.setWebChromeClient(webChromeClient);	
			
			adWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}	
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					try {
						if (url.startsWith("http") && "D".equals(adMode))
							DownloadListAdapter.this.activity.webView.loadUrl(url);
						else {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							DownloadListAdapter.this.activity.startActivity(i);
						}
						// With a campaign set, a slot:campaign:minutes record is prepended to the
						// stored string. For example slot a, campaign b at 120000 ms gives
						// "a:b:2;" followed by the previous value.
						if (adCampaign != null) {
							String s = String.format("%s:%s:%d;%s", adSlot, adCampaign, System.currentTimeMillis() / 60000L, prefs.readString("l_check_ad_install", ""));
							prefs.writeString("l_check_ad_install", s)
								.commit();
						}
					}
					catch (Exception e)	{}
					return true;
				}
			});
			reloadTask = new ReloadTask();
			activity.handler.postDelayed(reloadTask, adDelay);
			adItem = new MediaItem();
			adItem.index = -2;
			// The ad is inserted only if the list has at least adPosition items; with position 3
			// and 2 items, the ad is left out and the WebView is paused.
			if (items.size() >= adPosition) {
				items.add(adPosition, adItem);
			} else
				adWebView.onPause();
		}
		catch (Exception e)
		{
			// Any failure during setup turns off the ad for this adapter.
			adPosition = -1;
		}		
	}

	// Removing a row before adPosition would shift the ad up one. So the marker is lifted out
	// first, the item is removed, and the marker goes back if the list is still long enough.
	// Example with the ad at 3, removing index 1 from [a,b,c,AD,d]: [a,b,c,d], then [a,c,d], then
	// [a,c,d,AD].
	private synchronized void removeItemKeepingAd(ArrayList<MediaItem> list, int pos) {
		if (pos < adPosition && list.size() > adPosition) {
			list.remove(adPosition);
			adWebView.onPause();
		}
		list.remove(pos);
		if (pos < adPosition && list.size() >= adPosition) {
			list.add(adPosition, adItem);
			adWebView.onResume();
		}
	}
	
	// Installing a fresh task makes any earlier ReloadTask stop at its next run, because it no
	// longer matches reloadTask.
	public void startReloadTimer() {
		if (adPosition != -1) {
			reloadTask = new ReloadTask();
			activity.handler.postDelayed(reloadTask, adDelay);	
		}
	}

	@Override
	public void remove(final MediaItem item)
	{
		// The shown list is changed on the UI thread, and an item missing from it is skipped
		// there. When a filter is active, allItems is updated right away on the calling thread.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				int i = items.indexOf(item);
				if (i == -1)
					return;
				// Only the full list carries the ad marker, so only it needs the ad-preserving
				// removal.
				if (items == allItems)
					removeItemKeepingAd(items, i);
				else
					items.remove(i);
				notifyDataSetChanged();
			}});

		if (items != allItems)
		{
			int i = allItems.indexOf(item);
			if (i == -1)
				return;
			removeItemKeepingAd(allItems, i);
		}		
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View row = convertView;
		// An index past the end is clamped to the last item.
		MediaItem item = items.get(index < items.size() ? index : items.size() - 1);
		ViewHolder holder;
		// The ad row always returns the shared adContainer, and it loads adUrl only while the
		// WebView has no URL yet.
		if (item.index == -2){
			if (adWebView.getUrl() == null) {
				adWebView.loadUrl(adUrl);
			}
			return adContainer;
		} else if (convertView == null || convertView instanceof LinearLayout)
		{
			row = inflater.inflate(layoutRes, null);

			holder = new ViewHolder();
			holder.fileNameText = (TextView)row.findViewById(R.id.dw_list_filename);
			holder.statusText = (TextView)row.findViewById(R.id.dw_list_status);
			holder.descText = (TextView)row.findViewById(R.id.dw_list_desc);
			holder.dateText = (TextView)row.findViewById(R.id.dw_list_date);
			holder.thumbnail = (ImageView)row.findViewById(R.id.dw_list_image);
			holder.moreButton = (ImageView)row.findViewById(R.id.dw_list_btn_more);
			holder.ccText = (TextView)row.findViewById(R.id.dw_list_tv_cc);
			holder.progressLayout = (LinearLayout)row.findViewById(R.id.dw_list_progress_layout);
			
			row.setTag(holder);
		}
		else
			holder = (ViewHolder)convertView.getTag();
		
		if (index < items.size())
		{
			// Index -1 renders a reset-search row that shows the keyword held in fileName and
			// hides the other fields. It sets resetMode so a later normal bind restores them.
			if (item.index == -1) {
				holder.resetMode = true;
				holder.fileNameText.setText(R.string.dnlist_reset_search);
				holder.fileNameText.setTextColor(Color.GREEN);
				holder.descText.setText(String.format("%s: %s", activity.getString(R.string.w_keyword), item.fileName));
				holder.thumbnail.setImageBitmap(null);
				holder.statusText.setVisibility(View.GONE);
				holder.dateText.setVisibility(View.GONE);
				holder.moreButton.setVisibility(View.GONE);
				holder.progressLayout.setVisibility(View.GONE);
			}
			else
			{
				if (item.hidden) {
					holder.fileNameText.setTextColor(Color.BLUE);
				} else
					holder.fileNameText.setTextColor(Color.rgb(0xef, 0xef, 0xef));
				holder.fileNameText.setText(item.fileName);
				if (holder.statusText != null)
				{
					String ss = null;
					if (holder.resetMode) {
						holder.statusText.setVisibility(View.VISIBLE);
						holder.dateText.setVisibility(View.VISIBLE);			
						holder.resetMode = false;
					}

					// A cached tag is shown as is. Otherwise the text is built here and cached in
					// tag, except for sourceType 4 and 8.
					if (item.tag != null)
						holder.statusText.setText(item.tag);
					else
					{
						int n = 0;
						if (item.byteCount != 0)
							n = (int) (item.size * 100L / (item.bytesTotal > 0 ? item.bytesTotal : item.byteCount));
						String szText = DownloadService.formatSize(item.size);
						if (item.byteCount != 0)
						{
							if (n == 100)
								ss = szText;
							else
								ss = String.format("%s(%d%%)", szText, n);
						}
						else
							ss = String.format("%s(N/A)", szText);

						holder.statusText.setText(ss);

						if (item.sourceType != 4
								&& item.sourceType != 8)
							item.tag = ss;
					}
     			    // Colour rule: green for sourceType 4 or 8, red when byteCount differs from
     			    // size, grey when both are 0, otherwise light blue.
     			    if (item.sourceType == 4
                    		|| item.sourceType == 8)
                    	holder.statusText.setTextColor(Color.GREEN);
                    else if (item.byteCount != item.size)
                    	holder.statusText.setTextColor(Color.RED);
                    else if (item.byteCount == 0)
                    	holder.statusText.setTextColor(Color.GRAY);
                    else
                    	holder.statusText.setTextColor(row.getResources().getColor(R.color.holo_light_blue));
				}
				holder.descText.setText(item.folder);
				holder.dateText.setText(item.date);
				holder.ccText.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
				// The more button carries its item as a tag, which the activity's shared click
				// listener reads.
				holder.moreButton.setTag(item);
				holder.moreButton.setVisibility(View.VISIBLE);
				holder.moreButton.setOnClickListener(activity.itemClickListener);

				final ImageView thumbnail = holder.thumbnail;

				// Each ranges entry gets its own bar; children are inflated or removed until their
				// count equals ranges.length.
				if (item.ranges == null)
					holder.progressLayout.setVisibility(View.GONE);
				else
				{
					try
					{
						LinearLayout pbLayout = holder.progressLayout;
						int n = item.ranges.length;
						int diff = n - pbLayout.getChildCount();
						if (diff > 0)
						{
							for (int i = 0; i < diff; ++i)
							{
								View pv = inflater.inflate(R.layout.download_list_row_progress, null);
								LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(8 * density));
								llp.weight = 1;
								pv.setLayoutParams(llp);
								pbLayout.addView(pv);
							}
						}
						else if (diff < 0)
						{
							int last = item.ranges.length - 1;
							for (int i = pbLayout.getChildCount() - 1; i > last; --i)
								pbLayout.removeViewAt(i);
						}

						for (int i = 0; i < n; ++i)
						{
							ProgressBar pv = (ProgressBar)pbLayout.getChildAt(i);
							if (pv != null)
							{
								try
								{
									// Percent is (ranges[i][1]-ranges[i][0])*100 divided by an
									// equal share of bytesTotal, or by ranges[i][2]-ranges[i][0]
									// when the total is unknown. For example, 250 done of a 4000/4
									// share gives 25. A zero divisor throws ArithmeticException,
									// which leaves that bar unchanged.
									long d = item.ranges[i][1] - item.ranges[i][0];
									d *= 100;
									try
									{
										d /= item.bytesTotal > 0 ? (item.bytesTotal / n) : (item.ranges[i][2] - item.ranges[i][0]);
										pv.setProgress((int)d);
									}
									catch (Exception e)
									{
									}
								}
								catch (Exception exx)
								{
								}
							}
						}
						pbLayout.setVisibility(View.VISIBLE);
					}
					catch (Exception exx)
					{
						holder.progressLayout.setVisibility(View.GONE);
					}
				}


				// A playing item shows a play icon and skips thumbnail loading.
				if (!item.playing) {
					Bitmap b = ImageLoader.getInstance().load(new ImageRequest(item.getThumbnailPath(), new ImageCallback() {
						@Override
						public boolean shouldLoad() {
							if (activity == null) return false;
							// Loading goes ahead for rows within one position of the visible
							// range. If getFirstVisiblePosition returns -1, first becomes -2 and
							// every row loads.
							int first = activity.listView.getFirstVisiblePosition() - 1;
							return !(first != -2 && (index < first || index > activity.listView.getLastVisiblePosition() + 1));
						}
	
						@Override
						public void onError(ImageRequest request, ImageResult result) {
							// Falls back to DownloadService.loadThumbnail only while the row is on
							// screen.
							if (activity == null 
									|| activity.listView == null
									|| index < activity.listView.getFirstVisiblePosition()  || index > activity.listView.getLastVisiblePosition()
									)
								return;
							DownloadService.loadThumbnail(activity, thumbnail, item);	
						}
	
						@Override
						public void onLoaded(Bitmap d) {
							// A bitmap that arrives after its row scrolled off is dropped, because
							// the captured ImageView may now show another item.
							if (activity == null || activity.destroyed || index < activity.listView.getFirstVisiblePosition()  || index > activity.listView.getLastVisiblePosition())
								return;
								thumbnail.setImageBitmap(d);
						}
					}).setOptions(new ImageOptions(item.getTitle())));
					// A bitmap returned directly is set at once.
					if (b != null)
						thumbnail.setImageBitmap(b);
				}
				else
					thumbnail.setImageResource(R.drawable.ic_menu_play);
			}
		}
		return row;
	}

	@Override
	public void add(final MediaItem item) {
		// When unfiltered, the item goes to the end of the one shared list through the
		// ad-preserving insert.
		if (items == null)
			return;
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				if (items == null) 
					return;
				if (items == allItems)
					insertItemKeepingAd(items, items.size(), item);
				else
					items.add(item);
				notifyDataSetChanged();
			}});

		// When filtered, the item is appended to both lists: to the shown one on the UI thread and
		// to allItems here.
		if (items != allItems)
			insertItemKeepingAd(allItems, allItems.size(), item);	
	}
	
	// Pointing both references at newItems ends any filter; the ad marker is added if the list is
	// long enough.
	public void replaceItems(final ArrayList<MediaItem> newItems) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		items = newItems;
		    		allItems = newItems;
					if (adPosition != -1 && items.size() >= adPosition) {
						items.add(adPosition, adItem);
						adWebView.onResume();
					}
		    		notifyDataSetChanged();
				}}
			);
		}
	}
	
	// Applies a sort deferred during filtering to allItems, with the ad lifted out so it keeps its
	// index. It then switches the view back to allItems.
	public void commitPendingSort()
	{
		if (pendingSort != null)
		{
			boolean hadAd = adPosition != -1 && allItems.size() > adPosition && allItems.get(adPosition) == adItem;
			if (hadAd)
				allItems.remove(adPosition);
			java.util.Collections.sort(allItems, pendingSort);
			if (hadAd)
				allItems.add(adPosition, adItem);
			pendingSort = null;
		}

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				ArrayList<MediaItem> itemarr = items;
				items = allItems;
				notifyDataSetChanged();
				if (adPosition != -1 && items.size() > adPosition)
				{
					adWebView.onResume();
				}
				// Precondition: a filter is active, since otherwise itemarr is allItems itself and
				// clearing it would empty the view.
				itemarr.clear();
			}			
		});
	}
	
	// Takes the ad marker out of the caller's list before dropping references. The null activity
	// is what the image callbacks and ReloadTask check for.
	public void release() {
		if (adPosition != -1 && allItems.size() > adPosition && allItems.get(adPosition) == adItem)
			allItems.remove(adPosition); 
		items = allItems = null;
		inflater = null;
		activity = null;
		pendingSort = null;
		if (adWebView != null)
			adWebView.destroy();
		adWebView = null;
		
	}

	@Override
	public void sort(final Comparator<? super MediaItem> comparator)
	{
		// The full list is sorted with the ad lifted out so it keeps its index; a filtered list is
		// sorted as is.
		activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (items == allItems && adPosition != -1 && items.size() > adPosition) {
						items.remove(adPosition);
						java.util.Collections.sort(items, comparator);
						items.add(adPosition, adItem);
					}
					else
						java.util.Collections.sort(items, comparator);
					notifyDataSetChanged();
				}
			});

		if (isFiltered())
			pendingSort = comparator;
	}

	// Builds a new list whose first row carries the keyword, then adds each non-ad item whose full
	// path contains the keyword, ignoring case in AppConfig.currentLocale. For example "mp4"
	// matches "/Movies/A.MP4". allItems is left untouched, so the filter can be undone.
	public void filterByKeyword(final String keyword) {
		if (activity != null) {
			final ArrayList<MediaItem> newItems = new ArrayList<>();
			final MediaItem mi = new MediaItem();
			mi.fileName = keyword;
			newItems.add(mi);
			String keywordCI = keyword.toLowerCase(AppConfig.currentLocale);
			for (MediaItem a : allItems) {
				if (a.index != -2 && a.getFullPath().toLowerCase(AppConfig.currentLocale).contains(keywordCI)) {
					newItems.add(a);
				}
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					items = newItems;
					if (adPosition != -1 && allItems.size() > adPosition)
						adWebView.onPause();
					notifyDataSetChanged();
				}}
			);
		}

	}

	@Override
	public MediaItem getItem(int index)
	{
		// An index at or past the end returns null instead of throwing; removeAt relies on this.
		if (index < items.size())
			return items.get(index);
		return null;
	}

	@Override
	public int getPosition(MediaItem selected)
	{
		return items.indexOf(selected);
	}

	@Override
	public void insert(final MediaItem item, final int location) {
		if (items == null)
			return;
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				if (items == null) 
					return;
				// In the full list the item goes in at location through the ad-preserving helper;
				// in a filtered list it goes one past location when location is inside the list.
				if (items == allItems)
					insertItemKeepingAd(items, location, item);
				else if (items.size() > location)
					items.add(location + 1, item);
				else
					items.add(location, item);
				notifyDataSetChanged();
			}});

		if (items != allItems)
			insertItemKeepingAd(allItems, location, item);
	}

	// Mirror of removeItemKeepingAd: the marker is lifted out, the item is added, and the marker
	// goes back at adPosition. With the ad at 3, inserting x at 1 into [a,b,c,AD] gives
	// [a,x,b,AD,c].
	public synchronized void insertItemKeepingAd(ArrayList<MediaItem> list, int pos, MediaItem item) {
		if (pos < adPosition && list.size() > adPosition)
			list.remove(adPosition);
		list.add(pos, item);
		if (pos < adPosition && list.size() >= adPosition)
			list.add(adPosition, adItem);
	}
	
	// An item not yet listed (a file found on the storage) is added at the end.
	public void update(MediaItem item) {
		if (allItems != null && !allItems.contains(item)) {
			add(item);
			return;
		}
		// An item already listed only triggers a redraw on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}});
	}

	public void removeAt(int index) {
		MediaItem item = getItem(index);
		if (item != null)
			remove(item);
	}

	// This is a reference comparison: filterByKeyword gives items a separate list, while
	// replaceItems and commitPendingSort point both at one list.
	public boolean isFiltered() {
		return items != allItems;
	}

	static class ViewHolder
	{
		TextView fileNameText;
		TextView statusText;
		TextView descText;
		TextView dateText;
		ImageView thumbnail;
		public ImageView	moreButton;
		public TextView ccText;
		public LinearLayout progressLayout;
		/**
		 * Marks that the row was last bound as a reset-search row, with status and date hidden.
		 */
		boolean resetMode;
	}

	public void stopReloadTask() {
		// Nulling reloadTask makes the pending ReloadTask fail its identity check and stop
		// rescheduling.
		if (adPosition != -1) 
			reloadTask = null;
	}
	
	public class ReloadTask implements Runnable {

		@Override
		public void run() {
			// Reloads only while the app is in the foreground, but keeps rescheduling either way
			// while this is the current task and the adapter isn't released.
			if (reloadTask == this && activity != null && adWebView != null) {
				if (!activity.isInBackground())
					adWebView.reload();
				if (activity != null && activity.handler != null)
					activity.handler.postDelayed(reloadTask, adDelay);
			}
		}
		
	}

}
