/*
 * Turns the goods attributes reply into UI state for the AddGoodsPopup that owns it. onSuccess
 * hands the body to handleAttributes. After the response check, that method parses a category list
 * and a goods summary from the same body and writes them into the popup's adapter, image, price
 * and stock views.
 */
package com.draratra.homedecoration.customControls;

import android.util.Log;

import com.draratra.homedecoration.util.ResponseParser;
import com.draratra.homedecoration.model.entity.GoodAttributeCategoryEntity;
import com.draratra.homedecoration.model.entity.GoodAttributeCategoryItemEntity;
import com.draratra.homedecoration.model.entity.GoodAttributeEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class AttributesCallBack extends AjaxCallBack<String> {
    final AddGoodsPopup popup;

    AttributesCallBack(AddGoodsPopup popup) {
        this.popup = popup;
    }

    /**
     * Does nothing when checkResponse rejects the body.
     */
    public void handleAttributes(String result) {
        Log.e("result:", "result:" + result);
        if (new ResponseParser().checkResponse(popup.context, result, false)) {
            @SuppressWarnings("unchecked")
            List<GoodAttributeCategoryEntity> loadedCategories = (List<GoodAttributeCategoryEntity>) new ResponseParser()
                    .parseByType(18, result);
            if (loadedCategories != null) {
                // A fresh list replaces the old one, so repeated loads do not pile up earlier
                // categories.
                popup.categories = new ArrayList<>();
                popup.categories.addAll(loadedCategories);
                // Expands each category's raw value strings into item entities that carry the
                // category name and start unchecked. submit later reads sName and name from these
                // to build "category:value".
                for (GoodAttributeCategoryEntity ent : popup.categories) {
                    List<GoodAttributeCategoryItemEntity> list = new ArrayList<>();
                    for (int i = 0; i < ent.getList().size(); i++) {
                        GoodAttributeCategoryItemEntity attributeItem = new GoodAttributeCategoryItemEntity();
                        attributeItem.setsName(ent.getName());
                        attributeItem.setName(ent.getList().get(i));
                        attributeItem.setChecked(false);
                        list.add(attributeItem);
                    }
                    ent.setListAttribute(list);
                }
            }
            // Runs even when parsing gave null, in which case it hands the adapter the previous
            // categories again.
            popup.adapter.setItems(popup.categories);
            Log.e("result", "result:" + result);
            GoodAttributeEntity item = (GoodAttributeEntity) new ResponseParser().parseByType(19, result);
            if (item != null) {
                popup.bitmapLoader.display(popup.leftImage, item.getCom_tup());
                popup.setFormattedText(popup.moneyText, "", item.getCom_prices(), "");
                popup.setFormattedText(popup.inventoryText, "", item.getKucun(), "");
                // The tag copies the displayed stock so that submit can check it without parsing
                // the view text.
                popup.inventoryText.setTag(item.getKucun());
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        handleAttributes(result);
    }
}
