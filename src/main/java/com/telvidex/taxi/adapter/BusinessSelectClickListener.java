/*
 * Toggles a type filter. The clicked item's new state is the opposite of its button's current
 * selected state. Clicking position 0 sets every other item to that state. Clicking any other item
 * recomputes the "all" item as enabled only when every item from index 1 on is enabled. Each
 * change is written to the DAO with 0 for enabled and 1 for disabled, then the list redraws and
 * the handler is sent message 2002222.
 */
package com.telvidex.taxi.adapter;

import android.view.View;
import android.widget.Button;

import com.telvidex.taxi.bean.MediaItem;

final class BusinessSelectClickListener implements View.OnClickListener {
	
    private final int position;
	final BusinessSelectAdapter adapter;
	private final Button button;

    BusinessSelectClickListener(BusinessSelectAdapter adapter, int position, Button button) {
		this.adapter = adapter;
        this.position = position;
        this.button = button;
    }
    
	@Override
	public void onClick(View v) {
		((MediaItem)adapter.items.get(position)).setEnabled(!button.isSelected());
		if(position == 0){
			// Index 0 is the "all" entry, so the loop starts at 1.
			for(int i=1;i<adapter.items.size();i++){
				((MediaItem)adapter.items.get(i)).setEnabled(!button.isSelected());
				if(((MediaItem)adapter.items.get(i)).isEnabled()){
					adapter.dataManager.setTypeSelected(((MediaItem)adapter.items.get(i)).getName(), 0);
				}
				else{
					adapter.dataManager.setTypeSelected(((MediaItem)adapter.items.get(i)).getName(), 1);
				}
			}
		}else{
			boolean isAllSelect = true;
			for(int i=1;i<adapter.items.size();i++){
				if(!((MediaItem)adapter.items.get(i)).isEnabled()){
					isAllSelect = false;
					break;
				}
			}
			((MediaItem)adapter.items.get(0)).setEnabled(isAllSelect);
		}
		button.setSelected(((MediaItem)adapter.items.get(position)).isEnabled());
		if(button.isSelected()){
			adapter.dataManager.setTypeSelected(((MediaItem)adapter.items.get(position)).getName(), 0);
		}
		else{
			adapter.dataManager.setTypeSelected(((MediaItem)adapter.items.get(position)).getName(), 1);
		}
		adapter.notifyDataSetChanged();
		adapter.handler.sendEmptyMessage(2002222);
	}
}
