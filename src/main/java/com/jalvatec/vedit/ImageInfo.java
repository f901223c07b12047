/*
 * Describes one gallery image and can be written to a Parcel. Only name, path, converted path,
 * index and id are written, so parent name, count, thumbnail and modify time are not carried. The
 * converted path and the Uri are computed through MediaGallery on each getter call and kept in
 * fields.
 */
package com.jalvatec.vedit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ImageInfoCreator();

	public ImageInfo(String name, String path, String parentName, int id, int count, Bitmap thumbnail, int modifyTime) {
		this.name = name;
		this.path = path;
		this.parentName = parentName;
		this.id = id;
		this.count = count;
		this.thumbnail = thumbnail;
		this.modifyTime = modifyTime;
	}

	public int getCount() {
		return count;
	}

    public String getConvertedPath() {
		if (path == null) return null;
        // Recomputed on each call; the result is also kept for writeToParcel.
        convertedPath = MediaGallery.getParentPath(path);
        return convertedPath;
    }

	public String getParentName() {
		return parentName;
	}

	public int getModifyTime() {
		return modifyTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getPath() {
		return path;
	}

	public Uri getUri() {
		uri = MediaGallery.getImageUri(id);
		return uri;
	}

	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeString(name);
		out.writeString(path);
        // Holds whatever the last getConvertedPath call stored, or null if it was never called.
        out.writeString(convertedPath);
        // The constructor does not set index, so it stays 0 unless set elsewhere.
        out.writeInt(index);
		out.writeInt(id);
	}

	int index, id;
	String name, path, convertedPath;
	private String parentName;
	private Bitmap thumbnail;
	private int    count, modifyTime;
	private Uri uri;

}
