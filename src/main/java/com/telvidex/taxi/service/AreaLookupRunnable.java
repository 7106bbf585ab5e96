/*
 * Runs one area lookup for the service's last fix on a worker thread, passing the static handler
 * to loadAreasAt, and skips the lookup once running is false.
 */
package com.telvidex.taxi.service;

final class AreaLookupRunnable implements Runnable {
	final GetMyLocationService service;

	AreaLookupRunnable(GetMyLocationService service) {
		this.service = service;
	}

	@Override
	public void run() {
        if(service.running) {
        	
        		service.locationStore.loadAreasAt(service.lastPoint, GetMyLocationService.handler);
        	  
        }
       
	}
}
