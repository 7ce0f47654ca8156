/*
 * FinalDb schema-upgrade listener that keeps a reference to its DbManager and receives the
 * database plus the old and new version numbers.
 */
package com.draratra.homedecoration.db;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

class DbUpgradeListener implements FinalDb.DbUpdateListener {
	final DbManager owner;

	DbUpgradeListener(DbManager dbmanager) {
		this.owner = dbmanager;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
