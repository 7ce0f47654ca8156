/*
 * Handles the paged comment-list response for AllCommentsActivity. The loading indicator is hidden
 * on both success and failure. A reply that ResponseParser accepts is parsed into a
 * FlagMessageEntity and a list. These are merged into activity.comments, and the result is handed
 * to the adapter.
 */
package com.draratra.homedecoration.activity.store;

import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class AllCommentsCallback extends AjaxCallBack<String> {

    final AllCommentsActivity activity;

    AllCommentsCallback(AllCommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is parsed when checkResponse rejects the reply, so activity.comments and the adapter
     * keep their current contents.
     */
    public void handleResponse(String response) {
        activity.hideLoading();
        ResponseParser parser = new ResponseParser();
        if (parser.checkResponse(activity, response, false)) {
            List list;
            FlagMessageEntity flag = (FlagMessageEntity) parser.parseByType(13, response);
            list = (List) parser.parseByType(17, response);
            // the first page replaces the list, later pages are appended
            if (flag.getPage() == 1) {
                // A new ArrayList on page 1 drops earlier results. For example, page 1 with 10
                // items leaves 10 comments, and page 2 with 10 more then leaves 20.
                activity.comments = new ArrayList<>();
                activity.comments.addAll(list);
            } else {
                activity.comments.addAll(list);
            }
            activity.adapter.setComments(activity.comments);
            flag.getIshave();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // The base failure handling runs first, then the indicator is hidden so it does not stay
        // on screen after an error.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }
}
