/*
 * Immutable record of one image row. getDirectory and getParentName work out the folder from the
 * path on every call through MediaGallery instead of storing it.
 */
package com.jalvatec.vedit;

/**
 * One image row of the MediaStore: its id, file path, display name and modify time.
 */
public class ImageEntry {
	private final int id;
	private final String path;
	private final String name;
	private final int modifyTime;

	public ImageEntry(int id, String path, String name, int modifyTime) {
		this.id = id;
		this.path = path;
		this.name = name;
		this.modifyTime = modifyTime;
	}

	public int getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public int getModifyTime() {
		return modifyTime;
	}

	/**
	 * Computed on each call, so grouping many entries by folder parses each path again every time.
	 */
	public String getDirectory() {
		return MediaGallery.getParentPath(path);
	}

	public String getParentName() {
		return MediaGallery.getParentName(path);
	}
}
