/*
 * Poll loop run on its own thread by GetMyLocationService. Each pass sends the driver's last fix,
 * phone, device id and idle state to a UDP server, waits for a list of taxis, and hands addresses
 * of taxis not seen before to the TTS runnables. Ids of taxis with an address are kept in sentIds,
 * copied into the static knownIds in the same pass, and sent back with the next report. The loop
 * has no pause between passes and repeats while running is true.
 */
package com.telvidex.taxi.service;

import android.telephony.TelephonyManager;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.Item;
import com.telvidex.taxi.DriverState;
import com.telvidex.taxi.Report;
import com.telvidex.taxi.TaxiInfoGroup;
import com.telvidex.taxi.partner.TaxiPartnerActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;

final class LocationPollRunnable implements Runnable
{
    final GetMyLocationService service;

    LocationPollRunnable(GetMyLocationService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        // The do/while runs at least one pass even if running is already false; while lastPoint is
        // still null, a pass does nothing and the loop repeats at once.
        do {
            if (service.lastPoint != null) {
                // The field is read once into a local, so a fix written mid-pass by the location
                // callback cannot change the point used in this report.
                GeoPoint lastPointCopy = service.lastPoint;

                try {
                    // An empty or null phone skips the pass; the phone also becomes the numeric
                    // taxi id, so a non-numeric value throws in Long.valueOf and is caught by the
                    // outer catch.
                    String phoneNumber = service.settings.getPhone();
                    //如果手机号不为空
                    if (!"".equals(phoneNumber) && phoneNumber != null && lastPointCopy != null) {

                        // Any exception from getDeviceId, such as one for a missing permission,
                        // ends the pass in the outer catch.
                        TelephonyManager phoneMgr = (TelephonyManager) service.getSystemService("phone");
                        String deviceId = phoneMgr.getDeviceId();
                        // Coordinates go out as the GeoPoint's microdegree integers, for example
                        // 39915000 for 39.915.
                        Item ownTaxi = Item.createBuilder().setId(Long.valueOf(phoneNumber).longValue()).setLatitude(lastPointCopy.getLatitudeE6()).setLongitude(lastPointCopy.getLongitudeE6()).build();
                        // The report carries the ids kept from the previous reply, so each reply's
                        // ids are echoed once in the next pass.
                        Report report = Report.newBuilder().addAllIds(service.sentIds).setDeviceId(deviceId).setItem(ownTaxi).setState(TaxiPartnerActivity.idle ? DriverState.IDLE_SIMPLE : DriverState.NOT_IDLE_SIMPLE).build();
                        byte data[] = report.toByteArray();
                        // Cleared right after serializing so the coming reply's ids replace them;
                        // if the exchange then fails, those ids are not sent again.
                        service.sentIds.clear();
                        DatagramSocket socket = null;
                        String remoteHost = service.settings.getReportHost();
                        String remotePort = service.settings.getReportPort();
                        // An empty host or port skips the network step for this pass, although
                        // sentIds has already been cleared.
                        if(remoteHost.length()>0&&remotePort.length()>0) {
                            // Bytes of a reply beyond 1500 are dropped by the receive.
                            byte buffer[] = new byte[1500];
                            try {
                                socket = new DatagramSocket();
                                // receive waits at most 10 s; on timeout the exception is caught,
                                // the socket is closed in finally, and the pass ends without
                                // touching knownIds.
                                socket.setSoTimeout(10000);
                                InetAddress address = InetAddress.getByName(remoteHost);
                                // A non-numeric port throws NumberFormatException, which is caught
                                // below like any socket error.
                                DatagramPacket sendPacket = new DatagramPacket(data, data.length, address, Integer.valueOf(remotePort));
                                socket.send(sendPacket);
                                DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                                socket.receive(receivePacket);
                                // Only the received length is copied, because the buffer usually
                                // holds fewer bytes than its 1500 capacity and parsing must not
                                // see the unused tail.
                                data = new byte[receivePacket.getLength()];
                                for (int k = 0; k < receivePacket.getLength(); k++) {
                                    data[k] = receivePacket.getData()[k];
                                }

                                TaxiInfoGroup snapShot = TaxiInfoGroup.parseFrom(data);
                                //Getting the taxi list
                                List taxiList = snapShot.getTaxisList();
                                // The label lets the inner loop leave the whole if block, not just
                                // the do/while, once it is done.
                                readTaxis:
                                if (taxiList != null && taxiList.size() > 0) {
                                    Iterator iterator = taxiList.iterator();
                                    Item taxi;
                                    do {
                                        if (!iterator.hasNext())
                                            break readTaxis;
                                        taxi = (Item) iterator.next();
                                        String address1 = taxi.getAddress();
                                        long id = taxi.getId();
                                        // Only taxis with a non-empty address are kept for the
                                        // next report and for knownIds.
                                        if (address1 != null && !"".equals(address1)) {
                                            service.sentIds.add(Long.valueOf(id));
                                        }
                                        // With known ids present, every taxi in the reply is
                                        // checked; for example, with knownIds {7, 9} and reply ids
                                        // 7 and 12, only 12 is announced through
                                        // NotifyMessageRunnable.
                                        if (GetMyLocationService.knownIds != null && GetMyLocationService.knownIds.size() > 0) {
                                            boolean known = false;
                                            Iterator knownIterator = GetMyLocationService.knownIds.iterator();
                                            while (knownIterator.hasNext())
                                                if (id == ((Long) knownIterator.next()).longValue()) {
                                                    known = true;
                                                }
                                            if (!known) {
                                                GetMyLocationService.handler.post(new NotifyMessageRunnable(service, address1));
                                            }
                                        } else {
                                            // With knownIds empty, only the first taxi is handled;
                                            // for example, a reply of ids 3, 5 and 8, all with
                                            // addresses, stores only 3, which moves into knownIds
                                            // below, so later passes take the known-id branch.
                                            if (address1 != null && !"".equals(address1)) {
                                                GetMyLocationService.handler.post(new NotifyMessageAltRunnable(service, address1));
                                            }
                                            // 尚无已知id时只处理第一条
                                            break readTaxis;
                                        }
                                    } while (true);
                                }

                                // Each id kept from this reply is appended to knownIds without a
                                // duplicate check, so an id returned in several replies appears
                                // several times.
                                Iterator sentIterator = service.sentIds.iterator();
                                do {
                                    if (!sentIterator.hasNext())
                                        break;
                                    long sentId = ((Long) sentIterator.next()).longValue();
                                    GetMyLocationService.knownIds.add(Long.valueOf(sentId));
                                } while (true);

                                // The socket is closed here and again in finally; closing a
                                // DatagramSocket that is already closed does nothing.
                                socket.close();

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                if (socket != null) {
                                    socket.close();
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Failures outside the network block, such as a bad phone number, are printed,
                    // and the loop moves on to the next pass.
                    exception.printStackTrace();
                }
            }
        } while (service.running);
    }
}
