/*
 * Keeps a Context and a DbUpgradeListener that points back to this manager; the FinalDb field
 * starts as null.
 */
package com.draratra.homedecoration.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

public class DbManager implements DbProvider {
	private FinalDb db = null;
	private Context appContext;
	FinalDb.DbUpdateListener upgradeListener = new DbUpgradeListener(this);

	public DbManager(Context context) {
		this.appContext = context;
	}
}
