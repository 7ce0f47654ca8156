/*
 * Parcelable.Creator behind DeAgreedFriendRequestMessage.CREATOR: it rebuilds one message through
 * the Parcel constructor and makes typed arrays of the requested size.
 */
package com.draratra.homedecoration.rong;

import android.os.Parcel;
import android.os.Parcelable;

class DeAgreedFriendRequestMessageCreator implements Parcelable.Creator {
    DeAgreedFriendRequestMessageCreator() {
    }

    @Override
    public DeAgreedFriendRequestMessage createFromParcel(Parcel p) {
        return new DeAgreedFriendRequestMessage(p);
    }

    @Override
    public DeAgreedFriendRequestMessage[] newArray(int size) {
        return new DeAgreedFriendRequestMessage[size];
    }
}
