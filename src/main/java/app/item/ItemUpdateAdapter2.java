/*
 * Writes an AppConfig back into its item row through Room's update path. bind passes the object to
 * bindColumns, which fills placeholders 1 to 89 in the order of the SET list in createQuery. bind
 * then binds intro again at 90 for the WHERE clause. Each nested object is flattened into a fixed
 * run of columns, and when that object is null every column of its run is bound as NULL. Booleans
 * are written as 1 or 0, fractional values go through bindDouble, and nullable strings and boxed
 * numbers become NULL when absent.
 */
package app.item;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import appconfig.AppConfig;
import app.base.PlaybackSettings;
import app.config.RetryConfig;
import app.continues.ContinuesConfig;
import zendenia.mitetra.home.MitetraConverterDatabase_Impl;
import flags.BooleanFlag;
import history.HistoryInfo;
import octet.OctetInfo;
import pairs.StringPair;
import app.prefs2.ThrottleInfo;
import app.settings.RemoteConfig;
import share.ShareInfo;

/**
 * Room acquires the statement compiled from createQuery, calls bind for each entity and then
 * executes it, so every placeholder number used here must match a position in that query.
 */
public final class ItemUpdateAdapter2 extends EntityDeletionOrUpdateAdapter {
    public ItemUpdateAdapter2(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Anything other than an AppConfig fails this cast with ClassCastException before any
        // placeholder is bound.
        AppConfig appConfig = (AppConfig) obj;
        // Sets all 89 SET columns, including accept_encoding, from the object's current values.
        bindColumns(supportSQLiteStatement, appConfig);
        // Index 90 is the only placeholder after the 89 SET columns and is the key in WHERE
        // accept_encoding = ?. It takes intro, the same value bound to column 1, so the row is
        // found by its current key and that key is written back unchanged. For example, intro 42
        // updates only the row whose accept_encoding is 42, and no row changes if none has 42.
        supportSQLiteStatement.bindLong(90, appConfig.intro);
    }

    /**
     * Binds the row's 89 columns in table order; the item insert adapters bind their rows with it
     * too.
     */
    public static void bindColumns(SupportSQLiteStatement supportSQLiteStatement, AppConfig appConfig) {
        // Column 1, accept_encoding, receives the same value that bind reuses at index 90 to
        // locate the row.
        supportSQLiteStatement.bindLong(1, appConfig.intro);
        supportSQLiteStatement.bindLong(2, appConfig.geofence);
        String str = appConfig.topSearches;
        // A null string becomes SQL NULL through bindNull instead of being passed to bindString.
        // The same check recurs below for every nullable string.
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        // The pair spans columns 4 and 5. When the pair itself is null, both columns are NULL.
        // When the pair is present but one member is null, only that member's column is NULL.
        StringPair stringPair = appConfig.primeMessage;
        if (stringPair != null) {
            String str2 = stringPair.first;
            if (str2 == null) {
                supportSQLiteStatement.bindNull(4);
            } else {
                supportSQLiteStatement.bindString(4, str2);
            }
            String str3 = stringPair.second;
            if (str3 == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                supportSQLiteStatement.bindString(5, str3);
            }
        } else {
            supportSQLiteStatement.bindNull(4);
            supportSQLiteStatement.bindNull(5);
        }
        BooleanFlag booleanFlag = appConfig.popularTerms;
        if (booleanFlag != null) {
            // The flag is stored as an integer, with true written as 1 and false as 0. A missing
            // flag object gives NULL, a third state distinct from 0.
            supportSQLiteStatement.bindLong(6, booleanFlag.value ? 1L : 0L);
        } else {
            supportSQLiteStatement.bindNull(6);
        }
        // Columns 7 to 10 hold this object's four fields. The null branch passes exactly those
        // four indices, so the same columns are bound whichever branch runs.
        HistoryInfo historyInfo = appConfig.hintRanges;
        if (historyInfo != null) {
            supportSQLiteStatement.bindLong(7, historyInfo.accessToken ? 1L : 0L);
            supportSQLiteStatement.bindLong(8, historyInfo.account);
            String str4 = historyInfo.creatorThumbnail;
            if (str4 == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindString(9, str4);
            }
            supportSQLiteStatement.bindLong(10, historyInfo.channelsTray);
        } else {
            StatementBinder.bindNulls(supportSQLiteStatement, 7, 8, 9, 10);
        }
        // Columns 11 to 21 come from this object: one boolean, eight numbers and two nullable
        // strings at 20 and 21.
        ShareInfo shareInfo = appConfig.widgetSections;
        if (shareInfo != null) {
            supportSQLiteStatement.bindLong(11, shareInfo.revokeTokens ? 1L : 0L);
            supportSQLiteStatement.bindLong(12, shareInfo.language);
            supportSQLiteStatement.bindLong(13, shareInfo.indexEpoch);
            supportSQLiteStatement.bindLong(14, shareInfo.serialCode);
            supportSQLiteStatement.bindLong(15, shareInfo.dataPage);
            supportSQLiteStatement.bindLong(16, shareInfo.ytClipboardSnap);
            supportSQLiteStatement.bindLong(17, shareInfo.ageRestricted);
            supportSQLiteStatement.bindLong(18, shareInfo.engagementActions);
            supportSQLiteStatement.bindLong(19, shareInfo.themeMode);
            String str5 = shareInfo.broadcastStatus;
            if (str5 == null) {
                supportSQLiteStatement.bindNull(20);
            } else {
                supportSQLiteStatement.bindString(20, str5);
            }
            String str6 = shareInfo.ambientStatus;
            if (str6 == null) {
                supportSQLiteStatement.bindNull(21);
            } else {
                supportSQLiteStatement.bindString(21, str6);
            }
        } else {
            // The null branch covers 11 through 18 in two groups of four, then binds 19, 20 and 21
            // singly, matching all eleven columns the other branch sets.
            StatementBinder.bindNulls(supportSQLiteStatement, 11, 12, 13, 14);
            StatementBinder.bindNulls(supportSQLiteStatement, 15, 16, 17, 18);
            supportSQLiteStatement.bindNull(19);
            supportSQLiteStatement.bindNull(20);
            supportSQLiteStatement.bindNull(21);
        }
        // This object fills the widest run, columns 22 to 44. It mixes booleans, whole numbers,
        // doubles at 28, 35 and 37, and two boxed values that may be null on their own.
        RemoteConfig remoteConfig = appConfig.handOff;
        if (remoteConfig != null) {
            supportSQLiteStatement.bindLong(22, remoteConfig.flushIntervalMs ? 1L : 0L);
            supportSQLiteStatement.bindLong(23, remoteConfig.stickyBottomSheetMode);
            supportSQLiteStatement.bindLong(24, remoteConfig.connectivityMonitoring ? 1L : 0L);
            supportSQLiteStatement.bindLong(25, remoteConfig.sustainWifiPort);
            supportSQLiteStatement.bindLong(26, remoteConfig.power);
            supportSQLiteStatement.bindLong(27, remoteConfig.spinnerDropdown);
            supportSQLiteStatement.bindDouble(28, remoteConfig.clear);
            supportSQLiteStatement.bindLong(29, remoteConfig.dropInitialSwipeEvent);
            supportSQLiteStatement.bindLong(30, remoteConfig.compression);
            supportSQLiteStatement.bindLong(31, remoteConfig.connectedMode);
            // Unlike the primitive fields around it, detail is an Integer, so its column can be
            // NULL even when the enclosing object is present. A value such as 3 is widened and
            // bound as the long 3.
            Integer num = remoteConfig.detail;
            if (num == null) {
                supportSQLiteStatement.bindNull(32);
            } else {
                supportSQLiteStatement.bindLong(32, num.intValue());
            }
            // frameShowAt is also boxed, so it is checked before longValue is called, because
            // unboxing null would throw NullPointerException.
            Long l = remoteConfig.frameShowAt;
            if (l == null) {
                supportSQLiteStatement.bindNull(33);
            } else {
                supportSQLiteStatement.bindLong(33, l.longValue());
            }
            supportSQLiteStatement.bindLong(34, remoteConfig.completedWaitStartMs);
            supportSQLiteStatement.bindDouble(35, remoteConfig.snackbarText);
            supportSQLiteStatement.bindLong(36, remoteConfig.bs);
            supportSQLiteStatement.bindDouble(37, remoteConfig.ssPlayerReady);
            supportSQLiteStatement.bindLong(38, remoteConfig.swipeZone);
            supportSQLiteStatement.bindLong(39, remoteConfig.footerLink);
            supportSQLiteStatement.bindLong(40, remoteConfig.offloading ? 1L : 0L);
            supportSQLiteStatement.bindLong(41, remoteConfig.safeArea);
            supportSQLiteStatement.bindLong(42, remoteConfig.eml);
            supportSQLiteStatement.bindLong(43, remoteConfig.chapterHorizontalPadding);
            supportSQLiteStatement.bindLong(44, remoteConfig.ao);
        } else {
            // Five groups of four cover 22 to 41, and three single calls cover 42 to 44. That
            // makes 23 columns, the same count the non-null branch binds.
            StatementBinder.bindNulls(supportSQLiteStatement, 22, 23, 24, 25);
            StatementBinder.bindNulls(supportSQLiteStatement, 26, 27, 28, 29);
            StatementBinder.bindNulls(supportSQLiteStatement, 30, 31, 32, 33);
            StatementBinder.bindNulls(supportSQLiteStatement, 34, 35, 36, 37);
            StatementBinder.bindNulls(supportSQLiteStatement, 38, 39, 40, 41);
            supportSQLiteStatement.bindNull(42);
            supportSQLiteStatement.bindNull(43);
            supportSQLiteStatement.bindNull(44);
        }
        // Columns 45 to 58 come from this object. ratio at 55 is the only value here written with
        // bindDouble, and bufferSize at 57 is the only string.
        PlaybackSettings playbackSettings = appConfig.initialBufferSize;
        if (playbackSettings != null) {
            supportSQLiteStatement.bindLong(45, playbackSettings.offlinePrefetch ? 1L : 0L);
            supportSQLiteStatement.bindLong(46, playbackSettings.repeatMode ? 1L : 0L);
            supportSQLiteStatement.bindLong(47, playbackSettings.desiredCapacityBytes);
            supportSQLiteStatement.bindLong(48, playbackSettings.prioritiseAudioDecode ? 1L : 0L);
            supportSQLiteStatement.bindLong(49, playbackSettings.seekToValue);
            supportSQLiteStatement.bindLong(50, playbackSettings.maxBufferBytes);
            supportSQLiteStatement.bindLong(51, playbackSettings.durationMillis);
            supportSQLiteStatement.bindLong(52, playbackSettings.maxItems);
            supportSQLiteStatement.bindLong(53, playbackSettings.intervalMinutes);
            supportSQLiteStatement.bindLong(54, playbackSettings.playbackState);
            supportSQLiteStatement.bindDouble(55, playbackSettings.ratio);
            supportSQLiteStatement.bindLong(56, playbackSettings.desiredBufferSize);
            String str7 = playbackSettings.bufferSize;
            if (str7 == null) {
                supportSQLiteStatement.bindNull(57);
            } else {
                supportSQLiteStatement.bindString(57, str7);
            }
            supportSQLiteStatement.bindLong(58, playbackSettings.initialBufferSize);
        } else {
            // Three groups of four reach column 56, and columns 57 and 58 are bound singly.
            StatementBinder.bindNulls(supportSQLiteStatement, 45, 46, 47, 48);
            StatementBinder.bindNulls(supportSQLiteStatement, 49, 50, 51, 52);
            StatementBinder.bindNulls(supportSQLiteStatement, 53, 54, 55, 56);
            supportSQLiteStatement.bindNull(57);
            supportSQLiteStatement.bindNull(58);
        }
        // Columns 59 to 65 hold four booleans, at 59, 61, 64 and 65, and three numbers.
        ContinuesConfig continuesConfig = appConfig.introStepLimit;
        if (continuesConfig != null) {
            supportSQLiteStatement.bindLong(59, continuesConfig.enabled ? 1L : 0L);
            supportSQLiteStatement.bindLong(60, continuesConfig.timeout);
            supportSQLiteStatement.bindLong(61, continuesConfig.verbose ? 1L : 0L);
            supportSQLiteStatement.bindLong(62, continuesConfig.maxRetries);
            supportSQLiteStatement.bindLong(63, continuesConfig.delayMillis);
            supportSQLiteStatement.bindLong(64, continuesConfig.compress ? 1L : 0L);
            supportSQLiteStatement.bindLong(65, continuesConfig.prefetch ? 1L : 0L);
        } else {
            StatementBinder.bindNulls(supportSQLiteStatement, 59, 60, 61, 62);
            supportSQLiteStatement.bindNull(63);
            supportSQLiteStatement.bindNull(64);
            supportSQLiteStatement.bindNull(65);
        }
        // This object has only three columns, 66 to 68, so its null branch binds each of them
        // individually.
        RetryConfig retryConfig = appConfig.featureHighlight;
        if (retryConfig != null) {
            supportSQLiteStatement.bindLong(66, retryConfig.enabled ? 1L : 0L);
            supportSQLiteStatement.bindLong(67, retryConfig.delayMillis);
            supportSQLiteStatement.bindLong(68, retryConfig.timeoutMillis);
        } else {
            supportSQLiteStatement.bindNull(66);
            supportSQLiteStatement.bindNull(67);
            supportSQLiteStatement.bindNull(68);
        }
        // Seventeen columns, 69 to 85, match the throttled group in the query: booleans at 69 and
        // 71 and fifteen numbers.
        ThrottleInfo throttleInfo = appConfig.transitionSection;
        if (throttleInfo != null) {
            supportSQLiteStatement.bindLong(69, throttleInfo.accessToken ? 1L : 0L);
            supportSQLiteStatement.bindLong(70, throttleInfo.remote);
            supportSQLiteStatement.bindLong(71, throttleInfo.herInternational ? 1L : 0L);
            supportSQLiteStatement.bindLong(72, throttleInfo.minutiaeMain);
            supportSQLiteStatement.bindLong(73, throttleInfo.sectionType);
            supportSQLiteStatement.bindLong(74, throttleInfo.previewFiles);
            supportSQLiteStatement.bindLong(75, throttleInfo.jobSearchWords);
            supportSQLiteStatement.bindLong(76, throttleInfo.settingsPositions);
            supportSQLiteStatement.bindLong(77, throttleInfo.schedulingUrgent);
            supportSQLiteStatement.bindLong(78, throttleInfo.handoffMode);
            supportSQLiteStatement.bindLong(79, throttleInfo.voiceSoundTypes);
            supportSQLiteStatement.bindLong(80, throttleInfo.noToken);
            supportSQLiteStatement.bindLong(81, throttleInfo.queryLength);
            supportSQLiteStatement.bindLong(82, throttleInfo.tbReference);
            supportSQLiteStatement.bindLong(83, throttleInfo.menuSection);
            supportSQLiteStatement.bindLong(84, throttleInfo.recommendationPosition);
            supportSQLiteStatement.bindLong(85, throttleInfo.nightShades);
        } else {
            // Four groups of four reach column 84, and column 85 is bound alone.
            StatementBinder.bindNulls(supportSQLiteStatement, 69, 70, 71, 72);
            StatementBinder.bindNulls(supportSQLiteStatement, 73, 74, 75, 76);
            StatementBinder.bindNulls(supportSQLiteStatement, 77, 78, 79, 80);
            StatementBinder.bindNulls(supportSQLiteStatement, 81, 82, 83, 84);
            supportSQLiteStatement.bindNull(85);
        }
        // The last run, 86 to 89, ends the SET list. bindColumns never touches index 90, which
        // bind fills separately with the WHERE key.
        OctetInfo octetInfo = appConfig.voiceActivation;
        if (octetInfo != null) {
            supportSQLiteStatement.bindLong(86, octetInfo.accessToken ? 1L : 0L);
            String str8 = octetInfo.impressionId;
            if (str8 == null) {
                supportSQLiteStatement.bindNull(87);
            } else {
                supportSQLiteStatement.bindString(87, str8);
            }
            String str9 = octetInfo.qualityCap;
            if (str9 == null) {
                supportSQLiteStatement.bindNull(88);
            } else {
                supportSQLiteStatement.bindString(88, str9);
            }
            String str10 = octetInfo.windowSize;
            if (str10 == null) {
                supportSQLiteStatement.bindNull(89);
            } else {
                supportSQLiteStatement.bindString(89, str10);
            }
        } else {
            // A single call with four indices covers the whole octet group.
            StatementBinder.bindNulls(supportSQLiteStatement, 86, 87, 88, 89);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Binding is by position, so the columns named here must keep the order of the bindColumns
        // indices; moving one name would shift the value of every later column. OR ABORT makes
        // SQLite undo this statement's changes and report an error if a constraint fails.
        return "UPDATE OR ABORT `item` SET `accept_encoding` = ?,`accept_language` = ?,`add_to_cart` = ?,`artistartist_name` = ?,`artistduration` = ?,`searchpref_conn_proxy` = ?,`historypref_conn_proxy` = ?,`historydomain` = ?,`historyopus` = ?,`historymigrated` = ?,`sharepref_conn_proxy` = ?,`sharecanceled` = ?,`shareenqueue` = ?,`sharelanguage` = ?,`shareplaying` = ?,`shareredirect` = ?,`sharespeed` = ?,`sharespend` = ?,`sharethumbs` = ?,`shareyt_player` = ?,`shareappId` = ?,`messagepref_conn_proxy` = ?,`messagemigrated` = ?,`messagetxt` = ?,`messagecollapse` = ?,`messageexp` = ?,`messageextern` = ?,`messagefmt` = ?,`messageinput` = ?,`messageitems` = ?,`messagekbps` = ?,`messagemacintosh` = ?,`messagequalities` = ?,`messagetrack_time` = ?,`messagetracks` = ?,`messagecomplexity` = ?,`messagefile_group` = ?,`messagegame_recorder` = ?,`messagenotices` = ?,`messageplayed` = ?,`messagederived` = ?,`messagenormalize` = ?,`messagerequest_failed` = ?,`messagescenario` = ?,`originpref_conn_proxy` = ?,`originbookmark` = ?,`originboost` = ?,`originstats` = ?,`origincipher` = ?,`originstories` = ?,`originconnecting` = ?,`origincontent` = ?,`origininject` = ?,`origininternal` = ?,`originload` = ?,`originmbps` = ?,`originsubject` = ?,`origindirects` = ?,`sitepref_conn_proxy` = ?,`sitecurrency` = ?,`sitemusic` = ?,`sitelocal` = ?,`sitemedium` = ?,`sitephoto` = ?,`siteposters` = ?,`fetchpref_conn_proxy` = ?,`fetchadaptive` = ?,`fetchreaction` = ?,`throttledpref_conn_proxy` = ?,`throttledestimate` = ?,`throttledmutate` = ?,`throttledabsolute` = ?,`throttledalphanumeric` = ?,`throttledauthenticator` = ?,`throttledbidirectional` = ?,`throttledbinding` = ?,`throttledcloud_storage` = ?,`throttledcompatibility` = ?,`throttledcredentials` = ?,`throttleddirect` = ?,`throttledeffective` = ?,`throttledoffers` = ?,`throttledoverlay` = ?,`throttledstereo` = ?,`throttledlens_type` = ?,`octetpref_conn_proxy` = ?,`octetasynchronously` = ?,`octetpreferred` = ?,`octetrotation_degrees` = ? WHERE `accept_encoding` = ?";
    }
}
