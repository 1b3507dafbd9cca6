/*
 * Room database implementation with fifteen tables and one DAO per table. Each accessor builds its
 * DAO the first time it is called and then returns the same instance. clearAllTables and
 * createInvalidationTracker list the same fifteen table names, so those two lists have to change
 * together. createOpenHelper puts a RoomOpenHelper, driven by MitetraSchemaDelegate built on this
 * instance, between the configured SQLite helper factory and the database. The static accessors
 * give outside code direct access to the inherited callback list and database field, and to
 * invalidation tracker setup.
 */
package zendenia.mitetra.home;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chart.ChartDao;
import app.continues.ContinueDaoImpl;
import credential.CredentialDaoImpl;
import zendenia.mitetra.home.delegated.DelegatedDao;
import zendenia.mitetra.home.data.dao.FineDaoImpl;
import zendenia.mitetra.home.legacy.LegacyDaoImpl;
import app.dao.died.DiedDao;
import app.db.download.DownloadDao;
import app.embedding.EmbeddingDao;
import mitetra.converter.dao.FileDao;
import app.item.ItemDao;
import androidx.room.migration.Migration;
import app.output.db.OutputDao;
import app.model.PhoneDaoImpl;
import app.playback2.PlaybackDao;
import app.store.PurpleDao;
import app.consent.MitetraSchemaDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MitetraConverterDatabase_Impl extends MitetraConverterDatabase {
    /**
     * Each DAO field stays null until its accessor first runs. The fields are volatile so the
     * unlocked first read in an accessor sees an instance that another thread fully built inside
     * the lock.
     */
    public volatile ChartDao chartDao;

    public volatile EmbeddingDao embeddingDao;

    public volatile PurpleDao purpleDao;

    public volatile FineDaoImpl fineDao;

    public volatile ItemDao itemDao;

    public volatile CredentialDaoImpl credentialDao;

    public volatile OutputDao outputDao;

    public volatile DownloadDao downloadDao;

    public volatile PhoneDaoImpl phoneDao;

    public volatile LegacyDaoImpl legacyDao;

    public volatile PlaybackDao playbackDao;

    public volatile ContinueDaoImpl continueDao;

    public volatile FileDao fileDao;

    public volatile DelegatedDao delegatedDao;

    public volatile DiedDao diedDao;

    // Accessors used by the schema delegate for the inherited database state.
    public static List getDropCallbacks(MitetraConverterDatabase_Impl impl) {
        // Every static accessor named for callbacks returns the same inherited field mCallbacks. None of
        // them copies it, so callers share and can change that one list.
        return impl.mCallbacks;
    }

    public static List getDropCallbacksToCount(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacksToRun(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(MitetraConverterDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Writes the inherited field mDatabase directly. Nothing here is locked or checked, so the caller
        // must make sure the database handle it passes is the one now open.
        impl.mDatabase = database;
    }

    public static List getCreateCallbacks(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksToCount(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksToRun(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Sets up the invalidation tracker on the given database by passing it straight to the
     * inherited internalInitInvalidationTracker.
     */
    public static void callOnCreate(MitetraConverterDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getOpenCallbacks(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksToCount(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksToRun(MitetraConverterDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final DownloadDao converterDao() {
        // Uses the same double-checked locking as the other accessors, only written differently.
        // The local dao holds the value read under the lock, so the return does not read the field
        // again.
        DownloadDao dao;
        if (this.downloadDao != null) {
            DownloadDao current = this.downloadDao;
            return current;
        } else {
            synchronized (this) {
                if (this.downloadDao == null) {
                    this.downloadDao = new DownloadDao(this);
                }
                dao = this.downloadDao;
            }
            return dao;
        }
    }

    @Override
    public final ChartDao chartDao() {
        // The first null check avoids taking the lock once the DAO exists. The second check, made
        // under the lock on this, stops two threads that both saw null from each creating a DAO.
        // Each database object therefore hands out one instance per DAO type.
        if (this.chartDao == null) {
            synchronized (this) {
                if (this.chartDao == null) {
                    this.chartDao = new ChartDao(this);
                }
            }
        }
        return this.chartDao;
    }

    @Override
    public final EmbeddingDao embeddingDao() {
        if (this.embeddingDao == null) {
            synchronized (this) {
                if (this.embeddingDao == null) {
                    this.embeddingDao = new EmbeddingDao(this);
                }
            }
        }
        return this.embeddingDao;
    }

    @Override
    public final PurpleDao purpleDao() {
        if (this.purpleDao == null) {
            synchronized (this) {
                if (this.purpleDao == null) {
                    this.purpleDao = new PurpleDao(this);
                }
            }
        }
        return this.purpleDao;
    }

    @Override
    public final FineDaoImpl fineDao() {
        if (this.fineDao == null) {
            synchronized (this) {
                if (this.fineDao == null) {
                    this.fineDao = new FineDaoImpl(this);
                }
            }
        }
        return this.fineDao;
    }

    @Override
    public final ItemDao itemDao() {
        if (this.itemDao == null) {
            synchronized (this) {
                if (this.itemDao == null) {
                    this.itemDao = new ItemDao(this);
                }
            }
        }
        return this.itemDao;
    }

    @Override
    public final CredentialDaoImpl credentialDao() {
        if (this.credentialDao == null) {
            synchronized (this) {
                if (this.credentialDao == null) {
                    this.credentialDao = new CredentialDaoImpl(this);
                }
            }
        }
        return this.credentialDao;
    }

    @Override
    public final OutputDao outputDao() {
        if (this.outputDao == null) {
            synchronized (this) {
                if (this.outputDao == null) {
                    this.outputDao = new OutputDao(this);
                }
            }
        }
        return this.outputDao;
    }

    @Override
    public final PhoneDaoImpl phoneDao() {
        if (this.phoneDao == null) {
            synchronized (this) {
                if (this.phoneDao == null) {
                    this.phoneDao = new PhoneDaoImpl(this);
                }
            }
        }
        return this.phoneDao;
    }

    @Override
    public final LegacyDaoImpl legacyDao() {
        if (this.legacyDao == null) {
            synchronized (this) {
                if (this.legacyDao == null) {
                    this.legacyDao = new LegacyDaoImpl(this);
                }
            }
        }
        return this.legacyDao;
    }

    @Override
    public final PlaybackDao playbackDao() {
        if (this.playbackDao == null) {
            synchronized (this) {
                if (this.playbackDao == null) {
                    this.playbackDao = new PlaybackDao(this);
                }
            }
        }
        return this.playbackDao;
    }

    @Override
    public final ContinueDaoImpl continueDao() {
        if (this.continueDao == null) {
            synchronized (this) {
                if (this.continueDao == null) {
                    this.continueDao = new ContinueDaoImpl(this);
                }
            }
        }
        return this.continueDao;
    }

    @Override
    public final FileDao fileDao() {
        if (this.fileDao == null) {
            synchronized (this) {
                if (this.fileDao == null) {
                    this.fileDao = new FileDao(this);
                }
            }
        }
        return this.fileDao;
    }

    @Override
    public final DelegatedDao delegatedDao() {
        if (this.delegatedDao == null) {
            synchronized (this) {
                if (this.delegatedDao == null) {
                    this.delegatedDao = new DelegatedDao(this);
                }
            }
        }
        return this.delegatedDao;
    }

    @Override
    public final DiedDao diedDao() {
        if (this.diedDao == null) {
            synchronized (this) {
                if (this.diedDao == null) {
                    this.diedDao = new DiedDao(this);
                }
            }
        }
        return this.diedDao;
    }

    /**
     * Empties the fifteen tables in one transaction, then checkpoints the log and, outside any
     * transaction, compacts the file.
     */
    @Override
    public final void clearAllTables() {
        // Deleting every row blocks the thread, so the call is rejected on the main thread before
        // any work starts.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // A delete with a null where clause removes every row of that table. If any delete
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back all of the
            // deletions together.
            for (String table : new String[]{"download", "phone", "legacy", "playback", "continues", "file", "delegated", "died", "charts", "embedding", "purple", "fine", "item", "credential", "output"}) {
                database.delete(table, null, null);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller had already opened an
            // outer transaction, endTransaction leaves it open and compaction is skipped.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The first empty map means no table is shadowed by another. The second means no view is
        // tracked.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Observers are notified only for the tables named here. A table added to the schema but
        // left out of this list would change without any invalidation being sent.
        return new InvalidationTracker(this, hashMap, hashMap2, "download", "phone", "legacy", "playback", "continues", "file", "delegated", "died", "charts", "embedding", "purple", "fine", "item", "credential", "output");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings are passed as RoomOpenHelper's identity hash and legacy hash. It
        // compares them with the hash stored in the database when it opens, so they must match the
        // schema that MitetraSchemaDelegate creates.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new MitetraSchemaDelegate(this), "9262452e0c3178859c519fed10e6b322", "bcdeed88de1a1fab4f32acd258763f14");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        // Registering the RoomOpenHelper as the callback sends the create, upgrade and open events
        // through it. The factory from the configuration then builds the actual helper.
        builder.callback(roomOpenHelper);
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // There are no auto migrations, and the map argument is ignored.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Maps each of the fifteen DAO classes to an empty list, meaning none of them needs a type
        // converter supplied from outside.
        HashMap map = new HashMap();
        map.put(DownloadDao.class, Collections.emptyList());
        map.put(PhoneDaoImpl.class, Collections.emptyList());
        map.put(LegacyDaoImpl.class, Collections.emptyList());
        map.put(PlaybackDao.class, Collections.emptyList());
        map.put(ContinueDaoImpl.class, Collections.emptyList());
        map.put(FileDao.class, Collections.emptyList());
        map.put(DelegatedDao.class, Collections.emptyList());
        map.put(DiedDao.class, Collections.emptyList());
        map.put(ChartDao.class, Collections.emptyList());
        map.put(EmbeddingDao.class, Collections.emptyList());
        map.put(PurpleDao.class, Collections.emptyList());
        map.put(FineDaoImpl.class, Collections.emptyList());
        map.put(ItemDao.class, Collections.emptyList());
        map.put(CredentialDaoImpl.class, Collections.emptyList());
        map.put(OutputDao.class, Collections.emptyList());
        return map;
    }
}
