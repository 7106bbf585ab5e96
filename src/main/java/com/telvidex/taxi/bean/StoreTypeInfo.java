package com.telvidex.taxi.bean;

/** A store type from the server: its name, the URLs of its selected and default buttons, and of its logo. */
public class StoreTypeInfo {
	/**
	 * All four fields stay null until their setters run. Nothing here checks or trims the URLs.
	 */
	private String type;
	private String selectButtonUrl;
	private String logoUrl;
	private String defaultButtonUrl;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSelectButtonUrl() {
		return selectButtonUrl;
	}

	public void setSelectButtonUrl(String selectButtonUrl) {
		this.selectButtonUrl = selectButtonUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getDefaultButtonUrl() {
		return defaultButtonUrl;
	}

	public void setDefaultButtonUrl(String defaultButtonUrl) {
		this.defaultButtonUrl = defaultButtonUrl;
	}
}
