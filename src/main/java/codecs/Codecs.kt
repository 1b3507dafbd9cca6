package codecs

import bj.a2_2
import bj.b1_2
import bj.b2_2
import bj.c2_2
import bj.f_2
import bj.h0_2
import bj.h_2
import bj.i0_2
import bj.i_2
import bj.k_2
import bj.l_2
import bj.m0_2
import bj.n1_2
import bj.o_2
import bj.p_2
import bj.r1_2
import bj.r_2
import bj.s0_2
import bj.s1_2
import bj.s_2
import bj.t0_2
import bj.t1_2
import bj.u0_2
import bj.w1_2
import bj.x_2
import bj.y1_2
import bj.y_2
import bj.z0_2
import bj.z1_2
import kotlin.reflect.KClass
import xi.b_2

/**
 * Returns the codec for UInt. Like every Companion or Unit parameter in this file, type is never
 * read. It makes calls read as uintCodec(UInt) and keeps each overload distinct. Every call
 * returns the same shared codec rather than a new one.
 */
public fun uintCodec(type: UInt.Companion): b_2<UInt> = z1_2

/**
 * Returns the codec for [ULong].
 */
public fun ulongCodec(type: ULong.Companion): b_2<ULong> = a2_2

/**
 * Returns the codec for [Unit].
 */
public fun unitCodec(type: Unit): b_2<Unit> = c2_2

/**
 * Returns an array codec for the given [kClass] and [elementCodec].
 */
public fun <T : Any, E : T> arrayCodec(kClass: KClass<T>, elementCodec: b_2<E>): b_2<Array<E>> =
    n1_2(kClass, elementCodec)

/**
 * Returns the codec for [BooleanArray].
 */
public fun booleanArrayCodec(): b_2<BooleanArray> =
    h_2

/**
 * Returns the codec for [ByteArray].
 */
public fun byteArrayCodec(): b_2<ByteArray> =
    k_2

/**
 * Returns the codec for [CharArray].
 */
public fun charArrayCodec(): b_2<CharArray> =
    o_2

/**
 * Returns the codec for [DoubleArray].
 */
public fun doubleArrayCodec(): b_2<DoubleArray> =
    r_2

/**
 * Returns the codec for [FloatArray].
 */
public fun floatArrayCodec(): b_2<FloatArray> =
    x_2

/**
 * Returns the codec for [IntArray].
 */
public fun intArrayCodec(): b_2<IntArray> =
    h0_2

/**
 * Returns a codec for [List].
 */
public fun <T> listCodec(codec: b_2<T>): b_2<List<T>> =
    f_2(codec)

/**
 * Returns the codec for [LongArray].
 */
public fun longArrayCodec(): b_2<LongArray> =
    s0_2

/**
 * Returns a codec for [Map.Entry].
 */
public fun <K, V> mapEntryCodec(k: b_2<K>, v: b_2<V>): b_2<Map.Entry<K, V>> =
    u0_2(k, v)

/**
 * Returns a codec for [Map].
 */
public fun <K, V> mapCodec(k: b_2<K>, v: b_2<V>): b_2<Map<K, V>> =
    m0_2(k, v)

/**
 * Returns a codec for [Pair].
 */
public fun <K, V> pairCodec(k: b_2<K>, v: b_2<V>): b_2<Pair<K, V>> =
    b1_2(k, v)

/**
 * Returns the codec for [ShortArray].
 */
public fun shortArrayCodec(): b_2<ShortArray> =
    r1_2

/**
 * Returns a codec for [Triple].
 */
public fun <A, B, C> tripleCodec(a: b_2<A>, b: b_2<B>, c: b_2<C>): b_2<Triple<A, B, C>> =
    w1_2(a, b, c)

/**
 * Returns [codec] itself if it already accepts null, else a wrapper of it that does.
 */
public fun <T> nullableCodec(codec: b_2<T>): b_2<T> = if (codec.a().b()) codec else z0_2(
    codec
)

/**
 * Returns the codec for [Boolean].
 */
public fun booleanCodec(type: Boolean.Companion): b_2<Boolean> = i_2

/**
 * Returns the codec for [Byte].
 */
public fun byteCodec(type: Byte.Companion): b_2<Byte> = l_2

/**
 * Returns the codec for [Char].
 */
public fun charCodec(type: Char.Companion): b_2<Char> = p_2

/**
 * Returns the codec for [Double].
 */
public fun doubleCodec(type: Double.Companion): b_2<Double> = s_2

/**
 * Returns the codec for [Float].
 */
public fun floatCodec(type: Float.Companion): b_2<Float> =
    y_2

/**
 * Returns the codec for [Int].
 */
public fun intCodec(type: Int.Companion): b_2<Int> = i0_2

/**
 * Returns the codec for [Long].
 */
public fun longCodec(type: Long.Companion): b_2<Long> = t0_2

/**
 * Returns the codec for [Short].
 */
public fun shortCodec(type: Short.Companion): b_2<Short> = s1_2

/**
 * Returns the codec for [String].
 */
public fun stringCodec(type: String.Companion): b_2<String> = t1_2

/**
 * Returns the codec for [UShort].
 */
public fun ushortCodec(type: UShort.Companion): b_2<UShort> = b2_2

/**
 * Returns the codec for [UByte].
 */
public fun ubyteCodec(type: UByte.Companion): b_2<UByte> = y1_2
