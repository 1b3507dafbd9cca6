/*
 * Pairs a fixed file name with a preferences object that is assigned later.
 */
package scanner;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The database's second preferences store: its file name and, once the database is initialised,
 * the preferences opened under it.
 */
public final class SecondaryDbConfig {
    /**
     * lazyOf builds an already-computed Lazy, so reading it only returns the name.
     */
    public final Lazy databaseName = LazyKt.lazyOf("secondary");
    /**
     * Stays null until a caller assigns it.
     */
    public SharedPreferences database;
}
