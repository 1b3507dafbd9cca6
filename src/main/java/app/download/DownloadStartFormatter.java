/*
 * One-argument function that narrows a number to a byte and formats it with a pattern from
 * StringCodec.decodeString; PackageXor uses it to render each encoded byte.
 */
package app.download;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import app.location2.StringCodec;

public final class DownloadStartFormatter extends Lambda implements Function1 {
    public static final DownloadStartFormatter INSTANCE = new DownloadStartFormatter();

    public DownloadStartFormatter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any Number is accepted, and values outside -128..127 wrap, e.g. 200 becomes -56.
        byte byteValue = ((Number) obj).byteValue();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        return String.format(StringCodec.decodeString("download_start"), Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
    }
}
