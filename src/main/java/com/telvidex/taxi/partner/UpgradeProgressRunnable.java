/*
 * Sets the upgrade dialog's bar, percent and kilobyte texts; for example, 512000 of 2048000 bytes
 * gives 25% and "500kb/2000kb", and a total of 0 gives 0%.
 */
package com.telvidex.taxi.partner;

/**
 * Shows the bytes downloaded so far in the upgrade progress dialog.
 */
final class UpgradeProgressRunnable implements Runnable {
	final UpgradeDialog holder;
	private final int done;
	private final int total;

	UpgradeProgressRunnable(UpgradeDialog holder, int done, int total) {
		this.holder = holder;
		this.done = done;
		this.total = total;
	}

	@Override
	public final void run() {
		holder.progressBar.setMax(total);
		holder.progressBar.setProgress(done);
		// Long arithmetic keeps done * 100 from overflowing int for downloads above about 21 MB.
		holder.percentText.setText((total > 0 ? done * 100L / total : 0) + "%");
		holder.sizeText.setText(done / 1024 + "kb/" + total / 1024 + "kb");
	}
}
