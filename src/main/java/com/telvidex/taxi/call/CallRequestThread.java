/*
 * Sends one taxi call or cancel request by UDP to the server slot at the activity's serverIndex,
 * then waits for a single reply and stores it on the activity. The reply's items become
 * taxiResults. Its version becomes pendingRequestId, so later requests use the shorter form. The
 * handler gets message 1002 with the reply's notice text, or 1001 otherwise. serverIndex moves on
 * only when the slot is empty or the exchange throws, so a server that answers keeps being used.
 */
package com.telvidex.taxi.call;

import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URLEncoder;

import com.telvidex.taxi.Item;
import com.telvidex.taxi.ItemList;
import com.telvidex.taxi.PassengerRequest;
import com.telvidex.taxi.RequestType;
import com.telvidex.taxi.TaxiStatus;

final class CallRequestThread extends Thread {

	CallRequestThread(CallTaxiActivity callTaxiActivity, boolean flag) {
		activity = callTaxiActivity;
		call = flag;
	}

	@Override
	public void run() {
		DatagramSocket datagramsocket = null;
		try {
			String deviceId = activity.partnerClient.getDeviceId();
			activity.serverHost = activity.serverHosts[activity.serverIndex];
			activity.serverPort = activity.serverPorts[activity.serverIndex];
			if (activity.serverHost.length() <= 0 ||
				activity.serverPort.length() <= 0) {
				// Example: with three slots, index 2 becomes 3 and wraps to 0. This path returns
				// without notifying the handler.
				activity.serverIndex++;
				activity.serverIndex %= activity.serverHosts.length;
				return;
			}
			RequestType callMethod;
			if (call) {
				callMethod = RequestType.CALL_SIMPLE;
			} else {
				// A cancel reloads nearby taxis before the packet is built.
				activity.loadNearbyTaxis();
				callMethod = RequestType.CANCEL;
			}
			TaxiStatus shareStatus = TaxiStatus.NOT_SHARE;
			if (activity.carpool)
				shareStatus = TaxiStatus.SHARE;
			byte packet[];
			// coordinates are sent as micro-degrees; a new request carries the full details
			if (activity.pendingRequestId == -1L) {
				// Example: a latitude of 30.5 is sent as 30500000; the int cast drops digits
				// beyond the sixth decimal.
				packet = (PassengerRequest.newBuilder()).setDeviceId(deviceId)
						  .setItem((Item.createBuilder()).setStatus(shareStatus)
						  .setPhone(activity.passengerPhone)
						  .setLatitude((int)(activity.myLocationOverlay.getMyLocation().latitude * 1000000D))
						  .setLongitude((int)(activity.myLocationOverlay.getMyLocation().longitude * 1000000D))
						  .build()).setType(callMethod)
						  .setRequestId(activity.pendingRequestId)
						  .setDestination(URLEncoder.encode(activity.destination, "UTF-8"))
						  .setMessagePrefix(activity.messagePrefix)
						  .build().toByteArray();
			} else {
				// Once a request ID is held, only the device ID, position, type and ID are sent;
				// status, phone, destination and prefix are left out.
				packet = (PassengerRequest.newBuilder()).setDeviceId(deviceId)
						  .setItem((Item.createBuilder()).setLatitude((int)(activity.myLocationOverlay.getMyLocation().latitude * 1000000D))
						  .setLongitude((int)(activity.myLocationOverlay.getMyLocation().longitude * 1000000D))
						  .build()).setType(callMethod)
						  .setRequestId(activity.pendingRequestId).build().toByteArray();
			}
			datagramsocket = new DatagramSocket();
			// If no reply comes within 10 seconds, receive throws, and the catch path clears
			// results and advances to the next slot.
			datagramsocket.setSoTimeout(10000);
			InetAddress inetaddress = InetAddress.getByName(activity.serverHost);
			datagramsocket.send(new DatagramPacket(packet, packet.length, inetaddress, Integer.valueOf(activity.serverPort).intValue()));
			// A reply longer than 1500 bytes is cut to the buffer. The copy keeps just the
			// received length, so the parser sees only this datagram's bytes.
			byte resultbytes[] = new byte[1500];
			DatagramPacket resultpacket = new DatagramPacket(resultbytes, resultbytes.length);
			datagramsocket.receive(resultpacket);
			byte resultdatas[] = new byte[resultpacket.getLength()];
			for (int index = 0; index < resultpacket.getLength(); index++)
				resultdatas[index] = resultpacket.getData()[index];
			ItemList reply = ItemList.parseFromBytes(resultdatas);
			activity.taxiResults = reply.getItems();
			String notice = reply.getName();
			activity.pendingRequestId = reply.getVersion();
			// Both returns skip the notice and index advance below; the finally block still closes
			// the socket.
			if (notice != null && notice.length() > 0) {
				if (activity.handler != null)
					activity.handler.sendMessage(Message.obtain(activity.handler, 1002, notice));
				return;
			} else {
				if (activity.handler != null)
					activity.handler.sendMessage(Message.obtain(activity.handler, 1001));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed exchange leaves taxiResults null and still posts 1001, the same code as a
			// reply without a notice.
			activity.taxiResults = null;
		} finally {
			if (datagramsocket != null)
				datagramsocket.close();
		}
		if (activity.handler != null)
			activity.handler.sendMessage(Message.obtain(activity.handler, 1001));
		activity.serverIndex++;
		activity.serverIndex %= activity.serverHosts.length;
	}

	final CallTaxiActivity activity;
	private final boolean call;
}
