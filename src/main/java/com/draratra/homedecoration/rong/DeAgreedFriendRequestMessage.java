/*
 * RongIMClient message content registered under the tag RC:AgreeReq, carrying two strings,
 * friendId and message. The message has two wire forms. encode() and the byte[] constructor
 * convert it to and from UTF-8 JSON. writeToParcel and the Parcel constructor, reached through
 * CREATOR, pass it between Android components. Each pair must agree on the same keys and the same
 * field order.
 */
package com.draratra.homedecoration.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;

import me.add1.common.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:AgreeReq")
public class DeAgreedFriendRequestMessage extends RongIMClient.MessageContent {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DeAgreedFriendRequestMessage> CREATOR = new DeAgreedFriendRequestMessageCreator();
    private String message;
    private String friendId;

    /**
     * Reads friendId first, then message; changing this order without also changing writeToParcel
     * swaps the two values.
     */
    public DeAgreedFriendRequestMessage(Parcel in) {
        this.setFriendId(ParcelUtils.readFromParcel(in));
        this.setMessage(ParcelUtils.readFromParcel(in));
    }

    /**
     * Rebuilds a received message from the bytes that encode() makes: a UTF-8 JSON object with
     * friendId and message.
     */
    public DeAgreedFriendRequestMessage(byte[] data) {
        // A key that encode() left out (a null field) stays null here.
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            this.setFriendId(jsonObj.has("friendId") ? jsonObj.getString("friendId") : null);
            this.setMessage(jsonObj.has("message") ? jsonObj.getString("message") : null);
        } catch (JSONException e) {
            // On malformed JSON the object is still built, its fields are left null, and only a
            // log entry records the failure.
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // For example, friendId 42 and message hi encode as {"friendId":"42","message":"hi"}.
            jsonObj.put("friendId", this.friendId);
            jsonObj.put("message", this.message);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        byte[] data = null;

        try {
            data = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Would be null only if UTF-8 were unsupported, and every Java platform is required to
        // provide UTF-8.
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor reads
        ParcelUtils.writeToParcel(dest, this.friendId);
        ParcelUtils.writeToParcel(dest, this.message);
    }
}
