/*
 * Reads a whole file as text, UTF-8 by default; use closes the reader even when reading fails.
 */
package app.io2

import java.io.File
import java.io.InputStreamReader
import java.nio.charset.Charset

public fun File.readText(charset: Charset = Charsets.UTF_8): String =
    InputStreamReader(inputStream(), charset).use { it.readText() }
