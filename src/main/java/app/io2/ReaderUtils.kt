/*
 * Copies characters from a reader to a writer in buffer-sized chunks, and readText reuses that
 * copy by collecting into a StringWriter.
 */
package app.io2

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

object ReaderUtils {

    fun Reader.copyTo(writer: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
        val buffer = CharArray(bufferSize)
        var total: Long = 0
        var read = this.read(buffer)
        // A negative count from read marks end of input, and only counts of zero or more are
        // written and added to the total.
        while (read >= 0) {
            writer.write(buffer, 0, read)
            total += read
            read = this.read(buffer)
        }
        return total
    }

    fun Reader.readText(): String {
        val buffer = StringWriter()
        copyTo(buffer)
        return buffer.toString()
    }

}
