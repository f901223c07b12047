/*
 * Reads the device's external image store into ImageEntry lists and derives folder data from them.
 * queryImages builds the list, collectDirectories gathers the distinct directories, and
 * findGalleryDir sums up one directory by its match count and first image. The path helpers split
 * on the last "/" and return null when there is none.
 */
package com.jalvatec.vedit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MediaGallery {
	private static final String TAG = MediaGallery.class.getSimpleName();
	private static final String[] PROJECTION = {
			MediaStore.Files.FileColumns._ID + ","
			+ MediaStore.MediaColumns.DATA + ","
			+ MediaStore.MediaColumns.DISPLAY_NAME + ","
			+ MediaStore.MediaColumns.SIZE + ","
			+ MediaStore.MediaColumns.DATE_ADDED + ","
			+ MediaStore.MediaColumns.DATE_MODIFIED};
	private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	
	/**
	 * Appends the id to the external images content URI, e.g. 42 yields that URI followed by
	 * "/42".
	 */
	public static Uri getImageUri(int id) {
		return Uri.withAppendedPath(imagesUri, Integer.toString(id));
	}
	
	/**
	 * Counts entries whose directory equals galleryDir and keeps the path, name, id and modify
	 * time of the first match in list order. A null list gives null. No match gives count 0 with
	 * null path and name and zero id and time. galleryDir must be non-null whenever the list has
	 * entries.
	 */
	public static FolderInfo findGalleryDir(String galleryDir, ArrayList list) {
		FolderInfo folderInfo = null;
		int matchCount = 0;
		int firstId = 0;
		int firstModifyTime = 0;
		String firstName = null;
		String firstPath = null;
		if (list != null) {
			int count = list.size();
			Log.i(TAG, "list number = " + count);
			for (int i = 0; i < count; i++) {
				ImageEntry image = (ImageEntry) list.get(i);				
				if (galleryDir.equals(image.getDirectory())) {
					if (matchCount == 0) {
						firstPath = image.getPath();
						firstName = image.getName();
						firstId = image.getId();
						firstModifyTime = image.getModifyTime();
					}
					matchCount ++;
				}
			}		
			Log.i(TAG, "getGalleryDir = " + galleryDir);
			folderInfo = new FolderInfo(galleryDir, matchCount, firstPath, firstName, 
										firstId, firstModifyTime);
		}
	
		return folderInfo;
	}
	
	/**
	 * "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM", "/a.jpg" gives "", and a path without a slash
	 * gives null.
	 */
	public static String getParentPath(String path) {
		String parentPath = null;
		int filePosition = path.lastIndexOf("/");
		if (filePosition != -1) {
			parentPath = path.substring(0, filePosition);
		}
		return parentPath;
	}
		
	public static ArrayList queryImages(Context context) {
		ArrayList list = null;
		// A null projection returns all columns, so the lookups below can find DATA, _ID,
		// DISPLAY_NAME and DATE_MODIFIED; getColumnIndexOrThrow throws IllegalArgumentException
		// for a missing one.
		Cursor cursor = context.getContentResolver().query(imagesUri,
				null, null, null, null);
    	// A null cursor gives a null result, while an empty cursor gives an empty list because
    	// moveToFirst fails and the loop is skipped.
    	if (cursor != null) {
    		list = new ArrayList();
    		if (cursor.moveToFirst()) {
    			do {
    				String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
    				int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
    				String imageName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));         		
    				int imageModifyTime = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));         		
    				Log.i(TAG, "path = " + imagePath);
    				Log.i(TAG, "id = " + imageId);
    				Log.i(TAG, "name = " + imageName);
    				Log.i(TAG, "modifyTime = " + imageModifyTime);
    				ImageEntry image = new ImageEntry(imageId, imagePath,
    					imageName, imageModifyTime);
    				list.add(image);
    			} while (cursor.moveToNext());
    		}
    		cursor.close();
    	} 
    	
    	return list;
	}
	
	/**
	 * A null list gives null; entries with a null or empty directory are skipped and repeated
	 * directories collapse into one set element.
	 */
	public static Set collectDirectories(ArrayList list) {
		Set directories = null;
		String dir = null;
		if (list != null) {
			directories = new HashSet();
			int count = list.size();
			for (int i = 0; i < count; i++) {
				ImageEntry image = (ImageEntry) list.get(i);
				dir = image.getDirectory();
				if (!TextUtils.isEmpty(dir)) {
					Log.i(TAG, "Dir = " + dir);
					directories.add(dir);
				}
			}
		}
		
		return directories;
	}
	
	/**
	 * Gives the name of the folder holding the file: "/sdcard/DCIM/Camera/a.jpg" is cut to
	 * "/sdcard/DCIM/Camera" and yields "Camera". "/a.jpg" leaves "" with no slash and gives null,
	 * as does input with no slash at all.
	 */
	public static String getParentName(String dir) {
		String fileName = null;
		int filePosition = dir.lastIndexOf("/");
		if (filePosition != -1) {
			fileName = dir.substring(0, filePosition);
			filePosition = fileName.lastIndexOf("/");
			int length = fileName.length();
			if (filePosition != -1 && filePosition < length) {
				int start = filePosition + 1;
				int end = length;
				fileName = fileName.substring(start, end);
			} else {
				fileName = null;
			}
		}
		return fileName;
	}
}
