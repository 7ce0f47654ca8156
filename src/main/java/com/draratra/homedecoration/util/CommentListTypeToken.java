/*
 * Gson TypeToken subclass that captures the generic type List<AllCommentsEntity> for runtime use,
 * and holds the TypeFactory passed to it.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.AllCommentsEntity;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<AllCommentsEntity>> {
    final TypeFactory owner;

    CommentListTypeToken(TypeFactory owner) {
        super();
        this.owner = owner;
    }
}
