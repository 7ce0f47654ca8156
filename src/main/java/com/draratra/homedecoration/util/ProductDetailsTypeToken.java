/*
 * Captures the single ProductDetailsEntity type for Gson; TypeFactory returns it for code 1005.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.ProductDetailsEntity;

class ProductDetailsTypeToken extends TypeToken<ProductDetailsEntity>{
    final TypeFactory owner;

    ProductDetailsTypeToken(TypeFactory owner){
        this.owner = owner;
    }
}
