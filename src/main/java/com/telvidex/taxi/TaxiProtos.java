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

    static cb positionDescriptor;
    static dg positionTable;
    static cb passengerDescriptor;
    static dg passengerTable;
    static cb errorDescriptor;
    static dg errorTable;
    static cb taxiStatusDescriptor;
    static dg taxiStatusTable;
    static cb matchDescriptor;
    static dg matchTable;
    static cl fileDescriptor;

    static 
    {
        TaxiProtoRegistrar registrar = new TaxiProtoRegistrar();
        cl.a(new String[] {
            "", "", "", ""
        }, new cl[0], registrar);
    }
}
