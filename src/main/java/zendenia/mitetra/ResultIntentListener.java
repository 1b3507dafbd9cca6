/*
 * Turns the converter's callbacks into one activity intent per outcome: cancel reports result 9,
 * completion 0, and an error 1 with the throwable's message, while progress sends nothing. Every
 * report carries the command and item index given at construction, so one listener serves exactly
 * one conversion.
 */
package zendenia.mitetra;

import android.content.Context;
import android.content.Intent;

import config.AppConfig;

import model.MediaItem;

/**
 * Reports the end of an in-process conversion the way the converter app answers: an
 * EXTERN_CONVERT intent to MiteTra with the command, the result (0 done) and the item's id.
 */
public class ResultIntentListener implements MediaConverter.ConvertListener {
  private final Context context;
  private final int cmd;
  private final MediaItem item;

  public ResultIntentListener(Context context, int cmd, MediaItem item) {
    this.context = context;
    this.cmd = cmd;
    this.item = item;
  }

  public void onProgress(int percent) {
  }

  public void onCancel() {
    report(9, null);
  }

  public void onComplete() {
    report(0, null);
  }

  public void onError(Throwable throwable) {
    report(1, throwable.getMessage());
  }

  private void report(int result, String message) {
    Intent intent = new Intent("EXTERN_CONVERT");
    // The class name drops ".adfree" from the package name, so inside package "p.adfree" the
    // intent names "p.MiteTra", and inside "p" it also names "p.MiteTra".
    intent.setClassName(AppConfig.appPackageName, AppConfig.appPackageName.replace(".adfree", "") + ".MiteTra");
    // The context need not be an activity, and Android requires the new-task flag to start an
    // activity from such a context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("CMD", cmd);
    intent.putExtra("RESULT", result);
    intent.putExtra("ID", item.index);
    intent.putExtra("msg", message);
    context.startActivity(intent);
  }
}
