/*
 * Runs on the gallery adapter's handler after a download. Empty data or a null URL is ignored;
 * otherwise the bytes are stored for that card URL and the cards are reloaded.
 */
package com.telvidex.taxi.adapter;

final class GalleryUpdateTask implements Runnable {
	private final byte[] imgData;
	private final String strImgUrl;
	private final int position;
	final GalleryAdapter adapter;
	
	GalleryUpdateTask(GalleryAdapter adapter,byte[] imgData, String strImgUrl, int position){
		this.adapter = adapter;
		this.imgData = imgData;
		this.strImgUrl = strImgUrl;
		this.position = position;
	}

	@Override
	public void run() {
		if(imgData != null && imgData.length > 0 && strImgUrl != null){
			adapter.dataManager.setMemberCardImageByUrl(imgData,strImgUrl);
			adapter.notifyDataSetChanged();
		}
	}
}
