package app.base

import android.bluetooth.le.ScanRecord
import app.connectivity.ScanRecordUtils
import app.prefs.PrefKeys
import v7.h_2
import v7.n_2

/**
 * Null record gives null; otherwise a string of an n_2 holding only fields the record actually
 * provides.
 */
private fun PrefKeys.encodeScanRecord(scanRecord: ScanRecord?): String? {
    return if (scanRecord == null) {
        null
    } else {
        n_2().apply {
            ScanRecordUtils.getAdvertiseFlags(scanRecord)?.let {
                w(this@encodeScanRecord.audioFolder.value, it)
            }
            ScanRecordUtils.getBytes(scanRecord)?.let {
                u(this@encodeScanRecord.mcFolder.value, h_2().apply {
                    for (byte in it) {
                        // Bytes widen with sign extension, so 0xFF is stored as -1.
                        u(byte.toInt())
                    }
                })
            }
            // The key is added only when a container exists; an empty container still adds an
            // empty object.
            var manufacturerSpecificData: n_2? = null

            ScanRecordUtils.getManufacturerSpecificData(scanRecord)?.let { container ->
                manufacturerSpecificData = n_2().apply {
                    for (index in 0 until container.size()) {
                        // Null values are skipped; each key is written as its decimal string.
                        container.valueAt(index)?.let { byteArray ->
                            val key = container.keyAt(index)
                            u(key.toString(), h_2().apply {
                                for (byte in byteArray) {
                                    u(byte.toInt())
                                }
                            })
                        }
                    }
                }
            }
            manufacturerSpecificData?.let {
                u(this@encodeScanRecord.info.value, it)
            }
            ScanRecordUtils.toUuidList(ScanRecordUtils.getServiceUuids(scanRecord))?.let {
                u(this@encodeScanRecord.infoRelease.value, it)
            }
            ScanRecordUtils.toUuidList(ScanRecordUtils.getServiceSolicitationUuids(scanRecord))
                ?.let {
                    u(this@encodeScanRecord.infoContact.value, it)
                }

            ScanRecordUtils.getTxPowerLevel(scanRecord)?.let {
                w(this@encodeScanRecord.maxDown.value, it)
            }
            ScanRecordUtils.toServiceDataMap(ScanRecordUtils.getServiceData(scanRecord))?.let {
                u(this@encodeScanRecord.initialPage.value, it)
            }
        }.toString()
    }
}
