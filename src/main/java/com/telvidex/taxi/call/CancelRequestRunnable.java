package com.telvidex.taxi.call;

import android.telephony.TelephonyManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import com.telvidex.taxi.CallMethod;
import com.telvidex.taxi.LocationInfo;
import com.telvidex.taxi.TaxiRequest;

/**
 * Sends a fire-and-forget CANCEL datagram to the slot at lastStatus; no reply is awaited.
 */
final class CancelRequestRunnable implements Runnable {

	CancelRequestRunnable(CallTaxiActivity callTaxiActivity) {
		activity = callTaxiActivity;
	}

	@Override
	public void run() {
		try {
			TelephonyManager telephonymanager = (TelephonyManager)activity.getSystemService("phone");
			String deviceId = telephonymanager.getDeviceId();
			
			activity.destinationName = activity.nameSlots[activity.lastStatus];
			activity.lastPhone = activity.idSlots[activity.lastStatus];
			// An empty name or id slot returns without advancing, so the same slot is tried again
			// next time.
			if (activity.destinationName.length() <= 0 ||
				activity.lastPhone.length() <= 0) {
				return;
			}
			CallMethod callMethod;
			callMethod = CallMethod.CANCEL;
			// The location is fixed at 1,1 because a cancel carries no real position.
			byte packet[] = TaxiRequest.newBuilder().setDeviceId(deviceId).setLocationInfo(LocationInfo.newBuilder().setLatitude(1).setLongitude(1).build()).setCallMethod(callMethod).build().toByteArray();
			
			DatagramSocket datagramsocket = new DatagramSocket();
			datagramsocket.setSoTimeout(10000);
			InetAddress inetaddress = InetAddress.getByName(activity.destinationName);
			datagramsocket.send(new DatagramPacket(packet, packet.length, inetaddress, Integer.valueOf(activity.lastPhone).intValue()));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an exception moves to the next slot, wrapping modulo the slot count; a successful
		// send returns first.
		activity.lastStatus++;
		activity.lastStatus %= activity.nameSlots.length;
	}

	final CallTaxiActivity activity;
}
