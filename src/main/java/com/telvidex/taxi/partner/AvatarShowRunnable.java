package com.telvidex.taxi.partner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Shows the avatar downloaded from the server, unless a new picture was taken meanwhile.
 */
final class AvatarShowRunnable implements Runnable {
	final AvatarLoadListener listener;
	private final byte[] data;

	AvatarShowRunnable(AvatarLoadListener listener, byte[] data) {
		this.listener = listener;
		this.data = data;
	}

	public final void run() {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// Null means the bytes did not decode; avatarChanged keeps a newly taken picture from
		// being replaced.
		if (bitmap != null && !listener.activity.avatarChanged) {
			listener.activity.avatarBitmap = bitmap;
			listener.activity.avatarView.setImageBitmap(bitmap);
		}
	}
}
