/*
 * Only the two leading strings, convertedPath, index and id survive the trip through the parcel.
 * Every other constructor argument comes back as null or 0.
 */
package com.jalvatec.vedit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ImageInfo back from a Parcel in the order ImageInfo.writeToParcel writes it.
 */
class ImageInfoCreator implements Parcelable.Creator<ImageInfo> {
	@Override
	public ImageInfo createFromParcel(Parcel in) {
		// The first two parcel strings fill the constructor's first two parameters, and the rest
		// are placeholders.
		ImageInfo info = new ImageInfo(in.readString(), in.readString(), null, 0, 0, null, 0);
		info.convertedPath = in.readString();
		info.index = in.readInt();
		info.id = in.readInt();
		return info;
	}

	@Override
	public ImageInfo[] newArray(int size) {
		return new ImageInfo[size];
	}
}
