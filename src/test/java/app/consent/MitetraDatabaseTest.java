/*
 * Robolectric tests that open the converter database through DatabaseProvider and check, table by
 * table, that rows written through the DAOs come back with the same values. They also check that
 * unique keys, marks and purges give the counts the assertions expect, and that a file whose user
 * version was reset to 0 still opens with its rows. Every DAO call runs through off() on a fresh
 * thread. tearDown closes and clears the static MitetraConverterDatabase.instance, so each test
 * opens its own database instead of reusing the previous test's connection.
 */
package app.consent;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.client.ClientHolder;
import app.base.PlaybackSettings;
import app.config.RetryConfig;
import app.continues.ContinuesConfig;
import app.prefs2.ThrottleInfo;
import app.playback2.PlaybackDao;
import app.settings.RemoteConfig;
import appconfig.AppConfig;
import delegate.DelegateTypeCode3;
import delegate.NullRequest;
import entities.OutputEntity;
import entity.CacheEntry;
import entity.PlaybackEntry;
import flags.BooleanFlag;
import model.net.TimedEntry;
import history.HistoryInfo;
import pairs.StringPair;
import share.ShareInfo;
import zendenia.mitetra.home.MitetraConverterDatabase;
import zendenia.mitetra.home.data.dao.FineDaoImpl;

@RunWith(RobolectricTestRunner.class)
public class MitetraDatabaseTest {
    /**
     * Every test uses this context, and the reopen step resolves the database file name against it
     * with getDatabasePath.
     */
    final Context context = RuntimeEnvironment.getApplication();

    // Room refuses the main thread; the SDK reaches its database from its own threads
    static <T> T off(Callable<T> job) throws Exception {
        // The FutureTask brings the job's result back to the test thread, or the job's exception
        // wrapped in an ExecutionException. get waits at most 30 seconds and then throws
        // TimeoutException, so a stuck query fails the test instead of hanging it.
        FutureTask<T> task = new FutureTask<>(job);
        new Thread(task).start();
        return task.get(30, TimeUnit.SECONDS);
    }

    /**
     * Closes the shared instance and sets the static field back to null, so no closed instance
     * stays in it. The null check makes a second call do nothing, as in tearDown after the reopen
     * step has already closed and replaced the instance.
     */
    static void close() {
        if (MitetraConverterDatabase.instance != null) {
            MitetraConverterDatabase.instance.close();
            MitetraConverterDatabase.instance = null;
        }
    }

    /**
     * Runs after every test, so a database that a failed test left open is still closed.
     */
    @After
    public void tearDown() {
        close();
    }

    @Test
    public void theSdkStoresRowsAndReadsThemBack() throws Exception {
        MitetraConverterDatabase db = DatabaseProvider.openDatabase(context, false);
        // the SDK's client hands its lists to the database through the handler the provider installs
        List ids = off(() -> (List) ClientHolder.getClients().client.listHandler.invoke(Arrays.asList(
                new CacheEntry(0, 1, 10, 1.5, 2.5, "dev", null, 0.5f, null, null, null, false, "a"),
                new CacheEntry(0, 2, 20, 1.5, 2.5, "dev2", 4.0, null, null, 1f, null, false, "b"))));
        // The handler returns one id per row; a -1 in the list would mean an insert was ignored,
        // and both rows must be stored.
        assertFalse(ids.contains(-1L));
        // Neither row stores 17, yet the row with category 20 is expected back, the one closer to
        // 17 than the other row's 10.
        CacheEntry near = (CacheEntry) off(() -> db.converterDao().findOne(17));
        assertEquals(20, near.category);
        assertEquals("dev2", near.device);
        // The second row set expand and mounted but passed null for expire, and each boxed column
        // must keep exactly that state.
        assertEquals(4.0, near.expand, 0);
        assertEquals(1f, near.mounted, 0);
        assertNull(near.expire);

        PlaybackDao playback = db.playbackDao();
        // Each insert returns the new row id, which is later the key for deleteByIds and findById.
        long id = off(() -> playback.insert(new PlaybackEntry(0, 100, "art", "no", 5, "done", 9L, 30, 2, true, "f", false, "cart")));
        long other = off(() -> playback.insert(new PlaybackEntry(0, 200, null, null, null, "open", null, 30, 3, false, null, false, "")));
        // the same unique key (complete, external, fps, artwork, blocked, cmd) is ignored
        assertEquals(-1L, (long) off(() -> playback.insert(new PlaybackEntry(0, 300, "art", "no", 5, "done", null, 30, 2, false, null, false, ""))));
        // sent rows are marked and no longer listed as pending, then purged below a language
        assertEquals(1, (int) off(() -> playback.deleteByIds(new ArrayList<>(Arrays.asList(id)))));
        // Only the row left out of deleteByIds is still pending, and its acceptEncoding equals the
        // id its insert returned, so that field carries the row key.
        List pending = off(() -> playback.findRecent(10));
        assertEquals(1, pending.size());
        assertEquals(other, ((PlaybackEntry) pending.get(0)).acceptEncoding);
        // deleteByIds did not remove the row, because findById still returns every value as
        // written. One of the two flags was inserted false, so true in both shows the mark.
        PlaybackEntry back = (PlaybackEntry) off(() -> playback.findById(id));
        assertEquals("art", back.artwork);
        assertEquals(Integer.valueOf(5), back.cmd);
        assertEquals(Long.valueOf(9), back.force);
        assertTrue(back.fakes);
        assertTrue(back.distances);
        // count(150) is expected to remove one row: the marked row whose 100 lies below 150. After
        // that, findById returns null, while the unmarked row with 200 stays.
        assertEquals(1, (int) off(() -> playback.count(150)));
        assertNull(off(() -> playback.findById(id)));

        // opened again over a file that already holds the tables, Room checks all fifteen against
        // schema 45 before it hands the database out
        String path = context.getDatabasePath(db.getOpenHelper().getDatabaseName()).getPath();
        // The Room connection must be closed before a raw handle rewrites the file's header.
        close();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // A user version of 0 makes the open helper treat the file as not yet created, so the next
        // open takes the creation path while the tables and their rows are already there.
        raw.setVersion(0);
        raw.close();
        MitetraConverterDatabase again = DatabaseProvider.openDatabase(context, false);
        // Both cache rows and the one playback row left after the purge must still be there after
        // that path.
        assertEquals(2, off(() -> again.converterDao().findByLimit(10)).size());
        assertEquals(1, off(() -> again.playbackDao().findByLimit(10)).size());
    }

    // FineDaoImpl: timeline queries by name, nearest decode time, and the pending/sent marks
    @Test
    public void fineRowsFollowTheTimelineContract() throws Exception {
        FineDaoImpl fine = DatabaseProvider.openDatabase(context, false).fineDao();
        off(() -> fine.insertAll(Arrays.asList(
                new TimedEntry(0, 1, "x", 100, 10, "l", false, NullRequest.INSTANCE),
                new TimedEntry(0, 2, "x", 200, 20, "l", false, DelegateTypeCode3.INSTANCE),
                new TimedEntry(0, 3, "y", 150, 30, "l", false, DelegateTypeCode3.INSTANCE))));
        // Of the two x rows, start 200 lies 40 from 160 and start 100 lies 60, so the 200 row is
        // expected. assertSame shows its value comes back as the very singleton that was stored.
        TimedEntry near = (TimedEntry) off(() -> fine.findByKeyAndId("x", 160));
        assertEquals(200, near.start);
        assertSame(DelegateTypeCode3.INSTANCE, near.value);
        // by name and formatter code: the latest one, through the base's first-row lookup
        assertEquals(2, ((TimedEntry) off(() -> fine.findByKey("x", 3))).code);
        // 5 finds nothing where 3 found an x row, so the second argument filters the rows and is
        // not a limit.
        assertNull(off(() -> fine.findByKey("x", 5)));
        // With a limit of 1, the row with code 3 comes first; it was inserted last and has the
        // largest end.
        assertEquals(3, ((TimedEntry) off(() -> fine.findByLimit(1).get(0))).code);

        assertEquals(1, (int) off(() -> fine.deleteByIds(new ArrayList<>(Arrays.asList(near.id)))));
        // The marked row drops out of the pending list, which leaves the other two.
        assertEquals(2, off(() -> fine.findRecent(10)).size());
        // only marked rows go with count; deleteById takes every row below the language
        assertEquals(1, (int) off(() -> fine.count(100)));
        // Of the rows still there, the counts fit a compare against end: 10 lies below 25 and
        // goes, and 30 does not, so findOne then finds the end 30 row.
        assertEquals(1, (int) off(() -> fine.deleteById(25)));
        assertEquals(30, ((TimedEntry) off(() -> fine.findOne(0))).end);
    }

    // the item insert adapters write the 89 columns in the order the reader maps them back
    @Test
    public void anItemRowComesBackWithItsColumnGroups() throws Exception {
        MitetraConverterDatabase db = DatabaseProvider.openDatabase(context, false);
        RemoteConfig message = new RemoteConfig(true, 2, false, 4, 5, 6, 7.5f, 8, 9, 10, null, 12L, 13, 14.5f, 15, 16.5f, 17, 18, true, 20, 21, 22, 23);
        AppConfig row = new AppConfig(0, 7, "cart", new StringPair("n", "d"), new BooleanFlag(true),
                new HistoryInfo(true, 8, null, 10), new ShareInfo(false, 12, 13, 14, 15, 16, 17, 18, 19, "p", "q"), message,
                new PlaybackSettings(true, false, 47, true, 49, 50, 51, 52, 53, 54, 55.5f, 56, "s", 58),
                new ContinuesConfig(true, 60L, false, 62, 63L, true, false), new RetryConfig(false, 66L, 67L),
                new ThrottleInfo(true, 70, false, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85), null);
        long id = off(() -> db.itemDao().insert(row));
        AppConfig back = (AppConfig) off(() -> db.itemDao().findById(id));
        // Each check reads one field from a different embedded group, from the first columns to
        // the last. A shift in column order anywhere would show up as a wrong value here.
        assertEquals(7, back.geofence);
        assertEquals("d", back.primeMessage.second);
        assertTrue(back.popularTerms.value);
        assertNull(back.hintRanges.creatorThumbnail);
        assertEquals("q", back.widgetSections.ambientStatus);
        // A single null inside a group stays a null field and does not turn the whole group null,
        // as hintRanges and handOff show.
        assertNull(back.handOff.detail);
        assertEquals(Long.valueOf(12), back.handOff.frameShowAt);
        assertEquals(16.5f, back.handOff.ssPlayerReady, 0);
        assertEquals(23, back.handOff.ao);
        assertEquals("s", back.initialBufferSize.bufferSize);
        assertEquals(58, back.initialBufferSize.initialBufferSize);
        assertEquals(62, back.introStepLimit.maxRetries);
        assertEquals(67L, back.featureHighlight.timeoutMillis);
        assertEquals(85, back.transitionSection.nightShades);
        // a group whose columns are all NULL comes back as null
        assertNull(back.voiceActivation);
    }

    // the output table keeps its list as one joined string: an empty list must not come back as [""]
    @Test
    public void outputListsSurviveTheJoinedColumn() throws Exception {
        MitetraConverterDatabase db = DatabaseProvider.openDatabase(context, false);
        off(() -> db.outputDao().insertAll(Arrays.asList(
                new OutputEntity(0, 1, new ArrayList(), 2, 10, "a"),
                new OutputEntity(0, 1, Arrays.asList("x", "", "y"), 2, 20, "b"))));
        // The empty list must read back empty, and the middle empty string of the second list must
        // survive the split between x and y.
        assertEquals(Arrays.asList(), ((OutputEntity) off(() -> db.outputDao().findOne(10))).builtin);
        assertEquals(Arrays.asList("x", "", "y"), ((OutputEntity) off(() -> db.outputDao().findOne(20))).builtin);
    }
}
