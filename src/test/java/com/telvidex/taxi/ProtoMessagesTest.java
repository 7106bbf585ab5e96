/*
 * Checks the protobuf message classes at the byte level by writing encodings by hand with
 * CodedOutputStream. wire runs a writer lambda into a flushed buffer, and concat joins two
 * encodings so that one parse sees both sets of fields. The tests read a packed repeated field 4
 * in Report, round-trip a TaxiInfoGroup whose backup item carries a status outside TaxiStatus, and
 * expect dr to be thrown for input that is truncated or missing a required field.
 */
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

    /**
     * Works like Consumer, but may throw the IOException that CodedOutputStream's write methods
     * declare.
     */
    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] wire(Writer writer) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buffer);
        writer.write(out);
        // CodedOutputStream buffers internally; without flush the trailing bytes would not reach
        // the ByteArrayOutputStream.
        out.flush();
        return buffer.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads with zeros to the combined length, then arraycopy writes b over that tail: 3
        // bytes and 2 bytes give 5, with b starting at index 3.
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    @Test
    public void reportReadsPackedIds() throws IOException {
        // field 4 packed, followed by the other fields
        byte[] packed = wire(out -> {
            out.writeTag(4, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            // The length prefix is the sum of both varint sizes. 13800000000 lies between 2^28 and
            // 2^35, so it takes 5 bytes; 7 takes 1, giving a length of 6.
            out.writeUInt32NoTag(CodedOutputStream.computeInt64SizeNoTag(13800000000L) + CodedOutputStream.computeInt64SizeNoTag(7L));
            out.writeInt64NoTag(13800000000L);
            out.writeInt64NoTag(7L);
        });
        Item taxi = Item.createBuilder().setId(13900000000L).setLatitude(39915000).setLongitude(116404000).build();
        byte[] rest = Report.newBuilder().setDeviceId("imei-1").setItem(taxi).build().toByteArray();
        // The packed field comes first and the normally built fields follow. The assertions read
        // them back under other names: timestamps for the packed values, getLabel for the device
        // id and getTaxiInfo for the item.
        Report back = ((ReportBuilder) Report.newBuilder().a(concat(packed, rest))).build();
        assertEquals(Arrays.asList(13800000000L, 7L), back.timestamps);
        assertEquals("imei-1", back.getLabel());
        assertEquals(13900000000L, back.getTaxiInfo().getId());
    }

    /**
     * Fields 1 to 5 in number order when the status is known. The unknown 9 is written last, after
     * field 5, which is where protobuf-java re-serialises unknown fields, so the round trip below
     * can compare bytes exactly.
     */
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

    /**
     * Field 1 holds the item with a known status and field 2 the one with status 9.
     */
    private static byte[] group() throws IOException {
        byte[] taxi = item(true);
        byte[] backup = item(false);
        return wire(out -> {
            out.writeByteArray(1, taxi);
            out.writeByteArray(2, backup);
        });
    }

    @Test
    public void unknownStatusIsKeptAsItCame() throws IOException {
        byte[] data = group();
        TaxiInfoGroup parsed = TaxiInfoGroup.parseFrom(data);
        // The re-encoded message must equal the input byte for byte, unknown status included.
        assertArrayEquals(data, parsed.toByteArray());
        assertEquals(TaxiStatus.ONLINE_WITH_PASSENGER, ((Item) parsed.getTaxisList().get(0)).getStatus());
        // status 9 is no TaxiStatus: kept as an unknown field
        assertFalse(((Item) parsed.getBackupTaxisList().get(0)).hasStatus());
    }

    @Test
    public void cutOffOrIncompletePacketThrows() throws IOException {
        byte[] data = group();
        // Dropping the last 3 bytes cuts into the backup item, so fewer bytes remain than its
        // length prefix announces.
        assertThrows(dr.class, () -> TaxiInfoGroup.parseFrom(Arrays.copyOf(data, data.length - 3)));
        // an item without its required longitude
        byte[] noLongitude = wire(out -> out.writeByteArray(1, wire(in -> in.writeInt32(1, 5))));
        // The inner item has only field 1, and the outer field 1 wraps it as a list entry.
        assertThrows(dr.class, () -> ItemList.parseFromBytes(noLongitude));
    }
}
