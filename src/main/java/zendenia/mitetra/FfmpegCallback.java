/*
 * First stage of the recovery that ConvertCallback.onError starts; it listens for ReLinker's load
 * of mobileffmpeg_abidetect. On success it reruns the job from the original ConvertCallback's
 * fields. A Throwable there hands over to FallbackCallback through a load of mobileffmpeg. On load
 * failure the job goes to the external converter, deleting inputs unless cmd is -7.
 */
package zendenia.mitetra;

import com.arthenica.mobileffmpeg.Config;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConfig;

import com.getkeepsafe.relinker.ReLinker;

class FfmpegCallback implements ReLinker.LoadListener {
  final ConvertCallback convertCallback;

  FfmpegCallback(ConvertCallback callback) {
    convertCallback = callback;
  }

  @Override
  public void failure(Throwable th) {
    if (AppConfig.gmsAvailable) {
      FirebaseCrashlytics.getInstance().recordException(th);
    }
    MediaConverter.startExternalConverter(convertCallback.context, convertCallback.item, convertCallback.cmd, convertCallback.inputPaths, convertCallback.outputArg, convertCallback.metadata, convertCallback.cmd != -7);
  }

  @Override
  public void success() {
    try {
      // touch the ffmpeg classes first; if they are not usable the library is loaded again
      Config.enableRedirection();
      ConvertCallback cb = convertCallback;
      // The rerun builds a fresh ConvertCallback, so another link error starts this chain again.
      MediaConverter.runFfmpegConversion(cb.context, cb.item, cb.cmd, cb.inputPaths, cb.outputArg, cb.metadata, cb.embedArt, cb.listener);
    } catch (Throwable th) {
      ReLinker.loadLibrary(convertCallback.context, "mobileffmpeg", new FallbackCallback(this));
    }
  }
}
