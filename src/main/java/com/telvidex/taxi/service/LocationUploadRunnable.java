package com.telvidex.taxi.service;

/**
 * Loads areas around the latest fix, passing the static handler, and does nothing once the service
 * stops running.
 */
final class LocationUploadRunnable implements Runnable {
	final GetMyLocationService service;

	LocationUploadRunnable(GetMyLocationService service) {
		this.service = service;
	}

	@Override
	public void run() {
        if(service.running) {
        	
        		service.locationStore.loadAreasAt(service.lastPoint, GetMyLocationService.handler);
        	  
        }
       
	}
}
