/*
 * Sends a TEST passenger request with NOT_SHARE status and zero coordinates to the request host
 * through sendPacket. An IOException triggers one retry, and a second IOException sends code 1109
 * tagged "java". Any other exception from the first attempt is only logged and is not retried.
 * closeTestSocket runs on every path.
 */
package com.telvidex.taxi.partner;

import android.os.Bundle;
import android.os.Message;

import com.telvidex.taxi.Item;
import com.telvidex.taxi.PassengerRequest;
import com.telvidex.taxi.RequestType;
import com.telvidex.taxi.TaxiStatus;

import java.io.IOException;

final class SendTestRequestTask implements Runnable {
    final TaxiSyncManager service;
    SendTestRequestTask(TaxiSyncManager service){
		this.service = service;
	}
	@Override
	public final void run() {
		byte[] bytes = PassengerRequest
				.newBuilder()
				.setDeviceId(service.getDeviceId())
				.setItem(Item
						.createBuilder()
						.setStatus(
								TaxiStatus.NOT_SHARE)
						.setLatitude(
								0)
						.setLongitude(
								0)
						.build())
				.setType(RequestType.TEST)
				.build().toByteArray();
		String targetHost = service.settings.getRequestHost();
		String targetPort = service.settings.getRequestPort();
		try {
			// If the retry throws something other than an IOException, the outer catch does not
			// handle it. It leaves the method after the test socket is closed.
			TaxiSyncManager.sendPacket(service, bytes,
					targetHost, targetPort);
		} catch (IOException e) {
			// Retry once before reporting the failure
			try {
				TaxiSyncManager.sendPacket(service, bytes,
						targetHost, targetPort);
			} catch (IOException e1) {
				e1.printStackTrace();
				Message m = new Message();
				m.what = 1109;
				Bundle data2 = m.getData();
				data2.putString("Tag", "java");
					service.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			TaxiSyncManager.closeTestSocket(service);
		}
	}
}
