/*
 * Provides one Gson constant shared by every implementing class, here ResponseParser and
 * TypeFactory.
 */
package com.draratra.homedecoration.util;

import com.google.gson.Gson;

public interface GsonProvider {
    Gson gson = new Gson();
}
