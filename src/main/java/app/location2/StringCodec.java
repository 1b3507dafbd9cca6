package app.location2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.CharRange;

public abstract class StringCodec {
    /**
     * Throws until a real map supplier is assigned; every decode call depends on it.
     */
    public static volatile kotlin.jvm.functions.Function0 mapSupplier = ThrowingSupplier.INSTANCE;
    public static final kotlin.Lazy charPair = kotlin.LazyKt.lazy(CharPairSupplier.INSTANCE);
    /**
     * The separator is random per process, so encoded maps must be decoded in the same process
     * that encoded them.
     */
    public static final kotlin.Lazy separator = kotlin.LazyKt.lazy(ConfigMapSupplier.INSTANCE);

    /**
     * Decodes the decimal digits of i; a non-numeric result makes parseInt throw.
     */
    public static final int decodeInt(int i) {
        Map map = (Map) mapSupplier.invoke();
        return Integer.parseInt(decodeWith(String.valueOf(i), map));
    }

    public static final String decodeString(String str) {
        return decodeWith(str, (Map) mapSupplier.invoke());
    }

    /**
     * Any failure, including a missing supplier or missing key, yields the fallback.
     */
    public static final String decodeOrDefault(String str, String fallback) {
        Object result;
        try {
            result = decodeString(str);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        return (String) (!(result instanceof kotlin.Result.Failure) ? result : fallback);
    }

    /**
     * Throws the input as a plain Throwable when the key is absent or the bytes do not form a
     * string.
     */
    public static final String decodeWith(String str, Map map) {
        byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
        ArrayList arrayList = new ArrayList(bytes.length);
        for (byte b2 : bytes) {
            arrayList.add(Integer.valueOf(b2));
        }
        // Keys are the reversed decimal byte codes of the plain text.
        String key = kotlin.text.StringsKt.trim(kotlin.collections.CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null)).toString();
        String str2 = (String) map.get(key);
        if (str2 != null) {
            StringBuilder encoded = new StringBuilder();
            for (int index = 0; index < str2.length(); index++) {
                char nextChar = str2.charAt(index);
                // Keeps only digits, the separator and '-' (for negative bytes); the random filler
                // characters are dropped.
                if (Character.isDigit(nextChar) || nextChar == ((Character) separator.getValue()).charValue() || nextChar == '-') {
                    encoded.append(nextChar);
                }
            }
            String sb = encoded.toString();
            Iterable parts = kotlin.text.StringsKt.split(sb, new char[]{((Character) separator.getValue()).charValue()}, false, 0);
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = parts.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                // Empty parts are skipped, so repeated separators do not produce zero bytes.
                if (((String) next).length() > 0) {
                    arrayList2.add(next);
                }
            }
            ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
            Iterator it3 = arrayList2.iterator();
            while (it3.hasNext()) {
                // The cast wraps values outside -128..127 instead of failing.
                arrayList3.add(Byte.valueOf((byte) Integer.parseInt((String) it3.next())));
            }
            String decoded = kotlin.text.StringsKt.decodeToString(kotlin.collections.CollectionsKt.toByteArray(arrayList3));
            if (decoded != null) {
                return decoded;
            }
        }
        throw rethrow(new Throwable(str));
    }

    /**
     * Encodes each JSON entry under the same reversed byte-code key that decodeWith looks up.
     */
    public static final LinkedHashMap encode(com.google.gson.JsonObject json) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (String str : json.keySet()) {
            byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
            ArrayList arrayList = new ArrayList(bytes.length);
            for (byte b2 : bytes) {
                arrayList.add(Integer.valueOf(b2));
            }
            String key = kotlin.text.StringsKt.trim(kotlin.collections.CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null)).toString();
            byte[] bytes2 = json.get(str).getAsString().getBytes(kotlin.text.Charsets.UTF_8);
            Iterable candidates = kotlin.collections.CollectionsKt.toList((CharRange) charPair.getValue());
            ArrayList arrayList2 = new ArrayList();
            Iterator it = candidates.iterator();
            while (it.hasNext()) {
                Character ch = (Character) it.next();
                // The filler character must differ from the separator so it is stripped when
                // decoding.
                if (ch.charValue() != ((Character) separator.getValue()).charValue()) {
                    arrayList2.add(ch);
                }
            }
            // A random non-separator character is placed in front of the encoded value.
            List prefix = kotlin.collections.CollectionsKt.listOf(((Character) kotlin.collections.CollectionsKt.random(arrayList2, kotlin.random.Random.Default)).charValue());
            ArrayList arrayList3 = new ArrayList(bytes2.length);
            int i = 0;
            for (byte b4 : bytes2) {
                int i2 = i + 1;
                StringBuilder sb = new StringBuilder();
                sb.append((int) b4);
                // No separator follows the last byte.
                sb.append(i != kotlin.collections.ArraysKt.getLastIndex(bytes2) ? (Object) Character.valueOf(((Character) separator.getValue()).charValue()) : "");
                arrayList3.add(sb.toString());
                i = i2;
            }
            ArrayList arrayList4 = new ArrayList();
            Iterator it2 = arrayList3.iterator();
            while (it2.hasNext()) {
                // Inserts a random character from the pair before each character of a part.
                kotlin.collections.CollectionsKt.addAll(arrayList4, kotlin.collections.CollectionsKt.listOf((String) it2.next(), kotlin.ranges.RangesKt.random((CharRange) charPair.getValue(), kotlin.random.Random.Default)));
            }
            linkedHashMap.put(key, kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.plus(prefix, arrayList4), "", "", "", -1, "...", null));
        }
        return linkedHashMap;
    }

    /**
     * Same undeclared-throw trick as ThrowingSupplier.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
