/*
 * Maps integer codes to consent statuses; fromCode returns null for any code other than 0, 1 or 2.
 */
package consent

enum class ConsentStatus(private val code: Int) {
    CCPA_APPLIES(2),
    GDPR_APPLIES(1),
    UNKNOWN(0);

    companion object Lookup {
        private val codeMap: Map<Int, ConsentStatus> = ConsentStatus.values().associateBy { it.code }
        fun fromCode(code: Int): ConsentStatus? = codeMap[code]
    }
}
