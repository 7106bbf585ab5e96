/*
 * Sends a CANCEL request for this device by UDP to the cancel server chosen by cancelIndex. The
 * device ID comes from the TelephonyManager, and the packet carries a fixed position of 1, 1
 * rather than the real location. cancelIndex moves to the next slot only when sending throws.
 * After a successful send the same slot is kept for the next cancel.
 */
package com.telvidex.taxi.call;

import android.telephony.TelephonyManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import com.telvidex.taxi.Item;
import com.telvidex.taxi.PassengerRequest;
import com.telvidex.taxi.RequestType;

/**
 * Sends a fire-and-forget CANCEL datagram to the slot at cancelIndex; no reply is awaited.
 */
final class CancelRequestRunnable implements Runnable {

	CancelRequestRunnable(CallTaxiActivity callTaxiActivity) {
		activity = callTaxiActivity;
	}

	@Override
	public void run() {
		DatagramSocket datagramsocket = null;
		try {
			TelephonyManager telephonymanager = (TelephonyManager)activity.getSystemService("phone");
			String deviceId = telephonymanager.getDeviceId();
			
			activity.cancelHost = activity.cancelHosts[activity.cancelIndex];
			activity.cancelPort = activity.cancelPorts[activity.cancelIndex];
			// An empty host or port slot returns without advancing, so the same slot is tried again
			// next time.
			if (activity.cancelHost.length() <= 0 ||
				activity.cancelPort.length() <= 0) {
				return;
			}
			// The item's latitude and longitude of 1 carry no real position, and no request ID is
			// set.
			byte packet[] = PassengerRequest.newBuilder().setDeviceId(deviceId).setItem(Item.createBuilder().setLatitude(1).setLongitude(1).build()).setType(RequestType.CANCEL).build().toByteArray();
			
			datagramsocket = new DatagramSocket();
			datagramsocket.setSoTimeout(10000);
			InetAddress inetaddress = InetAddress.getByName(activity.cancelHost);
			datagramsocket.send(new DatagramPacket(packet, packet.length, inetaddress, Integer.valueOf(activity.cancelPort).intValue()));
			// Returning here skips the index advance below; the finally block still closes the
			// socket.
			return;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (datagramsocket != null) {
				datagramsocket.close();
			}
		}
		// Example: with two slots, a failure at index 1 gives 2, which wraps to 0.
		activity.cancelIndex++;
		activity.cancelIndex %= activity.cancelHosts.length;
	}

	final CallTaxiActivity activity;
}
