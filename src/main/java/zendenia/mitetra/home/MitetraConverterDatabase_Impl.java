package zendenia.mitetra.home;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chart.ChartDao;
import app.continues.ContinueDaoImpl;
import credential.CredentialDaoImpl;
import zendenia.mitetra.home.data.DelegatedDao;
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

/**
 * Room database implementation that builds the open helper, the invalidation tracker and the DAO
 * registry. DAO fields are volatile so that double-checked lazy creation publishes fully built
 * instances across threads.
 */
public final class MitetraConverterDatabase_Impl extends MitetraConverterDatabase {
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
    public static List getCallbacks(MitetraConverterDatabase_Impl impl) {
        // Every static accessor named for callbacks returns the same inherited field h. None of
        // them copies it, so callers share and can change that one list.
        return impl.h;
    }

    public static List callbacksOf(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbackListOf(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    public static void setDatabase(MitetraConverterDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Writes the inherited field a directly. Nothing here is locked or checked, so the caller
        // must make sure the database handle it passes is the one now open.
        impl.a = database;
    }

    public static List getCallbackList(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    public static List currentCallbacks(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    public static List registeredCallbacks(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    public static void initDatabase(MitetraConverterDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.t(database);
    }

    public static List databaseCallbacks(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    public static List listCallbacks(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    public static List callbacks(MitetraConverterDatabase_Impl impl) {
        return impl.h;
    }

    @Override
    public final DownloadDao converterDao() {
        DownloadDao dao;
        if (this.downloadDao != null) {
            DownloadDao current = this.downloadDao;
            return current;
        } else {
            synchronized (this) {
                if (this.downloadDao == null) {
                    this.downloadDao = new DownloadDao(this);
                }
                // The result is read back while still holding the lock, so the value returned is
                // always the instance that was stored.
                dao = this.downloadDao;
            }
            return dao;
        }
    }

    @Override
    public final InvalidationTracker g() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Every table name here must match a table created by the schema delegate, otherwise
        // invalidation observers for that table will never fire. Both maps are empty, so no view
        // or shadow-table mapping is declared.
        return new InvalidationTracker(this, hashMap, hashMap2, "download", "phone", "legacy", "playback", "continues", "file", "delegated", "died", "charts", "embedding", "purple", "fine", "item", "credential", "output");
    }

    @Override
    public final SupportSQLiteOpenHelper h(DatabaseConfiguration config) {
        // The two hash strings are identity hashes of the schema. RoomOpenHelper compares them
        // with the hash stored in the opened database file, so they must change whenever the
        // schema changes.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new MitetraSchemaDelegate(this), "9262452e0c3178859c519fed10e6b322", "bcdeed88de1a1fab4f32acd258763f14");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(roomOpenHelper);
        // The database file name and the helper factory both come from the configuration; this
        // method adds only the open callback.
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final List j(Map map) {
        // No automatic migrations are supplied, so version changes depend on whatever migrations
        // the configuration provides.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set n() {
        return new HashSet();
    }

    @Override
    public final Map o() {
        // Every DAO type is mapped to an empty list, meaning none of them requires a type
        // converter.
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
