/*
 * Request message with seven optional fields, each marked present by one bit of bitField:
 * deviceToken 1, position 2, command 4, destination 8, phone 0x10, from 0x20, passengerId 0x40.
 * Instances come from RequestBuilder or the shared default instance, and TaxiProtos supplies the
 * descriptor and field table set by TaxiProtoRegistrar. The size method b() and the write method
 * a(g1) walk the same bits in the same field order, and writing calls b() first. The three text
 * fields hold either a String or a com.a.a.e value and convert lazily between the two, caching the
 * converted form.
 */
package com.telvidex.taxi;

import com.a.a.cb;
import com.a.a.cy;
import com.a.a.db;
import com.a.a.dg;
import com.a.a.do_;
import com.a.a.du;
import com.a.a.dv;
import com.a.a.dx;

import java.io.IOException;

public final class PassengerRequest extends cy
    implements RequestOrBuilder
{

    private PassengerRequest(RequestBuilder requestbuilder)
    {
        super(requestbuilder);
        // A value of -1 in both memo fields means not yet computed; a() and b() fill them on their
        // first call.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }


    private PassengerRequest()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static PassengerRequest getDefaultInstance()
    {
        return defaultInstance;
    }

    @Override
    public final du r()
    {
        return defaultInstance;
    }

    public static final cb getDescriptor()
    {
        return TaxiProtos.passengerRequestDescriptor;
    }

    @Override
    protected final dg b_()
    {
        return TaxiProtos.passengerRequestTable;
    }

    @Override
    public final boolean a()
    {
        // The cached result is 1 for initialized and 0 for not; -1 means the check still has to
        // run.
        byte byte0 = memoizedIsInitialized;
        if(byte0 != -1)
        {
            return byte0 == 1;
        }
        // position is the only field this check requires: it must be present and pass its own a()
        // check, otherwise 0 is cached and false returned.
        if(!hasPosition())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if(!position.a())
        {
            memoizedIsInitialized = 0;
            return false;
        } else
        {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final void a(com.a.a.g g1)
        throws IOException
    {
        // The size is computed and cached before any field is handed to g1.
        b();
        if((bitField & 1) == 1)
            g1.a(1, deviceTokenBytes());
        if((bitField & 2) == 2)
            g1.b(2, position);
        // command is passed as the number its y_() returns, not as the object itself.
        if((bitField & 4) == 4)
            g1.b(3, command.y_());
        if((bitField & 8) == 8)
            g1.a(4, destinationBytes());
        if((bitField & 0x10) == 16)
            g1.b(5, phone);
        if((bitField & 0x20) == 32)
            g1.a(6, fromBytes());
        if((bitField & 0x40) == 64)
            g1.b(7, passengerId);
        // The e_() content is written after all seven known fields.
        e_().a(g1);
    }

    @Override
    public final dx q()
    {
        return RequestBuilder.newBuilderInstance().mergeRequest(this);
    }

    @Override
    public final int b()
    {
        // For example, with only bits 1 and 2 set, the total is field 1's bytes size plus field
        // 2's position size plus e_().b(), and that sum is cached so later calls return it
        // directly.
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        i = 0;
        if((bitField & 1) == 1)
            i += com.a.a.g.b(1, deviceTokenBytes());
        if((bitField & 2) == 2)
            i += com.a.a.g.d(2, position);
        if((bitField & 4) == 4)
            i += com.a.a.g.d(3, command.y_());
        if((bitField & 8) == 8)
            i += com.a.a.g.b(4, destinationBytes());
        if((bitField & 0x10) == 16)
            i += com.a.a.g.d(5, phone);
        if((bitField & 0x20) == 32)
            i += com.a.a.g.b(6, fromBytes());
        if((bitField & 0x40) == 64)
            i += com.a.a.g.d(7, passengerId);
        i += e_().b();
        memoizedSerializedSize = i;
        return i;
    }

    private com.a.a.e deviceTokenBytes()
    {
        // The String is replaced by the converted value, so later size and write calls reuse it
        // instead of converting again.
        Object obj = deviceToken;
        if(obj instanceof String)
        {
            com.a.a.e e1 = com.a.a.e.a((String)obj);
            deviceToken = e1;
            return e1;
        } else
        {
            return (com.a.a.e)obj;
        }
    }

    public final boolean hasDeviceToken()
    {
        return (bitField & 1) == 1;
    }

    public final String getDeviceToken()
    {
        Object obj = deviceToken;
        if(obj instanceof String)
            return (String)obj;
        com.a.a.e e1 = (com.a.a.e)obj;
        String s = e1.b();
        // The decoded String is cached only when do_.a accepts e1; otherwise the field keeps the e
        // value and each call decodes it again.
        if(do_.a(e1))
            deviceToken = s;
        return s;
    }

    public final boolean hasPosition()
    {
        return (bitField & 2) == 2;
    }

    public final Item getPosition()
    {
        return position;
    }

    public final boolean hasCommand()
    {
        return (bitField & 4) == 4;
    }

    public final RequestType getCommand()
    {
        return command;
    }

    public final boolean hasDestination()
    {
        return (bitField & 8) == 8;
    }

    private com.a.a.e destinationBytes()
    {
        Object obj = destination;
        if(obj instanceof String)
        {
            com.a.a.e e1 = com.a.a.e.a((String)obj);
            destination = e1;
            return e1;
        } else
        {
            return (com.a.a.e)obj;
        }
    }

    public final String getDestination()
    {
        Object obj = destination;
        if(obj instanceof String)
            return (String)obj;
        com.a.a.e e1 = (com.a.a.e)obj;
        String s = e1.b();
        if(do_.a(e1))
            destination = s;
        return s;
    }

    @Override
    protected final dv a(db b1)
    {
        return new RequestBuilder(b1, (byte)0);
    }

    @Override
    public final dv s()
    {
        return RequestBuilder.newBuilderInstance();
    }

    public static RequestBuilder newBuilder()
    {
        return RequestBuilder.newBuilderInstance();
    }

    public final boolean hasPhone()
    {
        return (bitField & 0x10) == 16;
    }

    public final long getPhone()
    {
        return phone;
    }

    public final boolean hasFrom()
    {
        return (bitField & 0x20) == 32;
    }

    private com.a.a.e fromBytes()
    {
        Object obj = from;
        if(obj instanceof String)
        {
            com.a.a.e e1 = com.a.a.e.a((String)obj);
            from = e1;
            return e1;
        } else
        {
            return (com.a.a.e)obj;
        }
    }

    public final String getFrom()
    {
        Object obj = from;
        if(obj instanceof String)
            return (String)obj;
        com.a.a.e e1 = (com.a.a.e)obj;
        String s = e1.b();
        if(do_.a(e1))
            from = s;
        return s;
    }

    public final boolean hasPassengerId()
    {
        return (bitField & 0x40) == 64;
    }

    public final long getPassengerId()
    {
        return passengerId;
    }

    /**
     * Package-private path into the private builder constructor; the byte argument is ignored.
     */
    PassengerRequest(RequestBuilder requestbuilder, byte byte0)
    {
        this(requestbuilder);
    }

    private static final PassengerRequest defaultInstance;

    static 
    {
        // The default instance has empty strings, zero numbers, Item.defaultInstance() for
        // position and RequestType.CALL, while bitField stays 0, so no field counts as present.
        defaultInstance = new PassengerRequest();
        defaultInstance.deviceToken = "";
        defaultInstance.position = Item.defaultInstance();
        defaultInstance.command = RequestType.CALL;
        defaultInstance.destination = "";
        defaultInstance.phone = 0L;
        defaultInstance.from = "";
        defaultInstance.passengerId = 0L;
    }

    /**
     * Presence mask read by every has method and by a() and b().
     */
    int bitField;
    /**
     * deviceToken, destination and from each hold either a String or a com.a.a.e, and their
     * accessors switch them between the two forms.
     */
    Object deviceToken;
    Item position;
    RequestType command;
    Object destination;
    long phone;
    Object from;
    long passengerId;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
}
