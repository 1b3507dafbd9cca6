/*
 * Callback interface for progress updates, a finish signal and a TestResult delivery.
 */
package app.icmp;

public abstract interface ProgressListener
{
  public abstract boolean onProgress(long progress);
  
  public abstract void onFinish();
  
  public abstract void onResult(TestResult results);
}
