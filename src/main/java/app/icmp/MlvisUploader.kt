/*
 * Uploads a log file to a configured HTTPS endpoint as a multipart/form-data POST. uploadFile zips
 * the file and hashes the zip with the device key and resettable id. It then opens the connection
 * and calls configureConnection before writing the body. The body is writeFilePart for the zip,
 * then writeFormField for each text field, then the closing boundary. Every part uses the boundary
 * ***** declared in the Content-Type header, the zip is deleted only after a 200 response, and any
 * exception gives 900.
 */
package app.icmp

import android.content.Context
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlin.math.min
import kotlin.math.pow

class MlvisUploader(
    val context: Context,
    val endpointProvider: NetworkSource,
    val idProvider: StatusReporter,
    val threadTracker: TrafficStatsTagger,
    val zipFileCreator: LogBuffer,
    val logger: ErrorReporter,
    val hasher: LogFormatter
) {

    fun uploadFile(file: File): Int {
        var fileInputStream: FileInputStream? = null
        try {
            // Tagged before any network work and untagged in the finally block, so the thread is
            // untagged on success and on failure alike.
            threadTracker.tagThread(Thread.currentThread())
            val deviceIds = idProvider.deviceIds()
            val zipFile = zipFileCreator.zip(file)

            val hash: String = hasher.hash(
                zipFile,
                deviceIds.key,
                deviceIds.resettableId
            )

            val endpoint = endpointProvider.config().endpoint

            val urlConnection =
                URL(endpoint.url).openConnection() as HttpsURLConnection

            // Must run before outputStream is requested, since the request method and headers
            // can't be changed once the body stream is open.
            configureConnection(urlConnection)

            val outputStream = DataOutputStream(urlConnection.outputStream)

            fileInputStream = FileInputStream(zipFile)

            val absolutePath = zipFile.absolutePath

            writeFilePart(outputStream, fileInputStream, absolutePath, zipFile)

            writeFormField(outputStream, "resettableid", deviceIds.resettableId)
            writeFormField(outputStream, "packagename", context.packageName)
            writeFormField(outputStream, "report", endpoint.report)
            writeFormField(outputStream, "hash", hash)
            // The boundary followed by two dashes ends the multipart body.
            outputStream.writeBytes("--*****--\r\n")

            // Reading responseCode sends the request and waits for the server's reply.
            val responseCode = urlConnection.responseCode

            if (responseCode == 200) {
                // Any non-200 code leaves the zip on disk and is returned to the caller as is.
                zipFileCreator.deleteLogFile(zipFile)
            }
            // Successful operation
            return responseCode

        } catch (e: Exception) {
            logger.report("Failed to upload mlvis zip file", e)
            // Lies outside the HTTP status range, so callers can tell a local failure from a
            // server reply.
            return 900
        } finally {
            closeQuietly(fileInputStream)
            threadTracker.untagThread(Thread.currentThread())
        }
    }

    fun writeFilePart(
        outputStream: DataOutputStream,
        fileInputStream: FileInputStream,
        filePath: String?,
        file: File,
    ) {
        outputStream.writeBytes("--*****\r\n")
        outputStream.writeBytes(
            String.format(
                Locale.ENGLISH,
                "Content-Disposition: form-data; name=\"%s\";filename=\"%s\"%s",
                "uploadedfilelocation", filePath, "\r\n"
            )
        )
        outputStream.writeBytes("\r\n")

        // 2^20 = 1048576 bytes, the cap on each read after the first.
        val bufferSize = 2.0.pow(20.0).toInt()
        val bufferLength = if (file.length() > Int.MAX_VALUE) Int.MAX_VALUE else file.length()
            .toInt()
        // The first read asks for the whole file, capped at Int.MAX_VALUE. An empty file gives a
        // zero-length buffer, read returns 0, and nothing is written.
        val buffer = ByteArray(bufferLength)

        // Read file
        var x = fileInputStream.read(buffer, 0, buffer.size)
        while (x > 0) {
            outputStream.write(buffer, 0, x)
            // Later reads ask for at most what available() reports, up to 1 MiB. When available()
            // is 0 the read returns 0 and the loop ends.
            x = fileInputStream.read(buffer, 0, min(fileInputStream.available(), bufferSize))
        }

        outputStream.writeBytes("\r\n")
    }

    fun writeFormField(outputStream: DataOutputStream, name: String, value: String) {
        // Each field is a boundary line, a header, a blank line and then the value, the same
        // layout writeFilePart uses.
        outputStream.writeBytes("--*****\r\n")
        outputStream.writeBytes(
            String.format(Locale.ENGLISH, "Content-Disposition: form-data; name=\"%s\"%s", name, "\r\n")
        )
        outputStream.writeBytes("\r\n")
        outputStream.writeBytes(value)
        outputStream.writeBytes("\r\n")
    }

    fun configureConnection(urlConnection: HttpURLConnection) {
        // Allow Inputs and Outputs
        urlConnection.doInput = true
        urlConnection.doOutput = true
        urlConnection.useCaches = false

        urlConnection.requestMethod = "POST"
        urlConnection.setRequestProperty("Connection", "Keep-Alive")
        urlConnection.setRequestProperty("Authorization", "YOUR_AUTH_TOKEN")
        urlConnection.setRequestProperty("ENCTYPE", "multipart/form-data")
        // This boundary must match the "--*****" lines written by writeFilePart, writeFormField
        // and uploadFile.
        urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****")
    }

}
