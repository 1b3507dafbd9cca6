/*
 * Gives the file name's text after its last dot, or empty if there is none.
 */
package app.io2

import java.io.File

val File.extension: String get() = name.substringAfterLast('.', "")
