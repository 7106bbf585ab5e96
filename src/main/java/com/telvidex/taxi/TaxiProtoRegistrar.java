/*
 * Callback handed to cl.a by the TaxiProtos static block. When invoked with a cl, it stores that
 * value in TaxiProtos and fills in the descriptor and field table for five message types. Each
 * descriptor is taken by position from the list returned by d(), so entries 0 to 4 go to Item,
 * PassengerRequest, ItemList, Report and TaxiInfoGroup in that order. Every dg table pairs a
 * descriptor with field names and the message and builder classes, and the method returns null.
 */
package com.telvidex.taxi;

import com.a.a.cb;
import com.a.a.cl;
import com.a.a.cm;
import com.a.a.cs;
import com.a.a.dg;

final class TaxiProtoRegistrar
    implements cm
{

    TaxiProtoRegistrar()
    {
    }

    @Override
    public final cs a(cl cl1)
    {
        TaxiProtos.fileDescriptor = cl1;
        // The indexes must keep this order; changing one would pair a class with another type's
        // descriptor.
        TaxiProtos.itemDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(0);
        TaxiProtos.itemTable = new dg(TaxiProtos.itemDescriptor, new String[] {
            "LatitudeE6", "LongitudeE6", "Title", "ShareFlag", "Phone", ""
        }, Item.class, ItemBuilder.class);
        TaxiProtos.passengerRequestDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(1);
        // The seven names follow PassengerRequest's field order, from deviceToken through
        // passengerId.
        TaxiProtos.passengerRequestTable = new dg(TaxiProtos.passengerRequestDescriptor, new String[] {
            "Devicetoken", "PassengerPosition", "Command", "Destination", "Phone", "From", "Passengerid"
        }, PassengerRequest.class, RequestBuilder.class);
        TaxiProtos.itemListDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(2);
        TaxiProtos.itemListTable = new dg(TaxiProtos.itemListDescriptor, new String[] {
            "Taxi", "ErrorMessage", "Passengerid"
        }, ItemList.class, ItemListBuilder.class);
        TaxiProtos.reportDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(3);
        TaxiProtos.reportTable = new dg(TaxiProtos.reportDescriptor, new String[] {
            "Devicetoken", "TaxiPosition", "Idle", "Passengerids"
        }, Report.class, ReportBuilder.class);
        TaxiProtos.taxiInfoGroupDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(4);
        TaxiProtos.taxiInfoGroupTable = new dg(TaxiProtos.taxiInfoGroupDescriptor, new String[] {
            "Passenger", "Taxi"
        }, TaxiInfoGroup.class, TaxiInfoGroupBuilder.class);
        return null;
    }
}
