/*
 * Receives the results of one ffmpeg job started by MediaConverter.runFfmpegConversion and turns
 * them into ConvertListener calls. onOutputLine reads log lines to derive a percentage. onComplete
 * records the output size, deletes consumed inputs or embeds artwork, then moves the result to
 * finalPath. onError answers native link failures by reloading a library through ReLinker with an
 * FfmpegCallback. The finished flag makes log lines that arrive after completion be ignored, and
 * durationKnown carries state from one onOutputLine call to the next.
 */
package zendenia.mitetra;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import config.AppConfig;
import app.utils.FileUtils;

import com.getkeepsafe.relinker.ReLinker;

import model.MediaItem;

class ConvertCallback implements FfmpegJobRunner.JobCallback {
  final int cmd;
  final MediaItem item;
  final MediaConverter.ConvertListener listener;
  final String outputPath;
  /**
   * Input paths joined by ':', so no single path may contain ':'; for cmd -8 these are the split
   * segment files.
   */
  final String inputPaths;
  final Context context;
  final boolean embedArt;
  final File artFile;
  final String finalPath;
  /**
   * Receives the same value as outputPath from runFfmpegConversion; this is the value passed on
   * when the job is rerun or handed to the external converter.
   */
  final String outputArg;
  final String metadata;
  final boolean useSaf;
  /**
   * Set when a log line contains "Duration: "; while item.duration is still 0, the next line is
   * then parsed as the duration.
   */
  boolean durationKnown;
  boolean finished;

  ConvertCallback(int cmd, MediaItem item, MediaConverter.ConvertListener listener, String outputPath, String inputPaths, Context context, boolean embedArt, File artFile, String finalPath, boolean useSaf, String outputArg, String metadata) {
    this.cmd = cmd;
    this.item = item;
    this.listener = listener;
    this.outputPath = outputPath;
    this.inputPaths = inputPaths;
    this.context = context;
    this.embedArt = embedArt;
    this.artFile = artFile;
    this.finalPath = finalPath;
    this.useSaf = useSaf;
    this.outputArg = outputArg;
    this.metadata = metadata;
  }

  @Override
  public void onComplete(int status, String[] output, int index) {
    Throwable error = null;
    finished = true;
    switch (status) {
      case 0:
        // This is where ffmpeg wrote, which is the temp folder when useSaf is set.
        File targetFile = new File(outputPath);
        item.byteCount = targetFile.length();
        item.size = item.byteCount;
        // For cmd -2 and -8 the inputs have been consumed and are deleted; other commands may
        // instead get artwork written into the output.
        if (cmd == -2 || cmd == -8) {
          if (inputPaths != null) {
            try {
              for (String in : inputPaths.split(":")) {
                File inFile = new File(in);
                boolean deleted = false;
                try {
                  deleted = inFile.delete();
                } catch (Exception ignored) {}
                // When File.delete fails for a path under /storage/<storageVolumeId>, it is
                // retried through the document URI.
                if (!deleted && Build.VERSION.SDK_INT >= 21 && AppConfig.storageVolumeDetected &&
                    in.startsWith("/storage/" + AppConfig.storageVolumeId)) {
                  DocumentFile.fromSingleUri(context, FileUtils.getDocumentUri(AppConfig.storageVolumeId, in)).delete();
                }
              }
            } catch (Exception ex) {
              // A failure stops deleting the remaining inputs but does not fail the job.
              if (AppConfig.gmsAvailable) {
                FirebaseCrashlytics.getInstance().recordException(ex);
              }
            }
          }
        } else if (embedArt && artFile != null && artFile.exists()) {
          MediaConverter.embedArtwork(artFile, targetFile);
        }
        if (finalPath != null) {
          boolean local = true;
          try {
            // With SAF the temp file is copied into the document tree and then deleted; without
            // SAF a plain rename is tried.
            if (useSaf) {
              Uri targetUri = FileUtils.getDocumentUri(AppConfig.storageVolumeId, finalPath);
              DocumentFile outFile = DocumentFile.fromTreeUri(context, targetUri);
              if (outFile != null && outFile.canWrite()) {
                // The part after ':' of the last URI segment is the path relative to the volume,
                // e.g. Music/Album/song.mp3 gives the folders Music and Album, walked with
                // findFile, and the name song.mp3.
                String[] split = targetUri.getLastPathSegment().split(":")[1].split("/");
                DocumentFile dirDoc = outFile;
                for (int i = 0; i < split.length - 1; i++) {
                  if (split[i] != null && !split[i].isEmpty()) {
                    dirDoc = dirDoc.findFile(split[i]);
                  }
                }
                String extName = finalPath.substring(finalPath.lastIndexOf(".") + 1);
                String name = split[split.length - 1];
                DocumentFile doc = dirDoc.findFile(name);
                // An existing document of that name is overwritten; otherwise one is created with
                // the MIME type looked up from finalPath's extension.
                if (doc == null) {
                  String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extName);
                  doc = dirDoc.createFile(mimeType, name);
                }
                FileInputStream inputStream = new FileInputStream(targetFile);
                OutputStream out = context.getContentResolver().openOutputStream(doc.getUri());
                byte[] buffer = new byte[1024];
                int count = 0;
                try {
                  // Copies 1 KB at a time until read returns 0 or -1.
                  while ((count = inputStream.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                  }
                } finally {
                  try {
                    inputStream.close();
                  } catch (Exception ignored) {
                  }
                  try {
                    out.close();
                  } catch (Exception ignored) {
                  }
                }
                try {
                  targetFile.delete();
                } catch (Exception ex) {
                  error = ex;
                }
              } else {
                // The tree is not writable, so the result stays at outputPath.
                local = false;
              }
            } else {
              // renameTo reports failure by returning false, which also leaves the item at
              // outputPath.
              local = targetFile.renameTo(new File(finalPath));
            }
          } catch (Exception ex) {
            local = false;
            error = ex;
          }
          if (error != null && AppConfig.crashReportEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
          }
          // When the move did not happen, the item is pointed at the file ffmpeg actually
          // produced.
          if (!local) {
            item.setPath(outputPath);
          }
        }
        // An exception while moving reports onError even though the conversion itself finished.
        if (error == null) {
          listener.onComplete();
        } else {
          listener.onError(error);
        }
        break;
      // Status 9 from the runner is reported as a cancel.
      case 9:
        listener.onCancel();
        break;
      default:
        // Any other status fails with a message joining all output lines, each followed by " | ".
        StringBuilder builder = new StringBuilder();
        for (String part : output) {
          builder.append(part).append(" | ");
        }
        error = new RuntimeException(builder.toString());
        listener.onError(error);
        break;
    }
  }

  @Override
  public void onOutputLine(String[] output, int index) {
    // Lines that arrive after onComplete are ignored.
    if (finished) {
      return;
    }

    String logLine = output[index];
    int pos = 0;
    // For cmd -8 progress comes from the written size, so only lines starting with frame= are
    // used; other commands need the media duration first.
    if (cmd != -8) {
      if (item.duration == 0 && durationKnown) {
        try {
          // Runs on the line after the one that set durationKnown; a parse failure clears the flag
          // so that a later Duration: line can try again.
          item.duration = MediaConverter.parseTimeToMillis(logLine);
        } catch (NumberFormatException ignore) {
          durationKnown = false;
        }
      }
      // This check comes after the parse, so the flag takes effect from the following line; a
      // match at position 0 does not count.
      if (!durationKnown && logLine.indexOf("Duration: ") > 0) {
        durationKnown = true;
      }
      // Without a duration no percentage can be computed, so nothing is reported.
      if (item.duration == 0) {
        return;
      }
    } else if (!logLine.startsWith("frame=")) {
      return;
    }
    int start = logLine.indexOf("size=");
    if (start >= 0) {
      // For a line like frame=  10 fps=0.0 q=-1.0 size=  512kB time=00:00:05.00 bitrate=...,
      // splitting on '=' puts the size in token 4 and the time in token 5; a line starting with
      // size= has them in tokens 1 and 2.
      int index2 = start == 0 ? 1 : 4;
      try {
        String[] tokens = logLine.split("=");
        if (cmd == -8) {
          // Compares the kB written with item.byteCount, e.g. 512 kB of 1,024,000 bytes gives
          // 512*100*1000/1024000 = 50.
          pos = (int) (Long.parseLong(tokens[index2].trim().split(" ")[0].replace("kB", "")) * 100 * 1000 / item.byteCount);
        } else {
          long durationMs = MediaConverter.parseTimeToMillis(tokens[index2 + 1].trim().split(" ")[0]);
          if (item.duration != 0) {
            // E.g. a time of 00:00:05.00 in a 20,000 ms item gives 5000*100/20000 = 25.
            pos = (int) (durationMs * 100 / item.duration);
          }
        }
      } catch (Exception ex) {
        // Any parse failure, or a byteCount of 0, reports 50.
        pos = 50;
      }
    }
    // Lines without size= still call onProgress, with 0.
    try {
      listener.onProgress(pos);
    } catch (Exception ex) {
      if (AppConfig.gmsAvailable) {
        FirebaseCrashlytics.getInstance().recordException(ex);
      }
    }
  }

  @Override
  public void onError(Throwable e) {
    // When a native library or class is missing, mobileffmpeg_abidetect is loaded and
    // FfmpegCallback decides whether to rerun the job or hand it off.
    if (e instanceof UnsatisfiedLinkError || e instanceof NoClassDefFoundError) {
      ReLinker.loadLibrary(context, "mobileffmpeg_abidetect", new FfmpegCallback(this));
    }
    else {
      listener.onError(e);
    }
  }
}
