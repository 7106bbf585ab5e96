/*
 * Reports a call between a passenger and a driver to callRecord.php through TaxiSyncManager.get,
 * sending the call type and this device's id; it runs as a Runnable, ignores the reply and only
 * logs failures.
 */
package com.telvidex.taxi.partner;

final class CallRecordTask implements Runnable {
	final TaxiSyncManager service;
	private final int type;
	private final String passengerPhone;
	private final String driverPhone;

	CallRecordTask(TaxiSyncManager service, int type, String passengerPhone, String driverPhone) {
		this.service = service;
		this.type = type;
		this.passengerPhone = passengerPhone;
		this.driverPhone = driverPhone;
	}

	public final void run() {
		try {
			service.get("callRecord.php?type=" + type + "&passengerPhone=" + passengerPhone + "&driverPhone=" + driverPhone
					+ "&deviceID=" + service.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
