/*
 * A Room insertion adapter that writes an AppConfig into the item table, overwriting any row with
 * the same key. It binds through ItemUpdateAdapter2.bindColumns exactly as ItemInsertionAdapter
 * does, so a change to the column list must be made in both query strings and in that one binder.
 * Otherwise the parameter positions drift from the columns they fill.
 */
package app.item;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import appconfig.AppConfig;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Inserts an AppConfig as an item row (INSERT OR REPLACE); a key of 0 lets SQLite assign one.
 */
public final class ItemReplaceAdapter extends EntityInsertionAdapter {
    public ItemReplaceAdapter(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // A non-AppConfig object fails on this cast before any parameter is set.
        ItemUpdateAdapter2.bindColumns(statement, (AppConfig) obj);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, when the key already exists SQLite deletes the old row and inserts this
        // one, so every column takes the new values and nothing of the old row survives. nullif
        // maps 0 to NULL so a new key is assigned; to overwrite row 7, the config must carry 7.
        return "INSERT OR REPLACE INTO `item` (`accept_encoding`,`accept_language`,`add_to_cart`,`artistartist_name`,`artistduration`,`searchpref_conn_proxy`,`historypref_conn_proxy`,`historydomain`,`historyopus`,`historymigrated`,`sharepref_conn_proxy`,`sharecanceled`,`shareenqueue`,`sharelanguage`,`shareplaying`,`shareredirect`,`sharespeed`,`sharespend`,`sharethumbs`,`shareyt_player`,`shareappId`,`messagepref_conn_proxy`,`messagemigrated`,`messagetxt`,`messagecollapse`,`messageexp`,`messageextern`,`messagefmt`,`messageinput`,`messageitems`,`messagekbps`,`messagemacintosh`,`messagequalities`,`messagetrack_time`,`messagetracks`,`messagecomplexity`,`messagefile_group`,`messagegame_recorder`,`messagenotices`,`messageplayed`,`messagederived`,`messagenormalize`,`messagerequest_failed`,`messagescenario`,`originpref_conn_proxy`,`originbookmark`,`originboost`,`originstats`,`origincipher`,`originstories`,`originconnecting`,`origincontent`,`origininject`,`origininternal`,`originload`,`originmbps`,`originsubject`,`origindirects`,`sitepref_conn_proxy`,`sitecurrency`,`sitemusic`,`sitelocal`,`sitemedium`,`sitephoto`,`siteposters`,`fetchpref_conn_proxy`,`fetchadaptive`,`fetchreaction`,`throttledpref_conn_proxy`,`throttledestimate`,`throttledmutate`,`throttledabsolute`,`throttledalphanumeric`,`throttledauthenticator`,`throttledbidirectional`,`throttledbinding`,`throttledcloud_storage`,`throttledcompatibility`,`throttledcredentials`,`throttleddirect`,`throttledeffective`,`throttledoffers`,`throttledoverlay`,`throttledstereo`,`throttledlens_type`,`octetpref_conn_proxy`,`octetasynchronously`,`octetpreferred`,`octetrotation_degrees`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
