/*
 * Value record pairing a numeric id with a name; equality, hashing and the text form all use both
 * fields.
 */
package app.icmp;

public final class BroadcastReceiverRow {

    public final long id;

    public final String name;

    public BroadcastReceiverRow(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BroadcastReceiverRow)) return false;

        BroadcastReceiverRow broadcastReceiverRow = (BroadcastReceiverRow) other;
        if (this.id != broadcastReceiverRow.id) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.name, broadcastReceiverRow.name);
    }

    @Override
    public int hashCode() {
        int idHash = Long.hashCode(this.id);
        // Uses the usual 31 multiplier over the two field hashes, so rows that are equal under
        // equals always produce the same hash.
        int result = idHash * 31 + this.name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BroadcastReceiverTableRow(id=" + this.id + ", name=" + this.name + ')';
    }
}
