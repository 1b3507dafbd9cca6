/*
 * Cell-category trigger source. In its constructor it subscribes to the given monitor, and each
 * cell-info change calls notifyDataSourceUpdated. It reports a fixed list of five cell triggers:
 * GSM, LTE, NR, CDMA and WCDMA.
 */
package app.icmp;

import android.telephony.CellInfo;

import java.util.List;

import cellinfo.CellsInfoListener;
import triggers.TriggerCategory;
import triggers.TriggerState;

public final class CellTriggerDataSource extends TriggerDataSource {

    public final CellInfoMonitor cellInfoMonitor;

    public TriggerCategory currentTriggerCategory;

    public final List<TriggerState> supportedTriggerTypes;

    public CellTriggerDataSource(CellInfoMonitor cellInfoMonitor) {
        this.cellInfoMonitor = cellInfoMonitor;
        this.currentTriggerCategory = TriggerCategory.CELL_TRIGGER;
        // A fixed list built once; getTriggers returns this same list on every call.
        this.supportedTriggerTypes = kotlin.collections.CollectionsKt.listOf(new TriggerState[]{
                TriggerState.GSM_CELL,
                TriggerState.LTE_CELL,
                TriggerState.NR_CELL,
                TriggerState.CDMA_CELL,
                TriggerState.WCDMA_CELL});

        // The listener is registered during construction, so updates reach this source from
        // creation onward with no separate start call.
        cellInfoMonitor.addCellsInfoListener(
                new CellsInfoListener() {
                    @Override
                    public final void onCellsInfoChanged(List<? extends CellInfo> cellsInfo) {
                        Logger.debug("CellTriggerDataSource", "onCellsInfoChanged() called with: cellsInfo = " + cellsInfo);
                        CellTriggerDataSource.this.notifyDataSourceUpdated();
                    }
                });
    }

    @Override
    public final TriggerCategory getTriggerConfig() {
        return this.currentTriggerCategory;
    }

    @Override
    public final List<TriggerState> getTriggers() {
        return this.supportedTriggerTypes;
    }
}
