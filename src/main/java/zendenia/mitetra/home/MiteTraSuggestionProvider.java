/*
 * Serves search suggestions to the system search UI. Empty input returns the recent-query history
 * kept by SearchRecentSuggestionsProvider. Otherwise MiteTra.v1() chooses between remote
 * suggestions fetched over HTTP and matches among the download service's items. The provider binds
 * to DownloadService when it is created and keeps a reference only while connected. Both result
 * cursors begin with a clear-history row whose id is 0.
 */
package zendenia.mitetra.home;

import android.app.SearchManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import app.http.HttpFetcher;

import config.AppConfig;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.MediaItem;

public class MiteTraSuggestionProvider extends SearchRecentSuggestionsProvider implements ServiceBinder.ConnectionCallback {
 
 /**
  * Holds the authority string, which is set from R.string.suggestion_authorities in onCreate and
  * is empty until then.
  */
 public static String authority= "";
 private HttpFetcher httpClient;
 /**
  * Set and cleared by the ServiceBinder callbacks, so it is null whenever the service is not
  * connected.
  */
 DownloadService downloadService;
 
 @Override
 public void onServiceConnected(ComponentName className, Service service) { 
  downloadService= (DownloadService) service;
 }

 @Override
 public void onServiceDisconnected(ComponentName className) {
  downloadService= null;
 }
 
 @Override
 public boolean onCreate() {
   // Mode 3 is DATABASE_MODE_QUERIES (1) OR DATABASE_MODE_2LINES (2), so history rows also keep a
   // second line of text.
   setupSuggestions(authority= getContext().getString(R.string.suggestion_authorities),
                      3);
   ServiceBinder.bind(getContext(), this);
   return super.onCreate();
 }

 @Override
 public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
  // A null or empty first argument means nothing has been typed yet, so the stored history is
  // returned instead. selectionArgs itself must not be null.
  if (selectionArgs[0] == null || selectionArgs[0].length() == 0) {
      return super.query(uri, projection, selection, selectionArgs, sortOrder);
  }
  // MiteTra.v1() picks remote suggestions; otherwise the downloads are searched.
  return MiteTra.v1() ? buildSuggestionCursor(selectionArgs[0]) :
         buildDownloadCursor(selectionArgs[0]);
 }
 
 private Cursor buildDownloadCursor(String query) {
  final String[] columns = {
          SearchManager.SUGGEST_COLUMN_INTENT_DATA,
          BaseColumns._ID,
          SearchManager.SUGGEST_COLUMN_QUERY,
          SearchManager.SUGGEST_COLUMN_TEXT_1,
          SearchManager.SUGGEST_COLUMN_TEXT_2,
          SearchManager.SUGGEST_COLUMN_ICON_1
  };
  // initialize matrix cursor
  final MatrixCursor cursor= new MatrixCursor(columns);
   // One array is filled again for every row. Its six slots follow the column order above.
   String[] rowValues= new String[6];
   int id=0;
   // add the clear search history item
  final String clearHist= getContext().getString(R.string.search_clear_history);
  rowValues[0]="content://mitetra/search/clear";
  rowValues[1]= String.valueOf(id++);
  rowValues[2]=clearHist;
  rowValues[3]="[" + clearHist + "]";
  rowValues[4]= null;
  rowValues[5]= null;
  cursor.addRow(rowValues);
  id=1; // reset row id
  // Both sides are lowercased with the same locale so the match ignores case; until the download
  // service (joined in onCreate) is connected, only the clear-history row is given.
  final DownloadService service= downloadService;
  if(service == null) return cursor;
  query= query.toLowerCase(AppConfig.currentLocale);
  for(MediaItem item : service.getDownloads())
   if(item.getFullPath().toLowerCase(AppConfig.currentLocale).contains(query)) {
   // Each match's intent data ends in the item's index, which identifies that download in the
   // list. Row ids run 1, 2, … after the clear row's 0.
   rowValues[0]= "content://mitetra/search/list/"+ item.index;
   rowValues[1]= String.valueOf(id++);
   rowValues[2]= item.fileName;
   rowValues[3]= item.getBaseName();
   rowValues[4]= item.folder; 
   rowValues[5]= Uri.fromFile(new File(item.getThumbnailPath())).toString();
   cursor.addRow(rowValues);
  }
  return cursor;
 }

 private Cursor buildSuggestionCursor(String query) {
  final String[] columns= {
          SearchManager.SUGGEST_COLUMN_INTENT_DATA,
          BaseColumns._ID,
          SearchManager.SUGGEST_COLUMN_QUERY,
          SearchManager.SUGGEST_COLUMN_TEXT_1
  };
  final MatrixCursor cursor= new MatrixCursor(columns);
  String[] rowValues= new String[4];
  int id=0;
  final String clearHist= getContext().getString(R.string.search_clear_history);
  rowValues[0]="content://mitetra/search/clear";
  rowValues[1]= String.valueOf(id++);
  rowValues[2]= clearHist;
  rowValues[3]= "[" + clearHist + "]";
  cursor.addRow(rowValues);
  id= 1;
  // When the fetch fails, the result is null and only the clear-history row is returned.
  ArrayList<String> sugg= fetchSuggestions(query);
  if(sugg!= null) {
   for(String suggestion : sugg) {
   rowValues[0]="content://mitetra/search";
   rowValues[1]= String.valueOf(id++);
   rowValues[2]= suggestion;
   rowValues[3]= suggestion;
   cursor.addRow(rowValues);
  }
 }
  return cursor;
 }
 
 private ArrayList<String> fetchSuggestions(String query) {
  try {
   // The query is URL-encoded in AppConfig.charsetName and replaces every <query> placeholder in
   // AppConfig.suggestUrl. The HTTP client is created on first use and then reused.
   query= URLEncoder.encode(query, AppConfig.charsetName);
   if(this.httpClient == null)
      this.httpClient= HttpFetcher.createDefault();
   final String
     suggestUrl=AppConfig.suggestUrl
     .replace("<query>", query);
   String headerCallback= httpClient.fetchText(suggestUrl);
   if(headerCallback== null) return null;
   // The reply is a callback wrapper. The text between the first "(" and the last ")" is wrapped
   // as {"result": …}, and element 1 of that array holds the completions, each an array whose
   // first entry is the text. For example, cb(["ab",[["abc",0],["abd",0]]]) gives abc and abd.
   int idxOpen= headerCallback.indexOf("(");
    if(idxOpen==-1) return null;
    int idxClose= headerCallback.lastIndexOf(')');
    if(idxClose==-1) return null;
    headerCallback= "{ \"result\" : "+ headerCallback.substring(idxOpen+1, idxClose)+"}";
    JSONObject json = new JSONObject(headerCallback);
    JSONArray completions = json.getJSONArray("result").getJSONArray(1);
    ArrayList<String> results= new ArrayList<String>();
    for(idxOpen= 0; idxOpen< completions.length(); idxOpen++) {
     JSONArray item = completions.getJSONArray(idxOpen);
     results.add(item.getString(0));
     }
    return results;
  } catch (Exception e) {}
 return null;
 }
 
 @Override
 public void shutdown() {
  super.shutdown();
 }
}
