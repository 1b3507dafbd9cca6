/*
 * Byte counterpart of the reader copy: copyTo moves chunks until end of stream and returns the
 * byte count, and readBytes gathers the whole stream into memory. Neither method closes its
 * streams.
 */
package app.io2

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

object StreamCopier {

    fun copyTo(input: InputStream, output: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
        val buffer = ByteArray(bufferSize)
        var total = 0L
        var read = input.read(buffer)
        while (read >= 0) {
            output.write(buffer, 0, read)
            total += read
            read = input.read(buffer)
        }
        return total
    }

    fun readBytes(input: InputStream): ByteArray {
        // available() is only an estimate, so the buffer starts at least DEFAULT_BUFFER_SIZE and
        // grows as needed.
        val output = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, input.available()))
        copyTo(input, output)
        return output.toByteArray()
    }

}
