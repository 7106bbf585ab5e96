/*
 * Runs on the adapter's handler after a logo download. It stores the bytes as the thumbnail for
 * that URL and then refreshes, either by repeating the current search or by reloading the full
 * list.
 */
package com.telvidex.taxi.adapter;

final class AddCodeUpdateTask implements Runnable {
	private final byte[] imgData;
	private final String strImgUrl;
	private final int position;
	final AddCodeListAdapter adapter;
	
	AddCodeUpdateTask(AddCodeListAdapter adapter, byte[] imgData, String strImgUrl, int position){
		this.adapter = adapter;
		this.imgData = imgData;
		this.strImgUrl = strImgUrl;
		this.position = position;
	}

	@Override
	public void run() {
		adapter.dataManager.setStoreThumbnailByUrl(imgData,strImgUrl);
		// A search in force is run again instead of the full reload.
		if(adapter.key != null){
			adapter.filter(adapter.key);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
}
