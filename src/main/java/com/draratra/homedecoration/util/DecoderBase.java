/*
 * Holds the Gson and TypeFactory that all decoders share as static fields. Building any subclass
 * replaces both; ensureReady recreates whichever one is null.
 */
package com.draratra.homedecoration.util;

import com.google.gson.Gson;

public abstract class DecoderBase {
    static TypeFactory typeFactory;
    static Gson gson;
    public DecoderBase() {
        typeFactory = new TypeFactory();
        gson = new Gson();
    }

    void ensureReady() {
        if (!isReady()) {
            typeFactory = new TypeFactory();
        }
        if (gson == null) {
            gson = new Gson();
        }
    }

    boolean isReady() {
        return typeFactory != null;
    }
}
