package com.telvidex.taxi.partner;

final class StatusResetTask implements Runnable {
    final TaxiSyncManager service;
    StatusResetTask(TaxiSyncManager service) {
        this.service = service;
	}
	@Override
	public final void run() {
		// Going on duty: the city's areas are synced, then the driver's registration is checked
		service.requestAreas();
		String result = service.fetchDriverStatus();
		// Only a result of exactly "0" sets status "-1" and sends message -1. A null or empty
		// result changes nothing.
		if (result != null) {
			if (!"".equals(result)) {
				if ("0".equals(result)) {
					service.settings.setStatus("-1");
					service.handler
							.sendEmptyMessage(-1);
				}
			}
		}
	}
}
