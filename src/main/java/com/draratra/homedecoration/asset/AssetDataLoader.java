/*
 * Loads asset content by a numeric key: key 1 reads the named asset as text through the Context's
 * AssetManager, and any other key yields null.
 */
package com.draratra.homedecoration.asset;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetDataLoader implements DataLoader {

	@Override
	public Object load(int key, String assetName, Context context) {
		Object loadContent = null;
		switch (key) {
		case 1:
			loadContent = readAssetText(assetName, context);
			break;

		default:
			break;
		}
		return loadContent;
	}

	public Object readAssetText(String assetName, Context context) {
		String result = "";
		// Closing the BufferedReader closes its reader and the asset stream, on either path.
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				context.getResources().getAssets().open(assetName)))) {
			String line = "";

			while ((line = bufReader.readLine()) != null) {
				// Lines are joined with no separator, so an asset holding "a" and "b" on two lines
				// returns "ab".
				result += line;
			}
		} catch (Exception e) {
			// Null, not the partly read text, is what signals a failed open or read.
			result = null;
			e.printStackTrace();
		}

		return result;
	}
}
