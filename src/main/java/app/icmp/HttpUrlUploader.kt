/*
 * Posts a byte payload over HTTPS and reports progress and a final DownloadResult to the
 * registered listener. upload tags the thread, writes the body, and turns the response code or the
 * thrown exception into a result. Socket, timeout and SSL failures go to retryUpload, which calls
 * upload again on the same thread with a higher count.
 */
package app.icmp

import java.io.BufferedOutputStream
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLException

class HttpUrlUploader(
    val trafficStatsTagger: TrafficStatsTagger,
    val logger: Logger,
) : PrimaryTaskProvider {
    /**
     * Holds only the last listener registered; while it is null, progress and results are dropped.
     */
    var listener: PrimaryTaskProvider.Listener? = null

    override fun registerListener(listener: PrimaryTaskProvider.Listener) {
        this.listener = listener
    }

    override fun upload(
        url: String,
        content: ByteArray?,
        headers: MutableMap<String, String>,
        retryCount: Int,
    ) {
        try {
            Log.info("HttpUrlUploader", "Begin")
            trafficStatsTagger.tagThread(Thread.currentThread())
            val connection = openConnection(url)
            connection.requestMethod = "POST"
            connection.connectTimeout = 60000
            connection.readTimeout = 60000
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
            Log.info("HttpUrlUploader", "Connecting")
            BufferedOutputStream(connection.outputStream)
                .use { os ->
                    Log.info("HttpUrlUploader", "Start upload")
                    // content must be non-null: null throws here and ends in the generic
                    // ErrorResult branch. Payloads under 4096 bytes go in one write with a single
                    // size/size progress report.
                    if (content!!.size < 4096) {
                        os.write(content, 0, content.size)
                        os.flush()
                        listener?.onProgress(content.size, content.size)
                    } else {
                        // Larger payloads are written in 4096-byte chunks, reporting progress after each one.
                        val step = 4096
                        // Example: 10000 bytes gives offsets 0, 4096 and 8192, writing 4096, 4096
                        // and then 10000 - 8192 = 1808 bytes.
                        for (offset in 0 until content.size step step) {
                            val nextOffset = offset + step
                            val bytesToCopy = if (nextOffset <= content.size) step else content.size - offset
                            Log.info(
                                "HttpUrlUploader",
                                "Offset: " + offset + " Step Size: " + step + " length: " + bytesToCopy
                            )
                            os.write(content, offset, bytesToCopy)
                            os.flush()
                            listener?.onProgress(nextOffset, content.size)
                        }
                    }
                    Log.info(
                        "HttpUrlUploader",
                        "Upload success on attempt " + (retryCount + 1) + " to " + url,
                    )
                }
            Log.info("HttpUrlUploader", ("connection.responseCode: " + connection.responseCode))
            connection.disconnect()
            // Any status of 300 or more, redirects included, becomes an EndpointErrorResult
            // carrying the code; lower codes give BodyResult().
            listener?.onResult(
                if (connection.responseCode >= 300) {
                    DownloadResult.EndpointErrorResult(connection.responseCode)
                } else {
                    DownloadResult.BodyResult()
                },
            )
        } catch (ex: Exception) {
            Log.error("HttpUrlUploader", "Fail on uploading to " + url)
            Log.exception("HttpUrlUploader", ex)
            // SSLException and UnknownHostException are IOExceptions too, so they must be tested
            // before the general IOException case.
            if (ex is SocketException || ex is SocketTimeoutException || ex is SSLException) {
                retryUpload(url, content, headers, retryCount)
            } else if (ex is UnknownHostException) {
                listener?.onResult(DownloadResult.ConnectionErrorResult)
            } else if (ex is IOException) {
                listener?.onResult(DownloadResult.ErrorResult(ex))
            } else {
                listener?.onResult(DownloadResult.ErrorResult(ex))
                // Only non-IO failures reach the extra logger call, for example a URL that fails
                // the cast in openConnection.
                logger.logException("Upload failed due to an unhandled error", ex)
            }
        } finally {
            trafficStatsTagger.untagThread(Thread.currentThread())
        }
    }

    fun openConnection(url: String): HttpsURLConnection {
        val url = URL(url)
        val connection =
            (url)
                .openConnection()
        // The cast throws ClassCastException for a plain http URL; a malformed URL throws
        // MalformedURLException, which is an IOException.
        return connection as HttpsURLConnection
    }

    fun retryUpload(
        url: String,
        content: ByteArray?,
        headers: MutableMap<String, String>,
        retryCount: Int,
    ) {
        Log.info("HttpUrlUploader", "Upload failed for " + url)
        // With a first call at 0, attempts run with counts 0, 1, 2 and 3; a failure at count 3
        // gives up, so there are four attempts in all.
        if (retryCount >= 3) {
            Log.warn(
                "HttpUrlUploader",
                "Upload failed maximum times. Send error to listener.",
            )
            listener?.onResult(DownloadResult.ConnectionErrorResult)
            return
        }
        Log.warn("HttpUrlUploader", "Upload failed. Retry #" + (retryCount + 1))
        // The nested upload runs inside the caller's catch block, so the outer finally untags the
        // thread again after the inner attempt has done so.
        upload(url, content, headers, retryCount + 1)
    }
}
