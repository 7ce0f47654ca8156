/*
 * Empty interface with no members; JsonParser implements it.
 */
package com.draratra.homedecoration.json;

public interface JsonApi {
}
