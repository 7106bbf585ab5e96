/*
 * Static holder for the shared cl and the per-message descriptors and tables used by message
 * classes such as PassengerRequest. Its static block calls cl.a with a TaxiProtoRegistrar, and
 * that registrar is what assigns these fields, which are null until it runs.
 */
package com.telvidex.taxi;

import com.a.a.cb;
import com.a.a.cl;
import com.a.a.dg;

public final class TaxiProtos
{

    public static cl getFileDescriptor()
    {
        return fileDescriptor;
    }

    public TaxiProtos()
    {
    }

    static cb itemDescriptor;
    static dg itemTable;
    static cb passengerRequestDescriptor;
    static dg passengerRequestTable;
    static cb itemListDescriptor;
    static dg itemListTable;
    static cb reportDescriptor;
    static dg reportTable;
    static cb taxiInfoGroupDescriptor;
    static dg taxiInfoGroupTable;
    static cl fileDescriptor;

    static 
    {
        TaxiProtoRegistrar registrar = new TaxiProtoRegistrar();
        cl.a(new String[] {
            "", "", "", ""
        }, new cl[0], registrar);
    }
}
