/*
 * Serializes a BLE ScanRecord to a JSON object string, naming each property by the value of a
 * PrefKeys member on the receiver. Each part is read through ScanRecordUtils and added only when
 * that call returns non-null, so a missing part leaves no key at all. A null record yields null
 * rather than an empty object.
 */
package app.base

import android.bluetooth.le.ScanRecord
import app.connectivity.ScanRecordUtils
import app.prefs.PrefKeys
import com.google.gson.JsonArray
import com.google.gson.JsonObject

private fun PrefKeys.encodeScanRecord(scanRecord: ScanRecord?): String? {
    return if (scanRecord == null) {
        null
    } else {
        JsonObject().apply {
            ScanRecordUtils.getAdvertiseFlags(scanRecord)?.let {
                addProperty(this@encodeScanRecord.audioFolder.value, it)
            }
            // Raw bytes become a JSON array of signed ints via toInt, so a byte 0xFF is written as
            // -1.
            ScanRecordUtils.getBytes(scanRecord)?.let {
                add(this@encodeScanRecord.mcFolder.value, JsonArray().apply {
                    for (byte in it) {
                        add(byte.toInt())
                    }
                })
            }
            // Built outside the let and added afterwards; it is added whenever the container
            // exists, even if every value was null and it stayed empty.
            var manufacturerSpecificData: JsonObject? = null

            ScanRecordUtils.getManufacturerSpecificData(scanRecord)?.let { container ->
                manufacturerSpecificData = JsonObject().apply {
                    for (index in 0 until container.size()) {
                        // Entries with a null value are skipped; each kept entry is keyed by the
                        // toString of its container key.
                        container.valueAt(index)?.let { byteArray ->
                            val key = container.keyAt(index)
                            add(key.toString(), JsonArray().apply {
                                for (byte in byteArray) {
                                    add(byte.toInt())
                                }
                            })
                        }
                    }
                }
            }
            manufacturerSpecificData?.let {
                add(this@encodeScanRecord.info.value, it)
            }
            ScanRecordUtils.toUuidList(ScanRecordUtils.getServiceUuids(scanRecord))?.let {
                add(this@encodeScanRecord.infoRelease.value, it)
            }
            ScanRecordUtils.toUuidList(ScanRecordUtils.getServiceSolicitationUuids(scanRecord))
                ?.let {
                    add(this@encodeScanRecord.infoContact.value, it)
                }

            ScanRecordUtils.getTxPowerLevel(scanRecord)?.let {
                addProperty(this@encodeScanRecord.maxDown.value, it)
            }
            ScanRecordUtils.toServiceDataMap(ScanRecordUtils.getServiceData(scanRecord))?.let {
                add(this@encodeScanRecord.initialPage.value, it)
            }
        }.toString()
    }
}
