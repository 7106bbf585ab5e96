/*
 * Mutable holder for one store-type button: a name, an enabled flag and two URL and image pairs,
 * with no checks.
 */
package com.telvidex.taxi.bean;

/** A store type of the type picker, with the URLs and images of its default and selected buttons. */
public class MediaItem {
	private String name;
	/**
	 * Defaults to false, so a new item is off until setEnabled(true).
	 */
	private boolean enabled;
	private String defaultButtonUrl;
	private String selectButtonUrl;
	/**
	 * Held as given, without a copy; null until set.
	 */
	private byte[] defaultButtonImage;
	private byte[] selectButtonImage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDefaultButtonUrl(String defaultButtonUrl) {
		this.defaultButtonUrl = defaultButtonUrl;
	}

	public void setSelectButtonUrl(String selectButtonUrl) {
		this.selectButtonUrl = selectButtonUrl;
	}

	public byte[] getDefaultButtonImage() {
		return defaultButtonImage;
	}

	public void setDefaultButtonImage(byte[] defaultButtonImage) {
		this.defaultButtonImage = defaultButtonImage;
	}

	public byte[] getSelectButtonImage() {
		return selectButtonImage;
	}

	public void setSelectButtonImage(byte[] selectButtonImage) {
		this.selectButtonImage = selectButtonImage;
	}
}
