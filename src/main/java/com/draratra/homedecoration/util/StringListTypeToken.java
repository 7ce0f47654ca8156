/*
 * Captures List<String> for Gson; TypeFactory returns it for code 1000.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final TypeFactory owner;

    StringListTypeToken(TypeFactory owner){
        this.owner = owner;
    }
}
