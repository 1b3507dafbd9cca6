/*
 * Second stage of the recovery that ConvertCallback.onError starts; it listens for the load of
 * mobileffmpeg requested by FfmpegCallback. On success it reruns the same job in-process from the
 * original ConvertCallback's fields. On failure it records the error when available and sends the
 * job to the external converter, asking for input deletion unless cmd is -7.
 */
package zendenia.mitetra;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConfig;

import com.getkeepsafe.relinker.ReLinker;

class FallbackCallback implements ReLinker.LoadListener {
  final FfmpegCallback ffmpegCallback;

  FallbackCallback(FfmpegCallback callback) {
    ffmpegCallback = callback;
  }

  @Override
  public void failure(Throwable th) {
    if (AppConfig.gmsAvailable) {
      FirebaseCrashlytics.getInstance().recordException(th);
    }
    MediaConverter.startExternalConverter(ffmpegCallback.convertCallback.context, ffmpegCallback.convertCallback.item, ffmpegCallback.convertCallback.cmd, ffmpegCallback.convertCallback.inputPaths, ffmpegCallback.convertCallback.outputArg, ffmpegCallback.convertCallback.metadata, ffmpegCallback.convertCallback.cmd != -7);
  }

  @Override
  public void success() {
    MediaConverter.runFfmpegConversion(ffmpegCallback.convertCallback.context, ffmpegCallback.convertCallback.item, ffmpegCallback.convertCallback.cmd, ffmpegCallback.convertCallback.inputPaths, ffmpegCallback.convertCallback.outputArg, ffmpegCallback.convertCallback.metadata, ffmpegCallback.convertCallback.embedArt, ffmpegCallback.convertCallback.listener);
  }
}
