package preferences

import androidx.datastore.preferences.protobuf.c0_2
import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {
    companion object {
        @Throws(IOException::class)
        fun readFrom(stream: InputStream): f0.f_2 =
            try {
                f0.f_2.Q(stream)
            } catch (e: c0_2) {
                throw d0.a_2("Unable to parse preferences proto.", e)
            }
    }
}
