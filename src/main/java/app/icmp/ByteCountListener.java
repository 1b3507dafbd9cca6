/*
 * Declares a callback that is handed a number of transferred bytes.
 */
package app.icmp;

public interface ByteCountListener {
    void onBytesTransferred(long byteCount);
}
