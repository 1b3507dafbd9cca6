/*
 * Declares the Room database that exposes the app's DAOs, and through initialize attaches two
 * extra stores. initialize must run before outputConfig or secondaryConfig is read. It builds a
 * SharedPrefsStore backed by DbFactory.create for "output", and a SecondaryDbConfig whose database
 * comes from its own databaseName value. It returns this, so construction and setup can be
 * chained.
 */
package zendenia.mitetra.home;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.device.DatabaseHolder;

import app.db.download.DownloadDao;
import app.chart.ChartDao;
import app.embedding.EmbeddingDao;
import app.store.PurpleDao;
import zendenia.mitetra.home.data.dao.FineDaoImpl;
import app.item.ItemDao;
import credential.CredentialDaoImpl;
import app.output.db.OutputDao;
import app.model.PhoneDaoImpl;
import zendenia.mitetra.home.legacy.LegacyDaoImpl;
import app.playback2.PlaybackDao;
import app.continues.ContinueDaoImpl;
import mitetra.converter.dao.FileDao;
import zendenia.mitetra.home.delegated.DelegatedDao;
import app.dao.died.DiedDao;

import app.inject.DbFactory;

import scanner.SecondaryDbConfig;

import storage.SharedPrefsStore;

public abstract class MitetraConverterDatabase extends RoomDatabase implements DatabaseHolder {

  public static final Object lock = new Object();
  /**
   * volatile makes a written instance visible to other threads, even to those that do not hold
   * lock.
   */
  public static volatile MitetraConverterDatabase instance;
  public SecondaryDbConfig secondaryConfig;
  public SharedPrefsStore outputConfig;

  /**
   * Room generates the implementation of each abstract DAO getter below.
   */
  public abstract DownloadDao converterDao();
  public abstract ChartDao chartDao();
  public abstract EmbeddingDao embeddingDao();
  public abstract PurpleDao purpleDao();
  public abstract FineDaoImpl fineDao();
  public abstract ItemDao itemDao();
  public abstract CredentialDaoImpl credentialDao();
  public abstract OutputDao outputDao();
  public abstract PhoneDaoImpl phoneDao();
  public abstract LegacyDaoImpl legacyDao();
  public abstract PlaybackDao playbackDao();
  public abstract ContinueDaoImpl continueDao();
  public abstract FileDao fileDao();
  public abstract DelegatedDao delegatedDao();
  public abstract DiedDao diedDao();

 public final MitetraConverterDatabase initialize(Context ctx) {
  SharedPrefsStore tmp= new SharedPrefsStore();
     tmp.preferences= DbFactory.create(ctx, "output");
  outputConfig= tmp;
  
  SecondaryDbConfig tmp2= new SecondaryDbConfig();
  // The cast requires databaseName.getValue() to hold a String; any other type throws
  // ClassCastException.
  tmp2.database= DbFactory.create(ctx, (String) tmp2.databaseName.getValue());
  secondaryConfig= tmp2;

 return this;
 }

}
