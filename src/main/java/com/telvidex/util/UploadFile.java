/*
 * Describes one file part for ShareHelper.postForm: form field name, file name, content type, path
 * and an optional open stream. setPath sets the path and derives the file name and content type
 * from the file extension.
 */
package com.telvidex.util;

import java.io.File;
import java.io.InputStream;

public final class UploadFile {

	private String name;
	private String fileName;//文件名
	private String contentType;//类型
	private String path;//文件路径
	/**
	 * When null, postForm opens the file at path instead.
	 */
	private InputStream stream;
	

	public final String getName() {
		return name;
	}


	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getFileName() {
		return fileName;
	}


	/**
	 * For example, "/sdcard/a.png" gives fileName "a.png" and type "image/png". The check is
	 * case-sensitive, so "A.JPG" and ".jpeg" fall back to application/octet-stream.
	 */
	public final void setPath(String path) {
		this.path = path;
		
		fileName = new File(path).getName();
		if (fileName.endsWith(".txt")) {
			contentType = "text/plain";
		} else if (fileName.endsWith(".jpg")) {
			contentType = "image/pjpeg";
		} else if (fileName.endsWith(".png")) {
			contentType = "image/png";
		} else {
			contentType = "application/octet-stream";
		}
	}
	
	public final String getContentType() {
		return contentType;
	}


	public final String getPath() {
		return path;
	}


	public final InputStream getStream() {
		return stream;
	}

}
