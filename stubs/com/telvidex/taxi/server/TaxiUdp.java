/*
 * A small stand-in for the app's taxi server, UDP side: passengers' calls (PassengerRequest) are
 * answered with the nearby taxis from the drivers' latest Reports (ItemList), and drivers' Reports
 * with the calling passengers near them (TaxiInfoGroup). Started by TaxiServer.
 */
package com.telvidex.taxi.server;

import com.telvidex.taxi.DriverState;
import com.telvidex.taxi.Item;
import com.telvidex.taxi.ItemList;
import com.telvidex.taxi.ItemListBuilder;
import com.telvidex.taxi.TaxiInfoGroupBuilder;
import com.telvidex.taxi.PassengerRequest;
import com.telvidex.taxi.Report;
import com.telvidex.taxi.ReportBuilder;
import com.telvidex.taxi.RequestBuilder;
import com.telvidex.taxi.RequestType;
import com.telvidex.taxi.TaxiInfoGroup;
import com.telvidex.taxi.TaxiStatus;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class TaxiUdp implements Closeable {
    /** Within this distance (metres) a taxi and a passenger are near each other. */
    static final double NEAR = 3000;
    /** A taxi or a call not heard of for this long is gone. */
    static final long STALE = 60000;

    static final class Taxi {
        String phone, deviceId;
        int lat, lon;
        boolean busy, exited;
        long time;

        boolean online() {
            return !exited && System.currentTimeMillis() - time < STALE;
        }
    }

    static final class Call {
        long id, phone, time;
        String deviceId, destination;
        int lat, lon;

        boolean online() {
            return System.currentTimeMillis() - time < STALE;
        }
    }

    private static final Map<String, Taxi> taxis = new HashMap<String, Taxi>();
    private static final Map<Long, Call> calls = new HashMap<Long, Call>();
    private static long lastCallId;

    private final DatagramSocket socket;

    TaxiUdp(String host, int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(host, port));
        Thread thread = new Thread(this::receive, "TaxiServer-udp");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() {
        socket.close();
    }

    private void receive() {
        byte[] buffer = new byte[1500];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] reply;
                synchronized (TaxiServer.class) {
                    reply = answer(Arrays.copyOf(packet.getData(), packet.getLength()));
                }
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    TaxiServer.sent(reply.length);
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void clear() {
        taxis.clear();
        calls.clear();
    }

    static Taxi taxi(String phone) {
        return taxis.get(phone);
    }

    static void update(String phone, String deviceId, int lat, int lon, boolean busy) {
        Taxi taxi = taxis.get(phone);
        if (taxi == null) {
            taxi = new Taxi();
            taxi.phone = phone;
            taxis.put(phone, taxi);
        }
        taxi.deviceId = deviceId;
        taxi.lat = lat;
        taxi.lon = lon;
        taxi.busy = busy;
        taxi.exited = false;
        taxi.time = System.currentTimeMillis();
    }

    /** Distance check on micro-degree coordinates. */
    static boolean near(int lat1, int lon1, int lat2, int lon2) {
        double dy = (lat1 - lat2) / 1e6 * 111195;
        double dx = (lon1 - lon2) / 1e6 * 111195 * Math.cos(Math.toRadians(lat1 / 1e6));
        return Math.sqrt(dx * dx + dy * dy) <= NEAR;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Passenger requests and driver reports come to the same port and look alike on the wire
     * (device id, position, then a kind number), so a datagram counts as a passenger's request when
     * it carries a request's own fields (CallRequestThread: request id, destination, from), is a
     * CANCEL (CancelRequestRunnable) or a TEST with a share status (SendTestRequestTask); anything
     * else is a driver's Report (position polls, SendRequestTask's TEST, ExitPacketSender's EXIT).
     */
    private static byte[] answer(byte[] bytes) throws Exception {
        PassengerRequest request = ((RequestBuilder) PassengerRequest.newBuilder().a(bytes)).build();
        int kind = request.hasCommand() ? request.getCommand().y_() : -1;
        if (request.hasPassengerId() || request.hasDestination() || request.hasFrom() || request.hasPhone()
                || kind == RequestType.CANCEL.y_() || kind == RequestType.TEST.y_() && request.getPosition().hasStatus()) {
            return passenger(request);
        }
        return driver(((ReportBuilder) Report.newBuilder().a(bytes)).build());
    }

    /** A call is answered with the taxis near it; the request id goes back as the version. */
    private static byte[] passenger(PassengerRequest request) throws Exception {
        // s() gives a new builder of the message's type, i() builds it
        ItemListBuilder reply = (ItemListBuilder) ItemList.defaultInstance().s();
        Item position = request.getPosition();
        long id = -1;
        if (request.getCommand() == RequestType.TEST) {
            return ((ItemList) reply.i()).toByteArray();
        } else if (request.getCommand() == RequestType.CANCEL) {
            for (Iterator<Call> i = calls.values().iterator(); i.hasNext();) {
                Call call = i.next();
                if (call.id == request.getPassengerId() || call.deviceId.equals(request.getDeviceToken())) {
                    i.remove();
                }
            }
        } else if (request.getPassengerId() == -1) {
            Call call = new Call();
            call.id = id = ++lastCallId;
            call.deviceId = request.getDeviceToken();
            call.phone = position.getPhone();
            call.destination = decode(request.getDestination());
            for (Iterator<Call> i = calls.values().iterator(); i.hasNext();) {
                if (i.next().deviceId.equals(call.deviceId)) {
                    i.remove();
                }
            }
            calls.put(call.id, call);
        } else if (calls.containsKey(request.getPassengerId()) && calls.get(request.getPassengerId()).online()) {
            id = request.getPassengerId();
        } else {
            calls.remove(request.getPassengerId());
            reply.setName("叫车已超时,请重新叫车");
        }
        Call call = calls.get(id);
        if (call != null) {
            call.lat = position.getLatitudeE6();
            call.lon = position.getLongitudeE6();
            call.time = System.currentTimeMillis();
        }
        for (Taxi taxi : taxis.values()) {
            if (near(position.getLatitudeE6(), position.getLongitudeE6(), taxi.lat, taxi.lon)) {
                reply.addItems(Item.createBuilder().setId(Long.parseLong(taxi.phone)).setLatitude(taxi.lat).setLongitude(taxi.lon)
                        .setStatus(!taxi.online() ? TaxiStatus.OFFLINE : taxi.busy ? TaxiStatus.ONLINE_WITH_PASSENGER : TaxiStatus.ONLINE_EMPTY).build());
            }
        }
        return ((ItemList) reply.setVersion(id).i()).toByteArray();
    }

    /** A position report is answered with the calling passengers near the taxi, then the others. */
    private static byte[] driver(Report report) throws Exception {
        Item position = report.getTaxiInfo();
        DriverState state = report.getState();
        if (state == DriverState.EXIT) {
            for (Taxi taxi : taxis.values()) {
                if (taxi.deviceId.equals(report.getLabel())) {
                    taxi.exited = true;
                }
            }
            return null;
        }
        TaxiInfoGroupBuilder reply = (TaxiInfoGroupBuilder) TaxiInfoGroup.getDefaultInstance().s();
        if (state != DriverState.TEST) {
            if (position.hasId()) {
                update(String.valueOf(position.getId()), report.getLabel(), position.getLatitudeE6(), position.getLongitudeE6(),
                        state == DriverState.NOT_IDLE || state == DriverState.NOT_IDLE_SIMPLE);
            }
            int main = 0, backup = 0;
            for (Call call : calls.values()) {
                // at most 10 of each, so the reply fits the drivers' 1500-byte buffer
                boolean close = near(position.getLatitudeE6(), position.getLongitudeE6(), call.lat, call.lon);
                if (call.online() && (close ? main++ : backup++) < 10) {
                    Item item = Item.createBuilder().setId(call.id).setLatitude(call.lat).setLongitude(call.lon)
                            .setPhone(call.phone).setAddress(call.destination).build();
                    if (close) {
                        reply.addTaxis(item);
                    } else {
                        reply.addBackupTaxis(item);
                    }
                }
            }
        }
        return ((TaxiInfoGroup) reply.i()).toByteArray();
    }
}
