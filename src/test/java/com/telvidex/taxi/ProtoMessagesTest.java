package com.telvidex.taxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.a.a.dr;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class ProtoMessagesTest {

	private interface Writer {
		void write(CodedOutputStream out) throws IOException;
	}

	private static byte[] wire(Writer writer) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(buffer);
		writer.write(out);
		out.flush();
		return buffer.toByteArray();
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	@Test
	public void reportKeepsItsFieldsAndReadsPackedIds() throws IOException {
		Item taxi = Item.createBuilder().setId(13900000000L).setLatitude(39915000).setLongitude(116404000).build();
		Report report = Report.newBuilder().addAllIds(Arrays.asList(13800000000L, 7L)).setDeviceId("imei-1")
				.setItem(taxi).setState(DriverState.NOT_IDLE_SIMPLE).build();

		Report back = ((ReportBuilder) Report.newBuilder().a(report.toByteArray())).build();
		assertEquals("imei-1", back.getLabel());
		assertEquals(DriverState.NOT_IDLE_SIMPLE, back.getState());
		assertEquals(Arrays.asList(13800000000L, 7L), back.timestamps);
		assertEquals(39915000, back.getTaxiInfo().getLatitudeE6());
		assertEquals(116404000, back.getTaxiInfo().getLongitudeE6());
		assertEquals(13900000000L, back.getTaxiInfo().getId());

		// field 4 packed, followed by the other fields
		byte[] packed = wire(out -> {
			out.writeTag(4, WireFormat.WIRETYPE_LENGTH_DELIMITED);
			out.writeUInt32NoTag(CodedOutputStream.computeInt64SizeNoTag(13800000000L) + CodedOutputStream.computeInt64SizeNoTag(7L));
			out.writeInt64NoTag(13800000000L);
			out.writeInt64NoTag(7L);
		});
		byte[] rest = Report.newBuilder().setDeviceId("imei-1").setItem(taxi).build().toByteArray();
		back = ((ReportBuilder) Report.newBuilder().a(concat(packed, rest))).build();
		assertEquals(Arrays.asList(13800000000L, 7L), back.timestamps);
		assertEquals("imei-1", back.getLabel());
		assertEquals(13900000000L, back.getTaxiInfo().getId());
	}

	@Test
	public void passengerRequestKeepsEveryField() throws IOException {
		PassengerRequest request = PassengerRequest.newBuilder().setDeviceId("imei-2")
				.setItem(Item.createBuilder().setStatus(TaxiStatus.SHARE).setLastLocationTime(1700000000000L)
						.setLatitude(31230000).setLongitude(121470000).build())
				.setType(RequestType.CALL_SIMPLE).setRequestId(42L).setDestination("人民广场")
				.setMessagePrefix("taxi").build();

		PassengerRequest back = ((RequestBuilder) PassengerRequest.newBuilder().a(request.toByteArray())).build();
		assertEquals("imei-2", back.getDeviceToken());
		assertEquals(RequestType.CALL_SIMPLE, back.getCommand());
		assertEquals(42L, back.getPassengerId());
		assertEquals("人民广场", back.getDestination());
		assertEquals("taxi", back.getFrom());
		Item position = back.getPosition();
		assertEquals(TaxiStatus.SHARE, position.getStatus());
		assertEquals(1700000000000L, position.getEndTime());
		assertEquals(31230000, position.getLatitudeE6());
		assertEquals(121470000, position.getLongitudeE6());
	}

	private static byte[] item(boolean knownStatus) throws IOException {
		return wire(out -> {
			out.writeInt32(1, 39910000);
			out.writeInt32(2, 116400000);
			out.writeString(3, "东单北大街");
			if (knownStatus) {
				out.writeEnum(4, TaxiStatus.ONLINE_WITH_PASSENGER.y_());
			}
			out.writeInt64(5, 13700000000L);
			if (!knownStatus) {
				out.writeEnum(4, 9);
			}
		});
	}

	private static byte[] group() throws IOException {
		byte[] first = item(true);
		byte[] second = item(false);
		return wire(out -> {
			out.writeByteArray(1, first);
			out.writeByteArray(1, first);
			out.writeByteArray(2, second);
		});
	}

	@Test
	public void taxiInfoGroupKeepsBothListsAndUnknownStatus() throws IOException {
		byte[] data = group();
		TaxiInfoGroup parsed = TaxiInfoGroup.parseFrom(data);
		assertArrayEquals(data, parsed.toByteArray());

		TaxiInfoGroup back = TaxiInfoGroup.parseFrom(parsed.toByteArray());
		assertEquals(2, back.getTaxisList().size());
		Item taxi = (Item) back.getTaxisList().get(1);
		assertEquals(39910000, taxi.getLatitudeE6());
		assertEquals(116400000, taxi.getLongitudeE6());
		assertEquals("东单北大街", taxi.getAddress());
		assertEquals(TaxiStatus.ONLINE_WITH_PASSENGER, taxi.getStatus());
		assertEquals(13700000000L, taxi.getId());
		// status 9 is no TaxiStatus: kept as an unknown field, written back as it came
		Item backup = (Item) back.getBackupTaxisList().get(0);
		assertFalse(backup.hasStatus());
		assertEquals(1, back.getBackupTaxisList().size());
	}

	@Test
	public void cutOffOrIncompletePacketThrows() throws IOException {
		byte[] data = group();
		assertThrows(dr.class, () -> TaxiInfoGroup.parseFrom(Arrays.copyOf(data, data.length - 3)));

		byte[] reply = wire(out -> {
			out.writeByteArray(1, item(true));
			out.writeString(2, "附近暂无空车");
			out.writeInt64(3, 88L);
		});
		ItemList list = ItemList.parseFromBytes(reply);
		assertEquals("附近暂无空车", list.getName());
		assertEquals(88L, list.getVersion());
		assertEquals(1, list.getItems().size());
		assertThrows(dr.class, () -> ItemList.parseFromBytes(Arrays.copyOf(reply, reply.length - 1)));
		// an item without its required longitude
		byte[] noLongitude = wire(out -> out.writeByteArray(1, wire(in -> in.writeInt32(1, 5))));
		assertThrows(dr.class, () -> ItemList.parseFromBytes(noLongitude));
	}
}
