/*
 * Sends one UDP report with state EXIT for this device to the report host and port from settings.
 * The report carries fixed coordinates. A send failure is only logged, and the socket is closed on
 * every path once it has been created.
 */
package com.telvidex.taxi.partner;

import com.telvidex.taxi.DriverState;
import com.telvidex.taxi.Item;
import com.telvidex.taxi.Report;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class ExitPacketSender implements Runnable{
    final TaxiSyncManager service;
    ExitPacketSender(TaxiSyncManager service){
    	this.service = service;
    }
	@Override
	public final void run() {
			String deviceID = service.getDeviceId();
			Report report = Report
					.newBuilder()
					.setDeviceId(deviceID)
					.setItem(Item.createBuilder()
							.setLatitude(2).setLongitude(2)
							.build()).setState(DriverState.EXIT)
					.build();
			byte[] data = report.toByteArray();
			String hostIp = service.settings.getReportHost();

			String hostPort = service.settings.getReportPort();
			// Nothing is sent when either the host or the port setting is empty.
			if (hostIp.length() > 0 && hostPort.length() > 0) {
				DatagramSocket socket = null;
				try {
					socket = new DatagramSocket();
					socket.setSoTimeout(10000);
					InetAddress host = InetAddress.getByName(hostIp);
					// Integer.valueOf throws on a non-numeric port. That exception is logged, and
					// the finally block closes the socket.
					DatagramPacket datagramPacket = new DatagramPacket(data,
							data.length, host, Integer.valueOf(hostPort));
					socket.send(datagramPacket);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (socket != null) {
						socket.close();
					}
				}
			}
		}
	}
