/*
 * Parses the stored preferences protobuf map from a stream for DataStore.
 */
package preferences

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {
    companion object {
        @Throws(IOException::class)
        fun readFrom(stream: InputStream): androidx.datastore.preferences.PreferencesProto.PreferenceMap =
            try {
                androidx.datastore.preferences.PreferencesProto.PreferenceMap.parseFrom(stream)
            } catch (e: InvalidProtocolBufferException) {
                // Malformed bytes become a CorruptionException so a DataStore corruption handler
                // can replace the file; other IOExceptions pass through unchanged.
                throw androidx.datastore.core.CorruptionException("Unable to parse preferences proto.", e)
            }
    }
}
