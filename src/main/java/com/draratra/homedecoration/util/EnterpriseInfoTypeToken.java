/*
 * Captures the EnterpriseInfoBean type for Gson; TypeFactory returns it for code 1019.
 */
package com.draratra.homedecoration.util;

import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.model.entity.EnterpriseInfoBean;

class EnterpriseInfoTypeToken extends TypeToken<EnterpriseInfoBean>{
    final TypeFactory owner;

    EnterpriseInfoTypeToken(TypeFactory owner){ this.owner = owner; }
}
