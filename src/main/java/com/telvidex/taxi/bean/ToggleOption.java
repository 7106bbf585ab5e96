package com.telvidex.taxi.bean;

/** One row of a list that is either a header (visible) or a plain entry, with its label. */
public class ToggleOption {
	/**
	 * False by default, so a new option is a plain entry until setVisible(true) marks it a header.
	 */
	private boolean visible;
	private String label;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
