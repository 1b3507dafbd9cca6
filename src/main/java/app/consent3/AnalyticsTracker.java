/*
 * Sends app usage events to Firebase Analytics through the inherited logEvent and firebase
 * members, gated by a bit mask that the base class holds and initTracker rebuilds from a letter
 * string in preferences. createInstance builds one shared tracker, with custom dimensions read
 * from preferences at that moment, and getInstance returns it, or null before the first
 * createInstance. Each event method fills a Bundle. The download and stream report combines a
 * category name, the format's encoding string and a resolution label from resolutionLabels into
 * its Type parameter. emailFile stands apart: it writes text to a file and opens an email chooser
 * with that file attached.
 */
package app.consent3;

import config.AppConfig;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import app.loader.VideoLoader;
import model.ItemInfo;
import model.MediaItem;
import model.SiteRegistry;
import model.VideoInfo;
import app.utils.FileUtils;
import app.utils.LogUtils;
import app.utils.PreferenceStore;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class AnalyticsTracker extends analytics.AnalyticsTracker {
  public static final String[] playerNames = {"SubPlayer", "Converter", "ConverterOld"};
  /**
   * Indices are part of the event format: logAddToCart indexes this directly, so catIdx must be 0
   * to 8, and only indices 0 to 2 get a Player_Rate; logVirtualCurrencySpend uses only 0 and 1.
   */
  private static final String[] categoryNames = {"Download", "Stream", "Play", "Play_List", "Share", "Converter", "Search", "Install", "Clipboard"};
  private static AnalyticsTracker instance;
  /**
   * Keyed by the resolution id found at index 2 of a format row; an id with no entry is reported
   * as Normal.
   */
  private final SparseArray<String> resolutionLabels;
  private Context appContext;

  public AnalyticsTracker(Context context, String mockTrackingId, HashMap<String, String> customDimens) {
    super(context, true, -1, mockTrackingId, customDimens);
    appContext = context;
    resolutionLabels = new SparseArray<>();
    resolutionLabels.put(AppStrings.U, "4K");
    resolutionLabels.put(AppStrings.R, "2K");
    resolutionLabels.put(AppStrings.V, "4K60fps");
    resolutionLabels.put(AppStrings.S, "2K60fps");
    resolutionLabels.put(AppStrings.X, "1080p");
    resolutionLabels.put(AppStrings.Y, "1080p60fps");
    resolutionLabels.put(AppStrings.Z, "720p");
    resolutionLabels.put(AppStrings.a0, "720p60fps");
    resolutionLabels.put(AppStrings.b0, "High");
    resolutionLabels.put(AppStrings.c0, "Low");
    resolutionLabels.put(AppStrings.P, "144p");
    resolutionLabels.put(AppStrings.Q, "Audio_265k");
    resolutionLabels.put(AppStrings.O, "Audio_128k");
    resolutionLabels.put(AppStrings.T, "Audio_48k");
  }

  /**
   * Only the first call builds the tracker, so the dimension values are a snapshot and later calls
   * ignore their context. PreferenceStore must already exist, since getExistingInstance is called
   * before the null check.
   */
  public static AnalyticsTracker createInstance(Context context) {
    PreferenceStore store = PreferenceStore.getExistingInstance();
    String trackingId = store.readString("tracker.mask", "C");
    if (instance == null) {
      HashMap<String, String> dimens = new HashMap<>();
      dimens.put("market", AppConfig.store);
      dimens.put("language", AppConfig.currentLocale.getLanguage());
      dimens.put("Player", store.readBoolean("pref_player_internal", true) ? "embeded" : "external");
      dimens.put("Converter", (store.readBoolean("pref_excv2", true) ? "New" : "None"));
      dimens.put("js_ver_instagram", String.valueOf(store.readInt("js_ver.instagram", 0)));
      dimens.put("js_ver_facebook", String.valueOf(store.readInt("js_ver.facebook", 0)));

      instance = new AnalyticsTracker(context, trackingId, dimens);
    }
    return instance;
  }

  public static AnalyticsTracker getInstance() {
    return instance;
  }

  // Builds the event mask from the letters of the tracker mask string
  @Override
  public void initTracker(String tid) {
    // Clearing first means a letter left out of the new string turns its bit off. Example: "FA"
    // gives 0x1 | 0x8 = 0x9; a 'C' anywhere sets every bit, which no other letter can clear, and
    // unknown letters are ignored.
    mask = 0;
    for (int i = 0; i < tid.length(); i++) {
      switch (tid.charAt(i)) {
        case 'C':
          mask = 0xFFFFFFFF;
          break;
        case 'F':
          mask |= 0x1;
          break;
        case 'E':
          mask |= 0x2;
          break;
        case 'A':
          mask |= 0x8;
          break;
        case 'M':
          mask |= 0x20;
          break;
        case 'S':
          mask |= 0x40;
          break;
      }
    }
  }

  public void clear() {
  }

  /**
   * MiteTra's lifecycle trace, when AppConfig.trackEvents is set.
   */
  public static void log(String event, Object detail) {
    LogUtils.logDebug(detail == null ? event : event + " " + detail);
  }

  /**
   * Re-reads the event mask after the settings were reloaded.
   */
  public void reload() {
    // The default "C" turns on every bit when no mask is stored.
    initTracker(PreferenceStore.getExistingInstance().readString("tracker.mask", "C"));
  }

  public void setValue(String name, String value) {
    // Drops the property when the base class holds no Firebase instance.
    if (firebase != null) {
      firebase.setUserProperty(name, value);
    }
  }

  public void sendEvent(String name, String label) {
    logEvent(name, label);
  }

  public void logEvent(String name, String label) {
    Bundle params = new Bundle();
    params.putString("label", label);
    logEvent(name, params);
  }

  // Firebase queues and sends events itself, so there is nothing to hand over when MiteTra or the
  // download service stops.
  public void flush() {
  }

  public void stop() {
  }

  public void release() {
  }

  /**
   * Gated on Play services rather than the mask; for example, name "Video" and type "mp4" become
   * content_type "z_Video_mp4".
   */
  public void logContentSelect(String contentName, String contentType, String contentId) {
    if (AppConfig.gmsAvailable) {
      Bundle params = new Bundle();
      params.putString("content_type", "z_" + contentName + "_" + contentType);
      params.putString("item_id", contentId);
      logEvent("select_content", params);
    }
  }

  public void logAddToCart(int catIdx, String playerName) {
    // Bit 0x8 is set by 'A' or 'C'. Example: catIdx 2 and "SubPlayer" give item_id
    // "Play>SubPlayer" with Player_Rate 1, while catIdx 0 gives Player_Rate 0.
    if ((mask & 0x8) != 0) {
      Bundle params = new Bundle();
      StringBuffer nameBuilder = new StringBuffer(categoryNames[catIdx]).append('>').append(playerName);
      if (catIdx < 3) {
        params.putLong("Player_Rate", catIdx == 0 ? 0 : 1);
      }
      params.putString("item_id", nameBuilder.toString());
      params.putString("item_category", categoryNames[catIdx]);
      params.putString("currency", "USD");
      params.putLong("quantity", 1);
      params.putLong("value", 1);
      params.putLong("price", 1);
      logEvent("add_to_cart", params);
    }
  }

  /**
   * Uses FirebaseAnalytics directly with the stored context instead of the firebase field; any
   * Throwable is swallowed, so a consent change never throws to the caller.
   */
  public void setConsent(boolean state) {
    try {
      Bundle params = new Bundle();
      params.putInt("accept", state ? 1 : 0);
      FirebaseAnalytics.getInstance(appContext).logEvent("consent", params);
    } catch (Throwable ignored) {
    }
  }

  public void logVirtualCurrencySpend(VideoInfo videoInfo, int formatId, boolean downloadOrStreamMode, String errorMsg, Context uiContext) {
    if ((mask & 0x8) != 0) {
      String playerName = SiteRegistry.sites[videoInfo.siteId][0];
      if (playerName == null) {
        // "Others" is assigned before parsing so it remains when the subtitle is not a valid URL;
        // otherwise the URL host replaces it.
        try {
          playerName = "Others";
          playerName = new URL(videoInfo.subtitle).getHost();
        } catch (Exception ignored) {
        }
      }
      // Index 1 of the row is a string resource id for the encoding name, and index 2 is the key
      // into resolutionLabels.
      int[] formatRow = VideoLoader.findFormatRow(formatId);
      String encodingName = uiContext.getString(formatRow[1]);
      boolean isAudioOnly = MediaItem.isAudioExtension(encodingName);
      String typeStr = categoryNames[downloadOrStreamMode ? 0 : 1];
      String rsltLabel = resolutionLabels.get(formatRow[2]);
      Bundle params = new Bundle();
      // Example: a download with encoding "MP4" whose resolution maps to "720p" gives Type
      // "Download_MP4_720p".
      StringBuffer eventLabelBuilder = new StringBuffer(typeStr);
      eventLabelBuilder.append('_').append(encodingName);
      eventLabelBuilder.append('_').append(rsltLabel == null ? "Normal" : rsltLabel);
      params.putString("Type", eventLabelBuilder.toString());
      // The builder is reused for item_name, which is the site and video id, cut to its first 50
      // characters.
      eventLabelBuilder.setLength(0);
      eventLabelBuilder.append(playerName).append('/').append(videoInfo.videoId);
      params.putString("item_name", eventLabelBuilder.length() > 50 ? eventLabelBuilder.substring(0, 50) : eventLabelBuilder.toString());
      params.putString("virtual_currency_name", typeStr);

      // value is 1 on success and 0 when an error message is given; Error_Rate below is the
      // inverse and is added only for downloads.
      params.putLong("value", (errorMsg == null) ? 1 : 0);
      params.putLong("Audio_Rate", isAudioOnly ? 1 : 0);
      params.putLong("Stream_Rate", downloadOrStreamMode ? 0 : 1);
      // Only for site 1: Encrypt_Rate is 1 when the format's label starts with "* ", and the
      // lookup falls back to id 90000 when formatId has no format. No Encrypt_Rate is sent if both
      // lookups miss.
      if (videoInfo.siteId == 1) {
        ItemInfo itemInfo = videoInfo.getFormat(formatId);
        if (itemInfo == null) {
          itemInfo = videoInfo.getFormat(90000);
        }
        if (itemInfo != null) {
          String itemLabel = itemInfo.label;
          params.putLong("Encrypt_Rate", (itemLabel != null && itemLabel.startsWith("* ")) ? 1 : 0);
        }
      }
      params.putString("Sites", playerName);
      if (downloadOrStreamMode) {
        params.putLong("Error_Rate", errorMsg == null ? 0 : 1);
      }
      if (errorMsg != null) {
        params.putString("Message", errorMsg);
      }
      logEvent("spend_virtual_currency", params);
    }
  }

  /**
   * Gated on Play services, not the mask. Example: country code "DE", purposes '1' and hasConsent
   * '0' give country "DE-10" and consent 1; consent is 0 for any purposes flag other than '1'.
   * Send failures are ignored.
   */
  public void logCmpConsent(char purposes, char hasConsent) {
    if (AppConfig.gmsAvailable) {
      Bundle params = new Bundle();
      params.putString("country", String.format("%s-%s%s", AppConfig.getCountryCode(appContext), purposes, hasConsent));
      params.putInt("consent", purposes == '1' ? 1 : 0);
      try {
        firebase.logEvent("cmp", params);
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Any exception along the way is swallowed, and the chooser is then not shown, so the caller
   * gets no signal.
   */
  public void emailFile(Context uiContext, String destName, String fileData) {
    try {
      String fileName = AppConfig.appDataDir + "/" + destName + ".txt";
      FileUtils.writeTextFile(fileName, fileData);
      PackageInfo packageInfo = uiContext.getPackageManager().getPackageInfo(uiContext.getPackageName(), 0);
      // Subject fields in order: destName, version name, version code, URL-encoded device model,
      // Android release prefixed with a, UI language and country code.
      String subject = String.format("[%s/%s/%d/%s/a%s/%s_%s]",
          destName,
          packageInfo.versionName,
          packageInfo.versionCode,
          URLEncoder.encode(Build.MODEL),
          Build.VERSION.RELEASE,
          uiContext.getResources().getConfiguration().locale.getLanguage(),
          AppConfig.getCountryCode(uiContext));
      Uri uri = Uri.parse("mailto:" + uiContext.getString(AppStrings.i));
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
      emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileName));
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      Intent chooseEmail = Intent.createChooser(emailIntent, "Send email...");
      uiContext.startActivity(chooseEmail);
    } catch (Exception ignored) {
    }
  }
}
