package com.telvidex.taxi.bean;

/** A type logo: its URL (title) and image. */
public class ImageHolder {
	private String title;
	/**
	 * Null until set; nothing here loads it from title.
	 */
	private byte[] imageBytes;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public byte[] getImageBytes() {
		return imageBytes;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}
}
