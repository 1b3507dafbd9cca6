/*
 * Starts media conversions for a MediaItem, either in-process with the bundled ffmpeg through
 * FfmpegJobRunner or through an EXTERN_CONVERT intent to the converter package chosen from
 * AppConfig.mcPackages. launchConverterWithListener checks that package's version and derives the
 * input paths, output path and metadata from the command code. It then calls runFfmpegConversion
 * when a listener is given and startExternalConverter otherwise. runFfmpegConversion builds the
 * ffmpeg arguments and hands a ConvertCallback to the runner, and that callback and its recovery
 * chain call back into this class.
 */
package zendenia.mitetra;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.SupportedFileFormat;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

import app.utils.FileUtils;
import app.utils.PreferenceStore;
import app.utils.SystemUtils;

import config.AppConfig;
import app.consent3.AppStrings;

import model.MediaItem;

public class MediaConverter  {
  /**
   * Milliseconds per second, minute and hour, indexed from the rightmost time field.
   */
  private static int[] timeMultipliers = {1000, 60*1000, 60*60*1000};
  public static ServiceConnection serviceConnection;

  /**
   * Writes source as the artwork of the audio file target, creating a tag when target has none
   * (ID3v2.4 for an mp3 extension, the format default otherwise); any failure is swallowed, and
   * source is deleted in every case.
   */
  static void embedArtwork(File source, File target) {
    try {
      Artwork artwork = ArtworkFactory.createArtworkFromFile(source);
      AudioFile audioFile = AudioFileIO.read(target);
      Tag tag = audioFile.getTag();
      if (tag == null) {
        if (audioFile.getExt().toLowerCase().equals(SupportedFileFormat.MP3.getFilesuffix())) {
          tag = new ID3v24Tag();
        }
        else {
          tag = audioFile.createDefaultTag();
        }
        audioFile.setTag(tag);
      }
      tag.setField(artwork);
      audioFile.commit();
    }
    catch (Throwable ignored){}
    try {
      source.delete();
    } catch (Exception ignored) {}
  }

  /**
   * Returns -1 when the selected package's version code is 0, 0 when it is below that package's
   * entry in mcMinVersions, and 1 otherwise; only 1 lets a launch go ahead.
   */
  public static int checkConverterState(Context context) {
    int ver = SystemUtils.getVersionCode(context, AppConfig.mcPackages[AppConfig.mcPkgIndex]);
    if (ver == 0) {
      return -1;
    }
    if (ver < AppConfig.mcMinVersions[AppConfig.mcPkgIndex]) {
      return 0;
    }
    return 1;
  }

  /**
   * Writes a concat list to the fixed path storageDirs[0]/.segments, replacing the previous list,
   * with one file '...' line per path.
   */
  private static String writeConcatList(String[] files) {
    String targetPath = AppConfig.storageDirs[0] + "/.segments";
    try {
      File targetFile = FileUtils.touchFile(targetPath);
      FileOutputStream os = new FileOutputStream(targetFile);
      for (String file : files) {
        // Each ' becomes '\'' so that the quoted path stays intact, e.g. a'b.ts is written as file
        // 'a'\''b.ts'.
        os.write(String.format("file '%s'", file.replaceAll("\\'", "\\'\\\\'\\'")).getBytes());
        os.write("\n".getBytes());
      }
      os.close();
      return targetPath;
    }
    catch (Exception e) {
      if (AppConfig.gmsAvailable) {
        try {
          FirebaseCrashlytics.getInstance().log(targetPath);
        }
        catch (Exception ignored) {}
      }
      // A write failure becomes an unchecked exception that propagates out of runFfmpegConversion.
      throw new RuntimeException("failed to create concatenate file", e);
    }
  }

  /**
   * Parses [[h:]m:]s[.fraction] into milliseconds, e.g. 01:02:03.5 gives 3600000 + 120000 + 3000 +
   * 500 = 3723500.
   */
  public static long parseTimeToMillis(String in) {
    int ms = 0;
    if (in.contains(".")) {
      try {
        String subs = in.substring(in.lastIndexOf(".") + 1);
        // Scales the fraction to three digits: .5 gives 500 and .05 gives 50. With more than three
        // digits the factor truncates to 0 and the fraction is dropped, and a non-numeric fraction
        // is ignored.
        ms = Integer.parseInt(subs) * (int) Math.pow(10, 3 - subs.length());
      }
      catch (Exception ignored) { }
      in = in.substring(0, in.lastIndexOf("."));
    }
    String[] tokens = in.split(":");
    long result = 0L;
    for (int i = 0; i < tokens.length; i++) {
      // A non-numeric field throws NumberFormatException, and more than three fields run past
      // timeMultipliers.
      result += (Long.parseLong(tokens[i]) * timeMultipliers[tokens.length - i - 1]);
    }
    return result + ms;
  }

  public static int launchConverter(Context context, int cmd, MediaItem item) {
    // Without a listener the job goes to the external converter.
    return launchConverterWithListener(context, cmd, item, null);
  }

  public static int launchConverterWithListener(Context context, int cmd, MediaItem item, ConvertListener listener) {
    if (AppConfig.gmsAvailable) {
      FirebaseCrashlytics.getInstance().log(String.format("launch_converter: %d", cmd));
    }
    // Any state other than 1 is returned unchanged and nothing is converted.
    int state = checkConverterState(context);

    if (state == 1) {
      PreferenceStore store = PreferenceStore.getInstance(context);
      boolean optAlbumArt = store.readBoolean("pref_album_art", true);
      String inPath = "", outPath = "", meta = null;
      if (cmd > 0) {
        // A positive cmd merges the two part files next to the item, video then audio, into the
        // item's path, and cmd is rewritten to -2.
        inPath = String.format("%s/%s.%s:%s/%s.%s", item.folder, item.getBaseName(), context.getString(AppStrings.videoPartExt), item.folder,  item.getBaseName(), context.getString(AppStrings.audioPartExt));
        outPath = item.getFullPath();
        cmd = -2;
      } else if (cmd == -9) {
        inPath = item.getFullPath();
        // E.g. /d/clip.ts gives /d/clip.mp4; a path without '.' makes substring throw.
        outPath = item.getFullPath().substring(0, item.getFullPath().lastIndexOf('.')) + ".mp4";
      } else if (cmd == -8) {
        // split segment files of the download are looked up in the .temp folder
        String tmpFoldPath = (AppConfig.storageVolumeDetected && item.folder.startsWith("/storage/"+AppConfig.storageVolumeId) ?
            AppConfig.storageDirs[1] : item.folder) + "/.temp";
        String tmpPath;
        int i = 0;
        // Collects base_0.ext, base_1.ext, ... and stops at the first missing index, so segments
        // after a gap are not picked up.
        while (new File((tmpPath = String.format("%s/%s_%d.%s", tmpFoldPath, item.getBaseName() ,i++, item.getExtension()))).exists()) {
          inPath += tmpPath + ":";
        }
        if (inPath.isEmpty()) {
          // no segments left: report the finished file back to the app
          File full = new File(item.getFullPath());
          // With no segments and a non-empty finished file, the app activity gets CMD -8 and
          // RESULT 0 directly, and the state is returned without converting.
          if (full.exists() && full.length() > 0) {
            Intent intent = new Intent("EXTERN_CONVERT");
            intent.setClassName(AppConfig.appPackageName, AppConfig.appPackageName.replace(".adfree", "") + ".MiteTra");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CMD", -8);
            intent.putExtra("RESULT", 0);
            intent.putExtra("ID", item.index);
            context.startActivity(intent);
          } else if (AppConfig.gmsAvailable) {
            FirebaseCrashlytics.getInstance().setCustomKey("dd", item.index + "," + item.getFullPath());
          }
          return state;
        }
        // Drops the trailing ':' left by the loop.
        inPath = inPath.substring(0, inPath.length() - 1);
        outPath = item.getFullPath();
      } else {
        inPath = item.getFullPath();
        if (cmd == -7) {
          // cmd -7 writes into the folder set in pref_folder_audio, under the item's base name.
          outPath = String.format("%s/%s", store.readString("pref_folder_audio", AppConfig.externalStorageDir + "/Music"), item.getBaseName());
          if (optAlbumArt) {
            meta = String.format("|-metadata|art_uri=%s", item.getThumbnailPath());
          }
        } else {
          outPath = null;
        }
      }

      // When the item has tags, meta is rebuilt from them and replaces any art_uri set for -7;
      // art_uri falls back to the title when the thumbnail file is missing.
      if (item.tags != null) {
        String image = new File(item.getThumbnailPath()).exists() ? item.getThumbnailPath() : item.getTitle();
        // "|" separates the metadata tokens, so it is replaced inside the values
        meta  =  (item.tags.title != null ? String.format("|-metadata|title=%s", item.tags.title.replace('|', '_')) : "")
                +(item.tags.album != null ? String.format("|-metadata|album=%s", item.tags.album.replace('|', '_')) : "")
                +(item.tags.artist != null ? String.format("|-metadata|artist=%s", item.tags.artist.replace('|', '_')) : "")
                +(optAlbumArt && image != null ? String.format("|-metadata|art_uri=%s", image) : "");
      }
      // cmd 0 only checks the converter state.
      if (cmd != 0) {
        if (listener != null) {
          runFfmpegConversion(context, item, cmd, inPath, outPath, meta, optAlbumArt, listener);
        }
        else {
          // A failed start (-1) replaces the returned state.
          state = startExternalConverter(context, item, cmd, inPath, outPath, meta, cmd != -7);
        }
      }
    }
    return state;
  }

  /**
   * Sends the job as intent extras; DEL_INPUT is added only when it is false. Returns -1 when no
   * activity is found and 1 otherwise, including after other exceptions, which are only recorded.
   */
  public static int startExternalConverter(Context context, MediaItem item, int cmd, String inPath, String outPath, String meta, boolean deleteInput) {
    Intent intent = new Intent("EXTERN_CONVERT");
    try {
      intent.putExtra("CMD", cmd);
      intent.putExtra("ID", item.index);
      intent.putExtra("PKG", AppConfig.appPackageName);
      intent.putExtra("ACTIVITY", "MiteTra");
      intent.putExtra("INPUT", inPath);
      if (outPath != null) {
        intent.putExtra("OUTPUT", outPath);
      }
      if (meta != null) {
        intent.putExtra("META", meta);
      }
      if (!deleteInput) {
        intent.putExtra("DEL_INPUT", deleteInput);
      }
      PreferenceStore store = PreferenceStore.getExistingInstance();
      intent.putExtra("USE_SHINE", store.readBoolean("pref_mc_mp3_shine", true));
      if (item.priority == 100141) {
        intent.putExtra("BITRATE", "256k");
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Starts an activity (MainActivity for package index 0, BaseActivity otherwise). If neither
      // condition holds it starts ConvertService instead, falling back to BaseActivity if starting
      // the service throws.
      if (AppConfig.trackerReady || AppConfig.mcPkgIndex == 0) {
        intent.setClassName(AppConfig.mcPackages[AppConfig.mcPkgIndex],
            AppConfig.mcPackages[AppConfig.mcPkgIndex] + (AppConfig.mcPkgIndex == 0 ? ".MainActivity" : ".BaseActivity"));
        context.startActivity(intent);
      } else {
        intent.setClassName(AppConfig.mcPackages[AppConfig.mcPkgIndex], AppConfig.mcPackages[AppConfig.mcPkgIndex] + ".ConvertService");
        try {
          context.startService(intent);
        }
        catch (Exception ex) {
          intent.setClassName(AppConfig.mcPackages[AppConfig.mcPkgIndex], AppConfig.mcPackages[AppConfig.mcPkgIndex] + ".BaseActivity");
          context.startActivity(intent);
        }
      }
      int c = store.readInt("l.ffmpf", 0);
      if (c < 1) {
        // count launches of the external converter downwards
        store.writeInt("l.ffmpf", c - 1).commit();
      }
    }
    catch (ActivityNotFoundException ex) {
      if (AppConfig.crashReportEnabled) {
        FirebaseCrashlytics.getInstance().recordException(ex);
      }
      return -1;
    }
    catch (Exception ex) {
      if (AppConfig.crashReportEnabled) {
        FirebaseCrashlytics.getInstance().recordException(ex);
      }
    }
    return 1;
  }

  /**
   * Arguments end up ordered as the -i input pairs, then the command options, metadata, -y and the
   * output path; the runner executes them asynchronously.
   */
  public static void runFfmpegConversion(Context context, MediaItem item, int cmd, String inPath, String outPath, String meta, boolean embedArtwork, ConvertListener listener) {
    List<String> args = new ArrayList<>();
    boolean useSaf = false;
    File artFile = null;
    // where the result goes in the end; null when the output path is already final
    String finalPath = inPath;

    switch (cmd) {
      case -2:
        //MUXing
        args.add("-c");
        args.add("copy");
        finalPath = null;
        break;
      case -3:
        args.add("-vn");
        // For -3, -5 and -10 ffmpeg writes _name beside the input and finalPath stays the input
        // path, so /m/song.m4a is converted to /m/_song.m4a and onComplete renames it back to
        // /m/song.m4a.
        outPath = new File(inPath).getParent() + "/_" + new File(inPath).getName();
        args.add("-c");
        args.add("copy");
        artFile = new File(item.getThumbnailPath());
        break;
      case -8:
        // concatenate split fragment files
        String listPath = writeConcatList(inPath.split(":"));
        args.add("-f");
        args.add("concat");
        args.add("-safe");
        args.add("0");
        args.add("-i");
        args.add(listPath);
        args.add("-bsf:a");
        args.add("aac_adtstoasc");
        args.add("-c");
        args.add("copy");
        finalPath = null;
        break;
      case -5:
        outPath = new File(inPath).getParent() + "/_" + new File(inPath).getName();
        artFile = new File(item.getThumbnailPath());
        args.add("-c:a");
        PreferenceStore store = PreferenceStore.getExistingInstance();
        if (store.readBoolean("pref_mc_mp3_shine", true)) {
          args.add("libshine");
          args.add("-b:a");
          // The bitrate or quality depends only on whether item.priority is 100140.
          args.add(item.priority == 100140 ? "128k" : "256k");
        } else {
          args.add("libmp3lame");
          args.add("-q:a");
          args.add(item.priority == 100140 ? "5" : "0");
        }
        break;
      case -9:
        args.add("-c");
        args.add("copy");
        finalPath = null;
        break;
      case -10:
        outPath = new File(inPath).getParent() + "/_" + new File(inPath).getName();
        args.add("-c");
        args.add("copy");
        break;
      default:
        finalPath = null;
        break;
    }
    if (meta != null) {
      for (String token : meta.split("\\|")) {
        if (!token.isEmpty()) {
          if (token.startsWith("art_uri")) {
            // An art_uri token removes the -metadata added just before it, so the artwork path is
            // not passed to ffmpeg; e.g. |-metadata|title=X|-metadata|art_uri=/a.jpg yields
            // -metadata title=X.
            args.remove(args.size() - 1);
          } else {
            args.add(token);
          }
        }
      }
    }
    args.add("-y");
    if (cmd != -8) {
      for (String token : inPath.split(":")) {
        // Each input is inserted at the front, so inputs appear in reverse order: a:b gives -i b
        // -i a.
        args.add(0, "-i");
        args.add(1, token);
      }
    }
    // the target folder on the storage volume is not writable directly
    if (AppConfig.storageVolumeDetected && Build.VERSION.SDK_INT >= 21 && !outPath.startsWith(AppConfig.externalStorageDir)
        && !new File(outPath).getParentFile().canWrite()) {
      // Besides an unwritable folder, this also needs API 21 or later and a path outside
      // externalStorageDir.
      useSaf = true;
    }
    if (useSaf) {
      // keep the intended target and convert into the temp folder first
      finalPath = finalPath != null ? finalPath : outPath;
      // The temp output is named after item.fileName, and onComplete copies it into finalPath
      // through the document tree.
      outPath = AppConfig.storageDirs[1] + File.separator + item.fileName;
    }
    args.add(outPath);

    FfmpegJobRunner runner = new FfmpegJobRunner(5);
    // outPath is passed as both outputPath and outputArg, after any swap to the temp folder.
    runner.executeAsync(args.toArray(new String[0]), new ConvertCallback(cmd, item, listener, outPath, inPath, context, embedArtwork, artFile, finalPath, useSaf, outPath, meta));
  }

  public interface ConvertListener {
    void onProgress(int percent);
    void onCancel();
    void onComplete();
    void onError(Throwable throwable);
  }
}
