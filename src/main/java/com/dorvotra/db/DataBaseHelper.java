/*
 * createDataBase copies the bundled raw resource to the app's database path when no file is there
 * yet. openDataBase then opens that file read-write and stores the handle in a static field, which
 * getMyDataBase hands to any caller. On a fresh install createDataBase must run first, or opening
 * fails because the file is missing.
 */
package com.dorvotra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvotra.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The catalogue database ships as res/raw/wtg. It is copied to the app's database file on first
 * start only, so favorites stored in it survive a restart.
 */
public class DataBaseHelper {

	private static final String DB_NAME = "wtg";

	/**
	 * Static, so one open handle is shared across the process; it is null until openDataBase
	 * succeeds.
	 */
	private static SQLiteDatabase myDataBase = null;

	private final Context context;

	public DataBaseHelper(Context context) {
		this.context = context;
	}

	public void createDataBase() throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		// Any existing file wins, so a newer bundled database is never copied over it.
		if (dbFile.exists()) {
			return;
		}
		// Creates the databases directory, which may not exist before any database has been
		// opened.
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getResources().openRawResource(R.raw.wtg);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int read;
			// Copies in 8 KB chunks until read signals the end of the stream.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			// Both streams are closed even if the copy throws; out is closed first.
			out.close();
			in.close();
		}
	}

	public void openDataBase() {
		myDataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public static SQLiteDatabase getMyDataBase() {
		return myDataBase;
	}
}
