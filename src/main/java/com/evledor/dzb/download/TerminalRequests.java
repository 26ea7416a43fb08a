/*
 * Builds the protobuf Terminal and TerminalExtra request messages from the device ids and device
 * profile that AppConfig supplies.
 */
package com.evledor.dzb.download;

import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.AuthInfo;
import com.evledor.dzb.model.TerminalExtra;
import com.evledor.dzb.protobuf.Request;

public final class TerminalRequests {

    private static Request.Terminal buildTerminal() {
        AuthInfo ids = AppConfig.getDeviceIds();
        Request.Terminal.Builder builder = new Request.Terminal.Builder();
        builder.imei(ids.getAppId());
        // TextUtils.isEmpty is true for null as well as for "", so this field gets an empty string
        // in both cases.
        builder.macAdress(TextUtils.isEmpty(ids.getAppKey()) ? "" : ids.getAppKey());
        builder.androidId(ids.getToken());
        builder.androidIdSdCard(ids.getDeviceId());
        builder.imsi(ids.getChannel());
        return builder.build();
    }

    private static Request.TerminalExtra buildTerminalExtra() {
        TerminalExtra te = AppConfig.getDeviceProfile();
        Request.TerminalExtra.Builder builder = new Request.TerminalExtra.Builder();
        builder.cpuName(te.getBrand());
        builder.cpuCoresNum(te.getScreenWidth());
        builder.cpuMaxFreq(te.getScreenHeight());
        builder.cpuMinFreq(te.getDensity());
        builder.ramTotalSize(te.getMemorySize());
        builder.romName(te.getOsVersion());
        builder.romVersion(te.getCpuModel());
        builder.fingerprint(te.getNetworkType());
        return builder.build();

    }

}
