/*
 * Contract with one method that maps a key, an asset name and a Context to a loaded object.
 */
package com.draratra.homedecoration.asset;

import android.content.Context;

public interface DataLoader {
	
	public Object load(int key, String assetName, Context context);

}
