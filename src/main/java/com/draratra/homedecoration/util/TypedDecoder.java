/*
 * Singleton that decodes JSON into the type TypeFactory maps to a numeric code. It uses the static
 * Gson and TypeFactory inherited from DecoderBase.
 */
package com.draratra.homedecoration.util;

import java.util.List;

public class TypedDecoder<T> extends DecoderBase{
    private static TypedDecoder instance;

    private TypedDecoder() { ensureReady(); }
    static TypedDecoder getInstance() {
        if (instance == null) instance = new TypedDecoder();
        return instance;
    }

    public Object parseObject(int code, String json) {
        // Recreates the shared Gson or TypeFactory if either is null before decoding.
        ensureReady();
        return gson.fromJson(json, typeFactory.typeForCode(code));
    }

    /**
     * Decodes the same way as parseObject, but the result is cast to List, so the code must map to
     * a list type.
     */
    public List parseList(int code, String json) {
        ensureReady();
        return gson.fromJson(json, typeFactory.typeForCode(code));
    }
}
