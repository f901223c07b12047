/*
 * Immutable: every field is set in the constructor and only read afterwards, so one instance can
 * sit in several lists without copying.
 */
package com.jalvatec.vedit;

/**
 * One gallery folder: its image count and its first image's path, name, id and modify time.
 */
public class FolderInfo {
	private final String dir;
	private final int count;
	private final String path;
	private final String name;
	/**
	 * getImageId returns this value: the id of the folder's first image, not an id of the folder
	 * itself.
	 */
	private final int id;
	private final int modifyTime;

	public FolderInfo(String dir, int count, String path, String name, int id, int modifyTime) {
		this.dir = dir;
		this.count = count;
		this.path = path;
		this.name = name;
		this.id = id;
		this.modifyTime = modifyTime;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int getImageId() {
		return id;
	}

	public int getModifyTime() {
		return modifyTime;
	}
}
