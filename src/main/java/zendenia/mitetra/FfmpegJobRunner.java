/*
 * Runs each ffmpeg command on a new thread and writes its log lines into a fixed ring that it
 * shares with the callback. The callback gets onOutputLine for each line, then either onComplete
 * with the exit status or onError, never both.
 */
package zendenia.mitetra;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Runs one ffmpeg command on its own thread. The last lines of its output are kept in a ring of
 * the given size; the callback gets the ring and the index of the newest line.
 */
class FfmpegJobRunner {
  private final String[] lines;
  /**
   * Starts at 0 and is advanced before each write, so the first line lands in slot 1.
   */
  private int index;

  FfmpegJobRunner(int lineCount) {
    lines = new String[lineCount];
  }

  void executeAsync(final String[] args, final JobCallback callback) {
    new Thread() {
      @Override
      public void run() {
        int status;
        try {
          Config.enableLogCallback(message -> {
            // With three slots, lines go to 1, 2, 0 and then 1 again, overwriting the oldest.
            index = (index + 1) % lines.length;
            lines[index] = message.getText();
            // The array passed is the live ring, not a copy, so it keeps changing as later lines
            // arrive.
            callback.onOutputLine(lines, index);
          });
          // Blocks this thread until ffmpeg finishes, then returns its exit status.
          status = FFmpeg.execute(args);
        } catch (Throwable th) {
          // a missing native library shows here as a link error
          callback.onError(th);
          return;
        }
        // Reached only when execute returned normally; the ring then holds at most lines.length of
        // the most recent lines.
        callback.onComplete(status, lines, index);
      }
    }.start();
  }

  interface JobCallback {
    void onComplete(int status, String[] output, int index);
    void onOutputLine(String[] output, int index);
    void onError(Throwable th);
  }
}
