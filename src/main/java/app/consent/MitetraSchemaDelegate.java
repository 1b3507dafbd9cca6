/*
 * Creates, drops and checks the tables of a fifteen-table Room database, and forwards lifecycle
 * events to the callbacks registered on a MitetraConverterDatabase_Impl object. Room's open helper
 * calls createAllTables on a new file, dropAllTables when it rebuilds the file destructively,
 * onPreMigrate and onPostMigrate around migrations, onValidateSchema to compare the file with the
 * expected shape, and onCreate and onOpen at those lifecycle points. The only state is the db
 * field. Every callback list and the stored connection are reached through static accessors on
 * that object, so this delegate keeps no lists or connection of its own. onValidateSchema changes
 * nothing and only reports the first table that differs.
 */
package app.consent;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Describes the fifteen tables of this database in three matching forms: the DDL in createAllTables,
 * the DROP list in dropAllTables, and the expected shape checked in onValidateSchema. Any change to a
 * column, a type, a nullability or an index must be made in all three, or onValidateSchema will
 * report a mismatch for a freshly created database.
 */
public final class MitetraSchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * Used only through the static accessors on MitetraConverterDatabase_Impl, which read and
     * update the database object's callback lists and its current connection.
     */
    public final MitetraConverterDatabase_Impl db;

    /**
     * Binds the delegate to one database object. Every later method sends that object to the
     * static accessors, so the object passed here decides whose callback lists run and which
     * database receives the open connection.
     */
    public MitetraSchemaDelegate(MitetraConverterDatabase_Impl db) {
        // The 45 passed to the superclass is the schema version this delegate describes. Changing
        // the schema here without raising it leaves existing databases at a version whose shape no
        // longer matches what onValidateSchema expects.
        super(45);
        // The field is final and is set only here, so every callback loop and the onOpen hand-off
        // work on this same object for the delegate's whole life.
        this.db = db;
    }

    /**
     * Creates every table and index from nothing. Each statement uses IF NOT EXISTS, so running
     * this against a database that already holds some of these objects skips them rather than
     * failing. An existing object with a different shape is left untouched; only onValidateSchema would reveal
     * the difference.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // accept_encoding is the INTEGER PRIMARY KEY with AUTOINCREMENT in all fifteen tables, so
        // SQLite keeps a counter in its sqlite_sequence table and does not reuse a deleted row's
        // id. In `download` the five REAL columns from `expand` to `original` are the only
        // nullable ones. The other columns need a value on every insert, because no column has a
        // DEFAULT clause.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `download` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accept_ranges` INTEGER NOT NULL, `category` INTEGER NOT NULL, `close` REAL NOT NULL, `contact` REAL NOT NULL, `device` TEXT NOT NULL, `expand` REAL, `expire` REAL, `fixed` REAL, `mounted` REAL, `original` REAL, `distances` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL)");
        // This index covers the same column as the INTEGER PRIMARY KEY. It must stay, because onValidateSchema
        // expects an index with exactly this name and column.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_download_accept_encoding` ON `download` (`accept_encoding`)");
        // A plain index, so repeated category values are allowed. Each category is made unique
        // only in combination with close and contact, through the next index.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_download_category` ON `download` (`category`)");
        // All three columns are NOT NULL, so every row takes part in the uniqueness check. For
        // example, a second row with category 3, close 1.5 and contact 2.0 breaks the constraint.
        // Changing contact to 2.5 makes the row allowed. What happens on a breach depends on the
        // conflict clause of the insert that causes it.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_category_close_contact` ON `download` (`category`, `close`, `contact`)");
        // Every column in `phone` is NOT NULL, so each of the fourteen non-key columns needs a
        // value on insert. The onValidateSchema block for `phone` marks all fifteen columns
        // not-null to match.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `phone` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loading` TEXT NOT NULL, `clipboard` TEXT NOT NULL, `pref_kbps` TEXT NOT NULL, `pref_fix_ignore_doze` TEXT NOT NULL, `browse` TEXT NOT NULL, `buffering` TEXT NOT NULL, `track` TEXT NOT NULL, `downloading` INTEGER NOT NULL, `lhd_stream` TEXT NOT NULL, `like_gecko_chrome` INTEGER NOT NULL, `loaded` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `quality` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_phone_accept_encoding` ON `phone` (`accept_encoding`)");
        // Non-unique, so many rows can share one add_to_cart value. Phone, legacy and each of the
        // tables that share the constructed/decode_data layout carry an index of this form.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_phone_add_to_cart` ON `phone` (`add_to_cart`)");
        // The six columns are all NOT NULL, so no NULL can slip past the check. Two rows conflict
        // only when accept_language, track, browse, buffering, downloading and quality are all
        // equal. A row that differs in any one of them, such as quality alone, is accepted.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phone_accept_language_track_browse_buffering_downloading_quality` ON `phone` (`accept_language`, `track`, `browse`, `buffering`, `downloading`, `quality`)");
        // `legacy` has no unique index. Apart from the generated key, any number of rows with
        // identical async, accept_language, chrome and add_to_cart values can exist side by side.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `legacy` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `async` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `chrome` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_legacy_accept_encoding` ON `legacy` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_legacy_add_to_cart` ON `legacy` (`add_to_cart`)");
        // Six columns here are nullable: artwork, blocked, cmd, force, freq and the others
        // declared without NOT NULL. Three of them (artwork, blocked, cmd) are in the unique index
        // below, which changes how duplicates are found.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `playback` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accept_language` INTEGER NOT NULL, `artwork` TEXT, `blocked` TEXT, `cmd` INTEGER, `complete` TEXT NOT NULL, `force` INTEGER, `fps` INTEGER NOT NULL, `external` INTEGER NOT NULL, `fakes` INTEGER NOT NULL, `freq` TEXT, `distances` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_playback_accept_encoding` ON `playback` (`accept_encoding`)");
        // The single-column index on `external` is not unique. Uniqueness for `external` applies
        // only inside the six-column index below.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_playback_external` ON `playback` (`external`)");
        // SQLite treats NULLs in a unique index as distinct from one another. Two rows with equal
        // complete, external and fps but artwork NULL in both therefore do not conflict. They
        // conflict only when all six values are equal and none of them is NULL.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playback_complete_external_fps_artwork_blocked_cmd` ON `playback` (`complete`, `external`, `fps`, `artwork`, `blocked`, `cmd`)");
        // constructed, decode_data, accept_language, add_to_cart, distances and formatter appear,
        // all NOT NULL, in `continues` and in file, delegated, died, charts, embedding, fine and
        // credential. Here `locale` and `sizes` are added to that set.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `continues` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `locale` TEXT NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL, `sizes` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_continues_accept_encoding` ON `continues` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_continues_add_to_cart` ON `continues` (`add_to_cart`)");
        // accept_language gets its own non-unique index in each table of the shared layout. In
        // purple and output the index with the same name is declared UNIQUE instead.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_continues_accept_language` ON `continues` (`accept_language`)");
        // All three indexed columns are NOT NULL. Every pair of rows with the same decode_data,
        // locale and constructed conflicts, whatever their other values.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_continues_decode_data_locale_constructed` ON `continues` (`decode_data`, `locale`, `constructed`)");
        // `file` adds two nullable TEXT columns, resolution and crash, to the shared layout. Both
        // are in the unique index, so rows with NULL there are never seen as duplicates of each
        // other.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `file` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `resolution` TEXT, `crash` TEXT, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_file_accept_encoding` ON `file` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_file_add_to_cart` ON `file` (`add_to_cart`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_file_accept_language` ON `file` (`accept_language`)");
        // Column order is decode_data, constructed, crash, resolution. For example, two rows with
        // decode_data 7 and the same constructed text can both exist if either has crash or
        // resolution NULL.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_decode_data_constructed_crash_resolution` ON `file` (`decode_data`, `constructed`, `crash`, `resolution`)");
        // `delegated` has five nullable columns: asynchronous, delimiter, failed_status, preserve
        // and stream. failed_status is the only one outside the unique index below, so its value
        // never affects whether a row is a duplicate.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `delegated` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `acquired` TEXT NOT NULL, `asynchronous` INTEGER, `delimiter` INTEGER, `failed_status` INTEGER, `preserve` TEXT, `stream` TEXT, `accept_language` INTEGER NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_delegated_accept_encoding` ON `delegated` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_delegated_add_to_cart` ON `delegated` (`add_to_cart`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_delegated_accept_language` ON `delegated` (`accept_language`)");
        // Four of the six indexed columns can be NULL. A duplicate is rejected only when
        // decode_data, acquired, delimiter, asynchronous, preserve and stream are all equal and
        // all present. The order in the list must match the order in the onValidateSchema block
        // for `delegated`.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_delegated_decode_data_acquired_delimiter_asynchronous_preserve_stream` ON `delegated` (`decode_data`, `acquired`, `delimiter`, `asynchronous`, `preserve`, `stream`)");
        // `died` adds a NOT NULL INTEGER blacklist to the shared layout. Every column is required.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `died` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `blacklist` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_died_accept_encoding` ON `died` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_died_add_to_cart` ON `died` (`add_to_cart`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_died_accept_language` ON `died` (`accept_language`)");
        // With no nullable column in this index, two rows whose decode_data, constructed and
        // blacklist are equal always conflict.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_died_decode_data_constructed_blacklist` ON `died` (`decode_data`, `constructed`, `blacklist`)");
        // token is the only nullable column in `charts`, and it is last in the unique index below.
        // Setting token to NULL lets rows that are otherwise equal stand together.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `charts` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `finish` TEXT NOT NULL, `price` TEXT NOT NULL, `accept_language` INTEGER NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL, `token` TEXT)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_charts_accept_encoding` ON `charts` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_charts_add_to_cart` ON `charts` (`add_to_cart`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_charts_accept_language` ON `charts` (`accept_language`)");
        // The five-column key ends in token. For example, rows with decode_data 1, constructed
        // text A, and the same finish and price can repeat as long as their token values differ or
        // are NULL.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_charts_decode_data_constructed_finish_price_token` ON `charts` (`decode_data`, `constructed`, `finish`, `price`, `token`)");
        // `embedding` has exactly the shared layout with no extra columns. Its three secondary
        // indexes and one unique index follow the same pattern as the other tables of that layout.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `embedding` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_embedding_accept_encoding` ON `embedding` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_embedding_add_to_cart` ON `embedding` (`add_to_cart`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_embedding_accept_language` ON `embedding` (`accept_language`)");
        // Only decode_data and constructed decide uniqueness here. Each pair of those values can
        // appear at most once in `embedding`.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_embedding_decode_data_constructed` ON `embedding` (`decode_data`, `constructed`)");
        // `purple` does not use the shared layout. Its nullable columns are track and muted, and
        // distortion and actual_data_length are required integers.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `purple` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `distortion` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `actual_data_length` INTEGER NOT NULL, `track` TEXT, `muted` TEXT, `add_to_cart` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_purple_accept_encoding` ON `purple` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_purple_add_to_cart` ON `purple` (`add_to_cart`)");
        // A UNIQUE index on the single NOT NULL column accept_language allows at most one `purple`
        // row for each accept_language value. A second insert with, for example, accept_language 5
        // conflicts with the first.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purple_accept_language` ON `purple` (`accept_language`)");
        // `fine` adds a NOT NULL transcript_list integer, and that column sits second in the
        // unique index below.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `fine` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transcript_list` INTEGER NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_fine_accept_encoding` ON `fine` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_fine_add_to_cart` ON `fine` (`add_to_cart`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_fine_accept_language` ON `fine` (`accept_language`)");
        // The three indexed columns are all required. A duplicate triple of decode_data,
        // transcript_list and constructed always conflicts.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fine_decode_data_transcript_list_constructed` ON `fine` (`decode_data`, `transcript_list`, `constructed`)");
        // `item` is the widest table. Its columns come in groups that share a name prefix, such as
        // share, message, origin, throttled and octet. The four octet columns and a few others
        // (historyopus, messagemacintosh, messagequalities) are nullable. The column list here and
        // the column map in onValidateSchema must list the same names with the same types and
        // nullability.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `item` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `artistartist_name` TEXT NOT NULL, `artistduration` TEXT NOT NULL, `searchpref_conn_proxy` INTEGER NOT NULL, `historypref_conn_proxy` INTEGER NOT NULL, `historydomain` INTEGER NOT NULL, `historyopus` TEXT, `historymigrated` INTEGER NOT NULL, `sharepref_conn_proxy` INTEGER NOT NULL, `sharecanceled` INTEGER NOT NULL, `shareenqueue` INTEGER NOT NULL, `sharelanguage` INTEGER NOT NULL, `shareplaying` INTEGER NOT NULL, `shareredirect` INTEGER NOT NULL, `sharespeed` INTEGER NOT NULL, `sharespend` INTEGER NOT NULL, `sharethumbs` INTEGER NOT NULL, `shareyt_player` TEXT NOT NULL, `shareappId` TEXT NOT NULL, `messagepref_conn_proxy` INTEGER NOT NULL, `messagemigrated` INTEGER NOT NULL, `messagetxt` INTEGER NOT NULL, `messagecollapse` INTEGER NOT NULL, `messageexp` INTEGER NOT NULL, `messageextern` INTEGER NOT NULL, `messagefmt` REAL NOT NULL, `messageinput` INTEGER NOT NULL, `messageitems` INTEGER NOT NULL, `messagekbps` INTEGER NOT NULL, `messagemacintosh` INTEGER, `messagequalities` INTEGER, `messagetrack_time` INTEGER NOT NULL, `messagetracks` REAL NOT NULL, `messagecomplexity` INTEGER NOT NULL, `messagefile_group` REAL NOT NULL, `messagegame_recorder` INTEGER NOT NULL, `messagenotices` INTEGER NOT NULL, `messageplayed` INTEGER NOT NULL, `messagederived` INTEGER NOT NULL, `messagenormalize` INTEGER NOT NULL, `messagerequest_failed` INTEGER NOT NULL, `messagescenario` INTEGER NOT NULL, `originpref_conn_proxy` INTEGER NOT NULL, `originbookmark` INTEGER NOT NULL, `originboost` INTEGER NOT NULL, `originstats` INTEGER NOT NULL, `origincipher` INTEGER NOT NULL, `originstories` INTEGER NOT NULL, `originconnecting` INTEGER NOT NULL, `origincontent` INTEGER NOT NULL, `origininject` INTEGER NOT NULL, `origininternal` INTEGER NOT NULL, `originload` REAL NOT NULL, `originmbps` INTEGER NOT NULL, `originsubject` TEXT NOT NULL, `origindirects` INTEGER NOT NULL, `sitepref_conn_proxy` INTEGER NOT NULL, `sitecurrency` INTEGER NOT NULL, `sitemusic` INTEGER NOT NULL, `sitelocal` INTEGER NOT NULL, `sitemedium` INTEGER NOT NULL, `sitephoto` INTEGER NOT NULL, `siteposters` INTEGER NOT NULL, `fetchpref_conn_proxy` INTEGER NOT NULL, `fetchadaptive` INTEGER NOT NULL, `fetchreaction` INTEGER NOT NULL, `throttledpref_conn_proxy` INTEGER NOT NULL, `throttledestimate` INTEGER NOT NULL, `throttledmutate` INTEGER NOT NULL, `throttledabsolute` INTEGER NOT NULL, `throttledalphanumeric` INTEGER NOT NULL, `throttledauthenticator` INTEGER NOT NULL, `throttledbidirectional` INTEGER NOT NULL, `throttledbinding` INTEGER NOT NULL, `throttledcloud_storage` INTEGER NOT NULL, `throttledcompatibility` INTEGER NOT NULL, `throttledcredentials` INTEGER NOT NULL, `throttleddirect` INTEGER NOT NULL, `throttledeffective` INTEGER NOT NULL, `throttledoffers` INTEGER NOT NULL, `throttledoverlay` INTEGER NOT NULL, `throttledstereo` INTEGER NOT NULL, `throttledlens_type` INTEGER NOT NULL, `octetpref_conn_proxy` INTEGER, `octetasynchronously` TEXT, `octetpreferred` TEXT, `octetrotation_degrees` TEXT)");
        // The only index on `item` is this non-unique one on its key. No combination of columns is
        // kept unique, and the table has no add_to_cart or accept_language index even though it
        // has both columns.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_item_accept_encoding` ON `item` (`accept_encoding`)");
        // `credential` adds one required TEXT column, drained, to the shared layout. drained is
        // outside the unique index, so it does not count toward duplicates.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `credential` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `constructed` TEXT NOT NULL, `decode_data` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL, `distances` INTEGER NOT NULL, `formatter` INTEGER NOT NULL, `drained` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_credential_accept_encoding` ON `credential` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_credential_add_to_cart` ON `credential` (`add_to_cart`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_credential_accept_language` ON `credential` (`accept_language`)");
        // The unique key is the same two-column pair as in `embedding`: decode_data and
        // constructed.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_credential_decode_data_constructed` ON `credential` (`decode_data`, `constructed`)");
        // `output` does not use the shared layout. execute and error are required integers and
        // builtin is required text.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `output` (`accept_encoding` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `execute` INTEGER NOT NULL, `builtin` TEXT NOT NULL, `error` INTEGER NOT NULL, `accept_language` INTEGER NOT NULL, `add_to_cart` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_output_accept_encoding` ON `output` (`accept_encoding`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_output_add_to_cart` ON `output` (`add_to_cart`)");
        // As in `purple`, a UNIQUE index on accept_language alone allows at most one `output` row
        // per accept_language value.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_output_accept_language` ON `output` (`accept_language`)");
        // The bookkeeping table is created last. dropAllTables does not drop it, so it outlasts a
        // destructive rebuild of the entity tables.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row. Running createAllTables again
        // overwrites that row instead of adding a second one or failing on the primary key.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9262452e0c3178859c519fed10e6b322')");
    }

    /**
     * Drops the fifteen entity tables, then runs the destructive-migration callbacks registered on
     * db. SQLite removes a table's indexes along with the table, so no DROP INDEX is needed.
     * room_master_table is left in place.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF EXISTS lets this run on a partly built file. A table that is already missing is
        // skipped without raising an error.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `download`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `phone`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `legacy`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `playback`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `continues`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `file`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `delegated`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `died`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `charts`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `embedding`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `purple`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `fine`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `item`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `credential`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `output`");
        // A null list means no drop callbacks were registered, so the loop is skipped and the
        // method ends after the DROP statements.
        List<?> list = MitetraConverterDatabase_Impl.getDropCallbacks(db);
        if (list != null) {
            // The loop bound comes from getDropCallbacksToCount and each element from
            // getDropCallbacksToRun. Every index below that size must exist in the list returned
            // by getDropCallbacksToRun, or get throws IndexOutOfBoundsException. The callbacks run
            // in list order, after all tables are gone.
            int size = MitetraConverterDatabase_Impl.getDropCallbacksToCount(db).size();
            for (int i = 0; i < size; ++i) {
                ((RoomDatabase.Callback) MitetraConverterDatabase_Impl.getDropCallbacksToRun(db).get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Runs the create callbacks registered on db in list order, each with the new connection. It
     * creates no tables itself.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Null stands for no registered create callbacks, in which case nothing runs.
        List<?> list = MitetraConverterDatabase_Impl.getCreateCallbacks(db);
        if (list != null) {
            // As in dropAllTables, the count and the elements come from two different accessors.
            // The list behind getCreateCallbacksToRun must hold at least as many entries as this
            // size.
            int size = MitetraConverterDatabase_Impl.getCreateCallbacksToCount(db).size();
            for (int i = 0; i < size; ++i) {
                ((RoomDatabase.Callback) MitetraConverterDatabase_Impl.getCreateCallbacksToRun(db).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    /**
     * The order matters. The connection is stored on db first, then callOnCreate runs, then the
     * open callbacks run. Anything these steps reach through db therefore already sees this
     * connection.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Stores this connection on db before any callback runs.
        MitetraConverterDatabase_Impl.setDatabase(db, supportSQLiteDatabase);
        // Called with the same db and connection on every open. Whatever it does happens before
        // the open callbacks below.
        MitetraConverterDatabase_Impl.callOnCreate(db, supportSQLiteDatabase);
        // A null list skips the open callbacks. The connection set above stays stored either way.
        List<?> list = MitetraConverterDatabase_Impl.getOpenCallbacks(db);
        if (list != null) {
            // The size comes from getOpenCallbacksToCount while the elements come from
            // getOpenCallbacksToRun. The second list must cover every index below this size.
            int size = MitetraConverterDatabase_Impl.getOpenCallbacksToCount(db).size();
            for (int i = 0; i < size; ++i) {
                ((RoomDatabase.Callback) MitetraConverterDatabase_Impl.getOpenCallbacksToRun(db).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    /**
     * The body is empty, so after migrations finish no extra step runs here. Any post-migration
     * work has to be added to this method.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    /**
     * Does nothing beyond handing the connection to DBUtil.dropFtsSyncTriggers.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * Checks each of the fifteen tables in a fixed order. For each one it builds the expected
     * TableInfo, reads the live table and compares the two. It returns at the first table that
     * differs, so tables later in the order go unchecked until that one matches. The result is
     * true only when all fifteen are equal. Other tables in the file are never read.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The initial capacity equals the number of put calls that follow, 13 here. It is only a
        // sizing hint, so a column added without changing it still works.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(13);
        // The arguments are name, declared type, not-null flag, primary-key position, default
        // value and a final flag. Position 1 marks accept_encoding as the first and only key
        // column, and every other column passes 0. A null default matches the missing DEFAULT
        // clauses in createAllTables.
        hashMap.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap.put("accept_ranges", new TableInfo.Column("accept_ranges", "INTEGER", true, 0, null, 1));
        hashMap.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        hashMap.put("close", new TableInfo.Column("close", "REAL", true, 0, null, 1));
        hashMap.put("contact", new TableInfo.Column("contact", "REAL", true, 0, null, 1));
        hashMap.put("device", new TableInfo.Column("device", "TEXT", true, 0, null, 1));
        // Each false not-null flag must pair with a column declared without NOT NULL in createAllTables, as
        // `expand` is.
        hashMap.put("expand", new TableInfo.Column("expand", "REAL", false, 0, null, 1));
        hashMap.put("expire", new TableInfo.Column("expire", "REAL", false, 0, null, 1));
        hashMap.put("fixed", new TableInfo.Column("fixed", "REAL", false, 0, null, 1));
        hashMap.put("mounted", new TableInfo.Column("mounted", "REAL", false, 0, null, 1));
        hashMap.put("original", new TableInfo.Column("original", "REAL", false, 0, null, 1));
        hashMap.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        // An empty foreign-key set means the live table must also have no FOREIGN KEY clauses.
        // None of the CREATE TABLE statements declares one.
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<TableInfo.Index>(3);
        // Index names, uniqueness flags, column order and the ASC sort orders must all match the
        // CREATE INDEX statements in createAllTables.
        hashSet2.add(new TableInfo.Index("index_download_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet2.add(new TableInfo.Index("index_download_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        // The true flag marks the UNIQUE index. Reordering its columns here or in createAllTables makes the two
        // shapes unequal.
        hashSet2.add(new TableInfo.Index("index_download_category_close_contact", true, Arrays.asList("category", "close", "contact"), Arrays.asList("ASC", "ASC", "ASC")));
        // Pairs the table name with the expected columns, foreign keys and indexes. The name
        // passed here must equal the name given to TableInfo.read two lines later.
        TableInfo tableInfo = new TableInfo("download", hashMap, hashSet, hashSet2);
        // TableInfo.read reads the table as it exists on this connection, so the check reflects the
        // file on disk rather than the declarations above.
        TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, "download");
        // Returning at the first mismatch means a broken `download` table hides any problems in
        // the fourteen tables after it.
        if (!tableInfo.equals(tableInfo2)) {
            // The message prints both TableInfo values in full, so the differing column or index
            // can be found by comparing the Expected and Found parts.
            return new RoomOpenHelper.ValidationResult(false, "download(zendenia.mitetra.v3.Download).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        // The `phone` block follows the same steps as the `download` block: build the columns,
        // foreign keys and indexes, read the live table, compare, and return on a mismatch.
        HashMap<String, TableInfo.Column> hashMap2 = new HashMap<String, TableInfo.Column>(15);
        hashMap2.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap2.put("loading", new TableInfo.Column("loading", "TEXT", true, 0, null, 1));
        hashMap2.put("clipboard", new TableInfo.Column("clipboard", "TEXT", true, 0, null, 1));
        hashMap2.put("pref_kbps", new TableInfo.Column("pref_kbps", "TEXT", true, 0, null, 1));
        hashMap2.put("pref_fix_ignore_doze", new TableInfo.Column("pref_fix_ignore_doze", "TEXT", true, 0, null, 1));
        hashMap2.put("browse", new TableInfo.Column("browse", "TEXT", true, 0, null, 1));
        hashMap2.put("buffering", new TableInfo.Column("buffering", "TEXT", true, 0, null, 1));
        hashMap2.put("track", new TableInfo.Column("track", "TEXT", true, 0, null, 1));
        hashMap2.put("downloading", new TableInfo.Column("downloading", "INTEGER", true, 0, null, 1));
        hashMap2.put("lhd_stream", new TableInfo.Column("lhd_stream", "TEXT", true, 0, null, 1));
        hashMap2.put("like_gecko_chrome", new TableInfo.Column("like_gecko_chrome", "INTEGER", true, 0, null, 1));
        hashMap2.put("loaded", new TableInfo.Column("loaded", "INTEGER", true, 0, null, 1));
        hashMap2.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap2.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap2.put("quality", new TableInfo.Column("quality", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes are expected, matching the three CREATE INDEX statements for `phone`. An
        // index dropped or added in the file makes the sets unequal.
        HashSet<TableInfo.Index> hashSet4 = new HashSet<TableInfo.Index>(3);
        hashSet4.add(new TableInfo.Index("index_phone_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet4.add(new TableInfo.Index("index_phone_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet4.add(new TableInfo.Index("index_phone_accept_language_track_browse_buffering_downloading_quality", true, Arrays.asList("accept_language", "track", "browse", "buffering", "downloading", "quality"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo3 = new TableInfo("phone", hashMap2, hashSet3, hashSet4);
        TableInfo tableInfo4 = TableInfo.read(supportSQLiteDatabase, "phone");
        if (!tableInfo3.equals(tableInfo4)) {
            return new RoomOpenHelper.ValidationResult(false, "phone(zendenia.mitetra.v3.Phone).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfo4);
        }
        // `legacy` has five columns and is the only table whose index set holds just two entries,
        // because no unique index is declared for it.
        HashMap<String, TableInfo.Column> hashMap3 = new HashMap<String, TableInfo.Column>(5);
        hashMap3.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap3.put("async", new TableInfo.Column("async", "INTEGER", true, 0, null, 1));
        hashMap3.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap3.put("chrome", new TableInfo.Column("chrome", "INTEGER", true, 0, null, 1));
        hashMap3.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet6 = new HashSet<TableInfo.Index>(2);
        hashSet6.add(new TableInfo.Index("index_legacy_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet6.add(new TableInfo.Index("index_legacy_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        TableInfo tableInfo5 = new TableInfo("legacy", hashMap3, hashSet5, hashSet6);
        TableInfo tableInfo6 = TableInfo.read(supportSQLiteDatabase, "legacy");
        if (!tableInfo5.equals(tableInfo6)) {
            return new RoomOpenHelper.ValidationResult(false, "legacy(zendenia.mitetra.v3.Legacy).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfo6);
        }
        // The nullable playback columns (artwork, blocked, cmd, force, freq) carry false here.
        // Changing NOT NULL on any of them in createAllTables alone causes a mismatch on a freshly
        // created file.
        HashMap<String, TableInfo.Column> hashMap4 = new HashMap<String, TableInfo.Column>(13);
        hashMap4.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap4.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap4.put("artwork", new TableInfo.Column("artwork", "TEXT", false, 0, null, 1));
        hashMap4.put("blocked", new TableInfo.Column("blocked", "TEXT", false, 0, null, 1));
        hashMap4.put("cmd", new TableInfo.Column("cmd", "INTEGER", false, 0, null, 1));
        hashMap4.put("complete", new TableInfo.Column("complete", "TEXT", true, 0, null, 1));
        hashMap4.put("force", new TableInfo.Column("force", "INTEGER", false, 0, null, 1));
        hashMap4.put("fps", new TableInfo.Column("fps", "INTEGER", true, 0, null, 1));
        hashMap4.put("external", new TableInfo.Column("external", "INTEGER", true, 0, null, 1));
        hashMap4.put("fakes", new TableInfo.Column("fakes", "INTEGER", true, 0, null, 1));
        hashMap4.put("freq", new TableInfo.Column("freq", "TEXT", false, 0, null, 1));
        hashMap4.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap4.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet7 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet8 = new HashSet<TableInfo.Index>(3);
        hashSet8.add(new TableInfo.Index("index_playback_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet8.add(new TableInfo.Index("index_playback_external", false, Arrays.asList("external"), Arrays.asList("ASC")));
        // The order artwork, blocked, cmd inside this list has to follow the CREATE UNIQUE INDEX
        // statement. The same three columns in another order count as a different index.
        hashSet8.add(new TableInfo.Index("index_playback_complete_external_fps_artwork_blocked_cmd", true, Arrays.asList("complete", "external", "fps", "artwork", "blocked", "cmd"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo7 = new TableInfo("playback", hashMap4, hashSet7, hashSet8);
        TableInfo tableInfo8 = TableInfo.read(supportSQLiteDatabase, "playback");
        if (!tableInfo7.equals(tableInfo8)) {
            return new RoomOpenHelper.ValidationResult(false, "playback(zendenia.mitetra.v3.Playback).\n Expected:\n" + tableInfo7 + "\n Found:\n" + tableInfo8);
        }
        // `continues` is the first of the shared-layout tables, with nine columns including locale
        // and sizes.
        HashMap<String, TableInfo.Column> hashMap5 = new HashMap<String, TableInfo.Column>(9);
        hashMap5.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap5.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        hashMap5.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap5.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap5.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap5.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap5.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap5.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        hashMap5.put("sizes", new TableInfo.Column("sizes", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet9 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet10 = new HashSet<TableInfo.Index>(4);
        hashSet10.add(new TableInfo.Index("index_continues_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet10.add(new TableInfo.Index("index_continues_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet10.add(new TableInfo.Index("index_continues_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet10.add(new TableInfo.Index("index_continues_decode_data_locale_constructed", true, Arrays.asList("decode_data", "locale", "constructed"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo9 = new TableInfo("continues", hashMap5, hashSet9, hashSet10);
        TableInfo tableInfo10 = TableInfo.read(supportSQLiteDatabase, "continues");
        if (!tableInfo9.equals(tableInfo10)) {
            return new RoomOpenHelper.ValidationResult(false, "continues(zendenia.mitetra.v3.Continues).\n Expected:\n" + tableInfo9 + "\n Found:\n" + tableInfo10);
        }
        // In the `file` block, resolution and crash are the only columns with a false not-null
        // flag, matching their DDL.
        HashMap<String, TableInfo.Column> hashMap6 = new HashMap<String, TableInfo.Column>(9);
        hashMap6.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap6.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap6.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap6.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, 1));
        hashMap6.put("crash", new TableInfo.Column("crash", "TEXT", false, 0, null, 1));
        hashMap6.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap6.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap6.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap6.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet11 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet12 = new HashSet<TableInfo.Index>(4);
        hashSet12.add(new TableInfo.Index("index_file_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet12.add(new TableInfo.Index("index_file_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet12.add(new TableInfo.Index("index_file_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet12.add(new TableInfo.Index("index_file_decode_data_constructed_crash_resolution", true, Arrays.asList("decode_data", "constructed", "crash", "resolution"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo11 = new TableInfo("file", hashMap6, hashSet11, hashSet12);
        TableInfo tableInfo12 = TableInfo.read(supportSQLiteDatabase, "file");
        if (!tableInfo11.equals(tableInfo12)) {
            return new RoomOpenHelper.ValidationResult(false, "file(zendenia.mitetra.v3.File).\n Expected:\n" + tableInfo11 + "\n Found:\n" + tableInfo12);
        }
        // Thirteen columns for `delegated`. The five nullable ones carry false, including
        // failed_status, which is not indexed.
        HashMap<String, TableInfo.Column> hashMap7 = new HashMap<String, TableInfo.Column>(13);
        hashMap7.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap7.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap7.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap7.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap7.put("acquired", new TableInfo.Column("acquired", "TEXT", true, 0, null, 1));
        hashMap7.put("asynchronous", new TableInfo.Column("asynchronous", "INTEGER", false, 0, null, 1));
        hashMap7.put("delimiter", new TableInfo.Column("delimiter", "INTEGER", false, 0, null, 1));
        hashMap7.put("failed_status", new TableInfo.Column("failed_status", "INTEGER", false, 0, null, 1));
        hashMap7.put("preserve", new TableInfo.Column("preserve", "TEXT", false, 0, null, 1));
        hashMap7.put("stream", new TableInfo.Column("stream", "TEXT", false, 0, null, 1));
        hashMap7.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap7.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap7.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet13 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet14 = new HashSet<TableInfo.Index>(4);
        hashSet14.add(new TableInfo.Index("index_delegated_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet14.add(new TableInfo.Index("index_delegated_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet14.add(new TableInfo.Index("index_delegated_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet14.add(new TableInfo.Index("index_delegated_decode_data_acquired_delimiter_asynchronous_preserve_stream", true, Arrays.asList("decode_data", "acquired", "delimiter", "asynchronous", "preserve", "stream"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo13 = new TableInfo("delegated", hashMap7, hashSet13, hashSet14);
        TableInfo tableInfo14 = TableInfo.read(supportSQLiteDatabase, "delegated");
        if (!tableInfo13.equals(tableInfo14)) {
            return new RoomOpenHelper.ValidationResult(false, "delegated(zendenia.mitetra.v3.Delegated).\n Expected:\n" + tableInfo13 + "\n Found:\n" + tableInfo14);
        }
        // `died` is checked with eight required columns and four indexes.
        HashMap<String, TableInfo.Column> hashMap8 = new HashMap<String, TableInfo.Column>(8);
        hashMap8.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap8.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap8.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap8.put("blacklist", new TableInfo.Column("blacklist", "INTEGER", true, 0, null, 1));
        hashMap8.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap8.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap8.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap8.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet15 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet16 = new HashSet<TableInfo.Index>(4);
        hashSet16.add(new TableInfo.Index("index_died_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet16.add(new TableInfo.Index("index_died_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet16.add(new TableInfo.Index("index_died_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet16.add(new TableInfo.Index("index_died_decode_data_constructed_blacklist", true, Arrays.asList("decode_data", "constructed", "blacklist"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo15 = new TableInfo("died", hashMap8, hashSet15, hashSet16);
        TableInfo tableInfo16 = TableInfo.read(supportSQLiteDatabase, "died");
        if (!tableInfo15.equals(tableInfo16)) {
            return new RoomOpenHelper.ValidationResult(false, "died(zendenia.mitetra.v3.Died).\n Expected:\n" + tableInfo15 + "\n Found:\n" + tableInfo16);
        }
        // `charts` has ten columns, and only token is flagged nullable.
        HashMap<String, TableInfo.Column> hashMap9 = new HashMap<String, TableInfo.Column>(10);
        hashMap9.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap9.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap9.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap9.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap9.put("finish", new TableInfo.Column("finish", "TEXT", true, 0, null, 1));
        hashMap9.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        hashMap9.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap9.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap9.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        hashMap9.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet17 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet18 = new HashSet<TableInfo.Index>(4);
        hashSet18.add(new TableInfo.Index("index_charts_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet18.add(new TableInfo.Index("index_charts_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet18.add(new TableInfo.Index("index_charts_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet18.add(new TableInfo.Index("index_charts_decode_data_constructed_finish_price_token", true, Arrays.asList("decode_data", "constructed", "finish", "price", "token"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo tableInfo17 = new TableInfo("charts", hashMap9, hashSet17, hashSet18);
        TableInfo tableInfo18 = TableInfo.read(supportSQLiteDatabase, "charts");
        if (!tableInfo17.equals(tableInfo18)) {
            return new RoomOpenHelper.ValidationResult(false, "charts(zendenia.mitetra.v3.Charts).\n Expected:\n" + tableInfo17 + "\n Found:\n" + tableInfo18);
        }
        // `embedding` is the plain shared layout: seven required columns and four indexes.
        HashMap<String, TableInfo.Column> hashMap10 = new HashMap<String, TableInfo.Column>(7);
        hashMap10.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap10.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap10.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap10.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap10.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap10.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap10.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet19 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet20 = new HashSet<TableInfo.Index>(4);
        hashSet20.add(new TableInfo.Index("index_embedding_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet20.add(new TableInfo.Index("index_embedding_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet20.add(new TableInfo.Index("index_embedding_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet20.add(new TableInfo.Index("index_embedding_decode_data_constructed", true, Arrays.asList("decode_data", "constructed"), Arrays.asList("ASC", "ASC")));
        TableInfo tableInfo19 = new TableInfo("embedding", hashMap10, hashSet19, hashSet20);
        TableInfo tableInfo20 = TableInfo.read(supportSQLiteDatabase, "embedding");
        if (!tableInfo19.equals(tableInfo20)) {
            return new RoomOpenHelper.ValidationResult(false, "embedding(zendenia.mitetra.v3.Embedding).\n Expected:\n" + tableInfo19 + "\n Found:\n" + tableInfo20);
        }
        // `purple` expects seven columns, with track and muted nullable. Its accept_language index
        // below carries true for unique.
        HashMap<String, TableInfo.Column> hashMap11 = new HashMap<String, TableInfo.Column>(7);
        hashMap11.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap11.put("distortion", new TableInfo.Column("distortion", "INTEGER", true, 0, null, 1));
        hashMap11.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap11.put("actual_data_length", new TableInfo.Column("actual_data_length", "INTEGER", true, 0, null, 1));
        hashMap11.put("track", new TableInfo.Column("track", "TEXT", false, 0, null, 1));
        hashMap11.put("muted", new TableInfo.Column("muted", "TEXT", false, 0, null, 1));
        hashMap11.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet21 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet22 = new HashSet<TableInfo.Index>(3);
        hashSet22.add(new TableInfo.Index("index_purple_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet22.add(new TableInfo.Index("index_purple_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        // true here must match the UNIQUE keyword on index_purple_accept_language in
        // createAllTables. A plain index of that name would not compare equal.
        hashSet22.add(new TableInfo.Index("index_purple_accept_language", true, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        TableInfo tableInfo21 = new TableInfo("purple", hashMap11, hashSet21, hashSet22);
        TableInfo tableInfo22 = TableInfo.read(supportSQLiteDatabase, "purple");
        if (!tableInfo21.equals(tableInfo22)) {
            return new RoomOpenHelper.ValidationResult(false, "purple(zendenia.mitetra.v3.Purple).\n Expected:\n" + tableInfo21 + "\n Found:\n" + tableInfo22);
        }
        // `fine` expects eight required columns, with transcript_list among them.
        HashMap<String, TableInfo.Column> hashMap12 = new HashMap<String, TableInfo.Column>(8);
        hashMap12.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap12.put("transcript_list", new TableInfo.Column("transcript_list", "INTEGER", true, 0, null, 1));
        hashMap12.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap12.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap12.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap12.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap12.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap12.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet23 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet24 = new HashSet<TableInfo.Index>(4);
        hashSet24.add(new TableInfo.Index("index_fine_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet24.add(new TableInfo.Index("index_fine_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet24.add(new TableInfo.Index("index_fine_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet24.add(new TableInfo.Index("index_fine_decode_data_transcript_list_constructed", true, Arrays.asList("decode_data", "transcript_list", "constructed"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo23 = new TableInfo("fine", hashMap12, hashSet23, hashSet24);
        TableInfo tableInfo24 = TableInfo.read(supportSQLiteDatabase, "fine");
        if (!tableInfo23.equals(tableInfo24)) {
            return new RoomOpenHelper.ValidationResult(false, "fine(zendenia.mitetra.v3.Fine).\n Expected:\n" + tableInfo23 + "\n Found:\n" + tableInfo24);
        }
        // The capacity of 89 matches the 89 put calls for `item`. Adding a column to the DDL needs
        // a matching put here, or the read table has a column this map lacks.
        HashMap<String, TableInfo.Column> hashMap13 = new HashMap<String, TableInfo.Column>(89);
        hashMap13.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap13.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap13.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap13.put("artistartist_name", new TableInfo.Column("artistartist_name", "TEXT", true, 0, null, 1));
        hashMap13.put("artistduration", new TableInfo.Column("artistduration", "TEXT", true, 0, null, 1));
        hashMap13.put("searchpref_conn_proxy", new TableInfo.Column("searchpref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("historypref_conn_proxy", new TableInfo.Column("historypref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("historydomain", new TableInfo.Column("historydomain", "INTEGER", true, 0, null, 1));
        hashMap13.put("historyopus", new TableInfo.Column("historyopus", "TEXT", false, 0, null, 1));
        hashMap13.put("historymigrated", new TableInfo.Column("historymigrated", "INTEGER", true, 0, null, 1));
        hashMap13.put("sharepref_conn_proxy", new TableInfo.Column("sharepref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("sharecanceled", new TableInfo.Column("sharecanceled", "INTEGER", true, 0, null, 1));
        hashMap13.put("shareenqueue", new TableInfo.Column("shareenqueue", "INTEGER", true, 0, null, 1));
        hashMap13.put("sharelanguage", new TableInfo.Column("sharelanguage", "INTEGER", true, 0, null, 1));
        hashMap13.put("shareplaying", new TableInfo.Column("shareplaying", "INTEGER", true, 0, null, 1));
        hashMap13.put("shareredirect", new TableInfo.Column("shareredirect", "INTEGER", true, 0, null, 1));
        hashMap13.put("sharespeed", new TableInfo.Column("sharespeed", "INTEGER", true, 0, null, 1));
        hashMap13.put("sharespend", new TableInfo.Column("sharespend", "INTEGER", true, 0, null, 1));
        hashMap13.put("sharethumbs", new TableInfo.Column("sharethumbs", "INTEGER", true, 0, null, 1));
        hashMap13.put("shareyt_player", new TableInfo.Column("shareyt_player", "TEXT", true, 0, null, 1));
        hashMap13.put("shareappId", new TableInfo.Column("shareappId", "TEXT", true, 0, null, 1));
        hashMap13.put("messagepref_conn_proxy", new TableInfo.Column("messagepref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagemigrated", new TableInfo.Column("messagemigrated", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagetxt", new TableInfo.Column("messagetxt", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagecollapse", new TableInfo.Column("messagecollapse", "INTEGER", true, 0, null, 1));
        hashMap13.put("messageexp", new TableInfo.Column("messageexp", "INTEGER", true, 0, null, 1));
        hashMap13.put("messageextern", new TableInfo.Column("messageextern", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagefmt", new TableInfo.Column("messagefmt", "REAL", true, 0, null, 1));
        hashMap13.put("messageinput", new TableInfo.Column("messageinput", "INTEGER", true, 0, null, 1));
        hashMap13.put("messageitems", new TableInfo.Column("messageitems", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagekbps", new TableInfo.Column("messagekbps", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagemacintosh", new TableInfo.Column("messagemacintosh", "INTEGER", false, 0, null, 1));
        hashMap13.put("messagequalities", new TableInfo.Column("messagequalities", "INTEGER", false, 0, null, 1));
        hashMap13.put("messagetrack_time", new TableInfo.Column("messagetrack_time", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagetracks", new TableInfo.Column("messagetracks", "REAL", true, 0, null, 1));
        hashMap13.put("messagecomplexity", new TableInfo.Column("messagecomplexity", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagefile_group", new TableInfo.Column("messagefile_group", "REAL", true, 0, null, 1));
        hashMap13.put("messagegame_recorder", new TableInfo.Column("messagegame_recorder", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagenotices", new TableInfo.Column("messagenotices", "INTEGER", true, 0, null, 1));
        hashMap13.put("messageplayed", new TableInfo.Column("messageplayed", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagederived", new TableInfo.Column("messagederived", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagenormalize", new TableInfo.Column("messagenormalize", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagerequest_failed", new TableInfo.Column("messagerequest_failed", "INTEGER", true, 0, null, 1));
        hashMap13.put("messagescenario", new TableInfo.Column("messagescenario", "INTEGER", true, 0, null, 1));
        hashMap13.put("originpref_conn_proxy", new TableInfo.Column("originpref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("originbookmark", new TableInfo.Column("originbookmark", "INTEGER", true, 0, null, 1));
        hashMap13.put("originboost", new TableInfo.Column("originboost", "INTEGER", true, 0, null, 1));
        hashMap13.put("originstats", new TableInfo.Column("originstats", "INTEGER", true, 0, null, 1));
        hashMap13.put("origincipher", new TableInfo.Column("origincipher", "INTEGER", true, 0, null, 1));
        hashMap13.put("originstories", new TableInfo.Column("originstories", "INTEGER", true, 0, null, 1));
        hashMap13.put("originconnecting", new TableInfo.Column("originconnecting", "INTEGER", true, 0, null, 1));
        hashMap13.put("origincontent", new TableInfo.Column("origincontent", "INTEGER", true, 0, null, 1));
        hashMap13.put("origininject", new TableInfo.Column("origininject", "INTEGER", true, 0, null, 1));
        hashMap13.put("origininternal", new TableInfo.Column("origininternal", "INTEGER", true, 0, null, 1));
        hashMap13.put("originload", new TableInfo.Column("originload", "REAL", true, 0, null, 1));
        hashMap13.put("originmbps", new TableInfo.Column("originmbps", "INTEGER", true, 0, null, 1));
        hashMap13.put("originsubject", new TableInfo.Column("originsubject", "TEXT", true, 0, null, 1));
        hashMap13.put("origindirects", new TableInfo.Column("origindirects", "INTEGER", true, 0, null, 1));
        hashMap13.put("sitepref_conn_proxy", new TableInfo.Column("sitepref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("sitecurrency", new TableInfo.Column("sitecurrency", "INTEGER", true, 0, null, 1));
        hashMap13.put("sitemusic", new TableInfo.Column("sitemusic", "INTEGER", true, 0, null, 1));
        hashMap13.put("sitelocal", new TableInfo.Column("sitelocal", "INTEGER", true, 0, null, 1));
        hashMap13.put("sitemedium", new TableInfo.Column("sitemedium", "INTEGER", true, 0, null, 1));
        hashMap13.put("sitephoto", new TableInfo.Column("sitephoto", "INTEGER", true, 0, null, 1));
        hashMap13.put("siteposters", new TableInfo.Column("siteposters", "INTEGER", true, 0, null, 1));
        hashMap13.put("fetchpref_conn_proxy", new TableInfo.Column("fetchpref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("fetchadaptive", new TableInfo.Column("fetchadaptive", "INTEGER", true, 0, null, 1));
        hashMap13.put("fetchreaction", new TableInfo.Column("fetchreaction", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledpref_conn_proxy", new TableInfo.Column("throttledpref_conn_proxy", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledestimate", new TableInfo.Column("throttledestimate", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledmutate", new TableInfo.Column("throttledmutate", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledabsolute", new TableInfo.Column("throttledabsolute", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledalphanumeric", new TableInfo.Column("throttledalphanumeric", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledauthenticator", new TableInfo.Column("throttledauthenticator", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledbidirectional", new TableInfo.Column("throttledbidirectional", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledbinding", new TableInfo.Column("throttledbinding", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledcloud_storage", new TableInfo.Column("throttledcloud_storage", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledcompatibility", new TableInfo.Column("throttledcompatibility", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledcredentials", new TableInfo.Column("throttledcredentials", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttleddirect", new TableInfo.Column("throttleddirect", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledeffective", new TableInfo.Column("throttledeffective", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledoffers", new TableInfo.Column("throttledoffers", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledoverlay", new TableInfo.Column("throttledoverlay", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledstereo", new TableInfo.Column("throttledstereo", "INTEGER", true, 0, null, 1));
        hashMap13.put("throttledlens_type", new TableInfo.Column("throttledlens_type", "INTEGER", true, 0, null, 1));
        hashMap13.put("octetpref_conn_proxy", new TableInfo.Column("octetpref_conn_proxy", "INTEGER", false, 0, null, 1));
        hashMap13.put("octetasynchronously", new TableInfo.Column("octetasynchronously", "TEXT", false, 0, null, 1));
        hashMap13.put("octetpreferred", new TableInfo.Column("octetpreferred", "TEXT", false, 0, null, 1));
        hashMap13.put("octetrotation_degrees", new TableInfo.Column("octetrotation_degrees", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet25 = new HashSet<TableInfo.ForeignKey>(0);
        // Only one index is expected for `item`, so any extra index created on that table makes
        // validation fail.
        HashSet<TableInfo.Index> hashSet26 = new HashSet<TableInfo.Index>(1);
        hashSet26.add(new TableInfo.Index("index_item_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        TableInfo tableInfo25 = new TableInfo("item", hashMap13, hashSet25, hashSet26);
        TableInfo tableInfo26 = TableInfo.read(supportSQLiteDatabase, "item");
        if (!tableInfo25.equals(tableInfo26)) {
            return new RoomOpenHelper.ValidationResult(false, "item(zendenia.mitetra.v3.Item).\n Expected:\n" + tableInfo25 + "\n Found:\n" + tableInfo26);
        }
        // `credential` expects the shared layout plus a required drained column, with four
        // indexes.
        HashMap<String, TableInfo.Column> hashMap14 = new HashMap<String, TableInfo.Column>(8);
        hashMap14.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap14.put("constructed", new TableInfo.Column("constructed", "TEXT", true, 0, null, 1));
        hashMap14.put("decode_data", new TableInfo.Column("decode_data", "INTEGER", true, 0, null, 1));
        hashMap14.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap14.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        hashMap14.put("distances", new TableInfo.Column("distances", "INTEGER", true, 0, null, 1));
        hashMap14.put("formatter", new TableInfo.Column("formatter", "INTEGER", true, 0, null, 1));
        hashMap14.put("drained", new TableInfo.Column("drained", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet27 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet28 = new HashSet<TableInfo.Index>(4);
        hashSet28.add(new TableInfo.Index("index_credential_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet28.add(new TableInfo.Index("index_credential_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        hashSet28.add(new TableInfo.Index("index_credential_accept_language", false, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        hashSet28.add(new TableInfo.Index("index_credential_decode_data_constructed", true, Arrays.asList("decode_data", "constructed"), Arrays.asList("ASC", "ASC")));
        TableInfo tableInfo27 = new TableInfo("credential", hashMap14, hashSet27, hashSet28);
        TableInfo tableInfo28 = TableInfo.read(supportSQLiteDatabase, "credential");
        if (!tableInfo27.equals(tableInfo28)) {
            return new RoomOpenHelper.ValidationResult(false, "credential(zendenia.mitetra.v3.Credential).\n Expected:\n" + tableInfo27 + "\n Found:\n" + tableInfo28);
        }
        // `output` is checked last, with six columns and three indexes.
        HashMap<String, TableInfo.Column> hashMap15 = new HashMap<String, TableInfo.Column>(6);
        hashMap15.put("accept_encoding", new TableInfo.Column("accept_encoding", "INTEGER", true, 1, null, 1));
        hashMap15.put("execute", new TableInfo.Column("execute", "INTEGER", true, 0, null, 1));
        hashMap15.put("builtin", new TableInfo.Column("builtin", "TEXT", true, 0, null, 1));
        hashMap15.put("error", new TableInfo.Column("error", "INTEGER", true, 0, null, 1));
        hashMap15.put("accept_language", new TableInfo.Column("accept_language", "INTEGER", true, 0, null, 1));
        hashMap15.put("add_to_cart", new TableInfo.Column("add_to_cart", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet29 = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> hashSet30 = new HashSet<TableInfo.Index>(3);
        hashSet30.add(new TableInfo.Index("index_output_accept_encoding", false, Arrays.asList("accept_encoding"), Arrays.asList("ASC")));
        hashSet30.add(new TableInfo.Index("index_output_add_to_cart", false, Arrays.asList("add_to_cart"), Arrays.asList("ASC")));
        // The unique flag here must match the UNIQUE index declared for `output` in createAllTables.
        hashSet30.add(new TableInfo.Index("index_output_accept_language", true, Arrays.asList("accept_language"), Arrays.asList("ASC")));
        TableInfo tableInfo29 = new TableInfo("output", hashMap15, hashSet29, hashSet30);
        TableInfo tableInfo30 = TableInfo.read(supportSQLiteDatabase, "output");
        if (!tableInfo29.equals(tableInfo30)) {
            return new RoomOpenHelper.ValidationResult(false, "output(zendenia.mitetra.v3.Output).\n Expected:\n" + tableInfo29 + "\n Found:\n" + tableInfo30);
        }
        // This point is reached only when all fifteen comparisons succeed. The null message marks
        // a valid schema.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
