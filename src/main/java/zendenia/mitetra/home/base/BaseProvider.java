/*
 * Gives a subclass an entry point that runs as the app process starts. Android creates declared
 * providers and calls their onCreate before the Application's onCreate, and onCreate here only
 * forwards the context to attach.
 */
package zendenia.mitetra.home.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A provider that serves no data: the system creates it at the app's start, and it hands its
 * context to attach.
 */
public abstract class BaseProvider extends ContentProvider {

    public abstract void attach(Context context);

    @Override
    public boolean onCreate() {
        attach(getContext());
        // true reports that the provider started.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query, type lookup and write answers null or 0, so callers always get nothing
        // back.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
