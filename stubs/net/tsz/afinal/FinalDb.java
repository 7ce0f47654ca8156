/*
 * Small replacement for afinal's FinalDb, written for this project's use: the project only names
 * the type and its upgrade hook; nothing is stored through it, so it holds no database code.
 */
package net.tsz.afinal;

import android.database.sqlite.SQLiteDatabase;

/**
 * Unlike afinal's FinalHttp, this stub has no header, cookie, timeout or download settings; it
 * offers only get and post.
 */
public class FinalDb {

	private FinalDb() {
	}

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}
}
