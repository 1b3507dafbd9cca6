package zendenia.mitetra.home;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.device.DatabaseHolder;

import app.db.download.DownloadDao;

import app.inject.DbFactory;

import scanner.SecondaryDbConfig;

import storage.SharedPrefsStore;

public abstract class MitetraConverterDatabase extends RoomDatabase implements DatabaseHolder {

  public static final Object lock = new Object();
  public static volatile MitetraConverterDatabase instance;
  public SecondaryDbConfig secondaryConfig;
  public SharedPrefsStore outputConfig;

  public abstract DownloadDao converterDao();

 /**
  * Attaches two preference-backed stores, "output" and the secondary config's named database, and
  * returns this so the call can be chained after building.
  */
 public final MitetraConverterDatabase initialize(Context ctx) {
  SharedPrefsStore tmp= new SharedPrefsStore();
     tmp.preferences= DbFactory.create(ctx, "output");
  outputConfig= tmp;
  
  SecondaryDbConfig tmp2= new SecondaryDbConfig();
  tmp2.database= DbFactory.create(ctx, (String) tmp2.databaseName.getValue());
  secondaryConfig= tmp2;

 return this;
 }

}
