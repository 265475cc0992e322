/*
 * Collects crashes of type NATIVE and builds each event's header over numbered stages, with
 * uploads that are not synchronous. handleStage lets the base collector process the event first.
 * Stage 0 then creates the header and attaches it, stage 1 adds runtime and extra info to that
 * header, and stage 2 applies the final fill. Stages 1 and 2 read crash.getHeader(), so stage 0
 * must run on the same event before them.
 */
package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEvent;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeCrashInfo;
import com.ralnevan.insight.util.CrashDataFiller;

class NativeCrashReporter extends BaseCrashCollector {

    @Override
    protected boolean isEnabled() {
        return false;
    }

    NativeCrashReporter(Context context, CrashConfig config, CrashListener crashListener) {
        super(CrashType.NATIVE, context, config, crashListener);
    }

    @Override
    public int getCrashTypeId() {
        // The numeric type id comes from NativeCrashInfo rather than from the CrashType passed to
        // the base class.
        return NativeCrashInfo.getCrashTypeId();
    }

    @Override
    protected boolean isSyncUpload() {
        return false;
    }

    @Override
    protected void onNativeEvent(CrashEvent event) {
    }

    @Override
    public CrashEvent handleStage(int stage, CrashEvent event) {
        // Later steps work on the event that the base class returns, which may not be the same
        // object as the one passed in.
        CrashEvent crash = super.handleStage(stage, event);
        Header header;
        // Stage 0 creates the header; later stages extend the existing one.
        switch (stage) {
            case 0:
                header = Header.create(context);
                header.fillBaseInfo();
                crash.setHeader(header);
                // The crash data is filled only after the header is set, and it uses the inherited
                // crashType, which here is NATIVE.
                CrashDataFiller.fill(crash, header, crashType);
                break;
            case 1:
                header = crash.getHeader();
                header.fillRuntimeInfo();
                header.fillExtraInfo();
                break;
            case 2:
                Header.fillFinalInfo(crash.getHeader());
                break;
            // Any other stage number returns the base result without touching the header.
            default:
                break;
        }

        return crash;
    }
}
