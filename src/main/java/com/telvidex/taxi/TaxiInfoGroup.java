/*
 * Holds two lists of Item messages, taxis written under field 1 and backupTaxis under field 2,
 * followed by any unknown fields. parseFrom turns bytes into an instance through a fresh
 * TaxiInfoGroupBuilder and its buildParsed, and q() and s() hand out builders for copying or for
 * starting anew. The size and the initialization result are each computed once and cached, so the
 * lists must not change after construction.
 */
package com.telvidex.taxi;

import com.a.a.cb;
import com.a.a.cy;
import com.a.a.db;
import com.a.a.dg;
import com.a.a.dr;
import com.a.a.du;
import com.a.a.dv;
import com.a.a.dw;
import com.a.a.dx;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class TaxiInfoGroup extends cy implements TaxiInfoGroupOrBuilder {
    /**
     * Empty group whose lists the static block sets to empty lists; the private constructor leaves
     * them null.
     */
    private static final TaxiInfoGroup DEFAULT_INSTANCE = new TaxiInfoGroup();

    List taxis;
    List backupTaxis;
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;


    static {
        DEFAULT_INSTANCE.taxis = Collections.emptyList();
        DEFAULT_INSTANCE.backupTaxis = Collections.emptyList();
    }

    private TaxiInfoGroup() {
    }

    private TaxiInfoGroup(TaxiInfoGroupBuilder builder) {
        super(builder);
    }

    TaxiInfoGroup(TaxiInfoGroupBuilder builder, byte unused) {
        this(builder);
    }

    public static TaxiInfoGroup parseFrom(byte[] data) throws dr {
        return TaxiInfoGroupBuilder.buildParsed(
                (TaxiInfoGroupBuilder) TaxiInfoGroupBuilder.create().a(data));
    }

    public static TaxiInfoGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final cb getDescriptor() {
        return TaxiProtos.taxiInfoGroupDescriptor;
    }

    @Override
    protected dv a(db parent) {
        return new TaxiInfoGroupBuilder(parent, (byte) 0);
    }

    @Override
    public void a(com.a.a.g output) throws IOException {
        // Fills the size cache before anything is written. Items go out in list order, all taxis
        // before all backups.
        this.b();

        int index;
        for (index = 0; index < this.taxis.size(); ++index) {
            output.b(1, (dw) this.taxis.get(index));
        }

        for (index = 0; index < this.backupTaxis.size(); ++index) {
            output.b(2, (dw) this.backupTaxis.get(index));
        }

        this.e_().a(output);
    }

    @Override
    public boolean a() {
        byte cached = this.memoizedIsInitialized;
        boolean initialized = false;
        if (cached != -1) {
            if (cached == 1) {
                initialized = true;
            }
        } else {
            int index;
            for (index = 0; index < this.taxis.size(); ++index) {
                if (!((Item) this.taxis.get(index)).a()) {
                    this.memoizedIsInitialized = 0;
                    return initialized;
                }
            }

            for (index = 0; index < this.backupTaxis.size(); ++index) {
                if (!((Item) this.backupTaxis.get(index)).a()) {
                    this.memoizedIsInitialized = 0;
                    return initialized;
                }
            }

            this.memoizedIsInitialized = 1;
            initialized = true;
        }

        return initialized;
    }

    @Override
    public int b() {
        int size = this.memoizedSize;
        if (size == -1) {
            int fieldsSize = 0;

            int index;
            for (index = 0; index < this.taxis.size(); ++index) {
                fieldsSize += com.a.a.g.d(1, (dw) this.taxis.get(index));
            }

            for (index = 0; index < this.backupTaxis.size(); ++index) {
                fieldsSize += com.a.a.g.d(2, (dw) this.backupTaxis.get(index));
            }

            size = this.e_().b() + fieldsSize;
            this.memoizedSize = size;
        }

        return size;
    }

    @Override
    protected dg b_() {
        return TaxiProtos.taxiInfoGroupTable;
    }

    /**
     * Returns the stored list reference itself.
     */
    public List getTaxisList() {
        return this.taxis;
    }

    public List getBackupTaxisList() {
        return this.backupTaxis;
    }

    @Override
    public dx q() {
        // Returns a new builder pre-filled from this group via mergeFrom.
        return TaxiInfoGroupBuilder.create().mergeFrom(this);
    }

    @Override
    public du r() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public dv s() {
        return TaxiInfoGroupBuilder.create();
    }

}
