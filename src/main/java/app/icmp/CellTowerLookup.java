/*
 * Contract returning an Integer-to-String map for a given rat string.
 */
package app.icmp;

import java.util.HashMap;

public interface CellTowerLookup {
    HashMap<Integer, String> lookupCells(String rat);
}
