/*
 * Builds a TEST report with NOT_SHARE status and zero coordinates and sends it to the report host
 * through TaxiSyncManager.sendReport. A failure of any kind on the first attempt triggers one
 * retry. If the retry fails with an IOException, the handler gets code 1109 tagged "java".
 * startRequestTest runs afterwards whether or not the send worked.
 */
package com.telvidex.taxi.partner;

import android.os.Bundle;
import android.os.Message;

import com.telvidex.taxi.DriverState;
import com.telvidex.taxi.Item;
import com.telvidex.taxi.Report;
import com.telvidex.taxi.TaxiStatus;

import java.io.IOException;

final class SendRequestTask implements Runnable {
    final TaxiSyncManager service;
    SendRequestTask(TaxiSyncManager service){
    	this.service = service;
    }
	@Override
	public final void run() {
		byte[] bytes = Report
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
				.setState(DriverState.TEST)
				.build().toByteArray();
		String targetHost = service.settings.getReportHost();
		String targetPort = service.settings.getReportPort();
		try {
			
			TaxiSyncManager.sendReport(service, bytes, targetHost, targetPort);
		} catch (Exception e) {
			e.printStackTrace();
			// Retry once before reporting the failure
			try {
				// A retry failure that is not an IOException leaves the method, after the finally
				// block has run.
				TaxiSyncManager.sendReport(service, bytes, targetHost, targetPort);
			} catch (IOException e1) {
				e1.printStackTrace();
				Message m = new Message();
				m.what = 1109;
				Bundle data2 = m.getData();
				data2.putString("Tag", "java");
					service.handler.sendMessage(m);
			}
		} finally {
			// This runs even when an exception escapes, so the request-side test always follows.
			this.service.startRequestTest();
		}
	}
}
