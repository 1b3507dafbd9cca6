/*
 * Wraps a PhoneDaoImpl: it passes the object to the DelegatingTable superclass and also exposes it
 * through a public final field.
 */
package app.data.source;

import app.model.PhoneDaoImpl;

import app.network.DelegatingTable;

public final class DataSourceHolder extends DelegatingTable {

    public final PhoneDaoImpl dataStore;

    public DataSourceHolder(PhoneDaoImpl dataStore) {
        super(dataStore);
        this.dataStore = dataStore;
    }
}
