/*
 * Reads one object from the parcel through the given creator, appends it to the list, and returns
 * nullable plus amount.
 */
package com.lornelix.core.component.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListReader {

    public static int readParcelableInto(Parcelable.Creator creator, Parcel parcel, ArrayList arrayList, int nullable, int amount) {
        arrayList.add(creator.createFromParcel(parcel));
        return nullable + amount;
    }
}
