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
        TaxiProtos.positionDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(0);
        TaxiProtos.positionTable = new dg(TaxiProtos.positionDescriptor, new String[] {
            "LatitudeE6", "LongitudeE6", "Title", "ShareFlag", "Phone", ""
        }, Item.class, ItemBuilder.class);
        TaxiProtos.passengerDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(1);
        TaxiProtos.passengerTable = new dg(TaxiProtos.passengerDescriptor, new String[] {
            "Devicetoken", "PassengerPosition", "Command", "Destination", "Phone", "From", "Passengerid"
        }, PassengerRequest.class, RequestBuilder.class);
        TaxiProtos.errorDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(2);
        TaxiProtos.errorTable = new dg(TaxiProtos.errorDescriptor, new String[] {
            "Taxi", "ErrorMessage", "Passengerid"
        }, ItemList.class, ItemListBuilder.class);
        TaxiProtos.taxiStatusDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(3);
        TaxiProtos.taxiStatusTable = new dg(TaxiProtos.taxiStatusDescriptor, new String[] {
            "Devicetoken", "TaxiPosition", "Idle", "Passengerids"
        }, Report.class, ReportBuilder.class);
        TaxiProtos.matchDescriptor = (cb)TaxiProtos.getFileDescriptor().d().get(4);
        TaxiProtos.matchTable = new dg(TaxiProtos.matchDescriptor, new String[] {
            "Passenger", "Taxi"
        }, TaxiInfoGroup.class, TaxiInfoGroupBuilder.class);
        return null;
    }
}
