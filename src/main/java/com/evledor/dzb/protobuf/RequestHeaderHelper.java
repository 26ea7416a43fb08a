/*
 * Assembles the common protobuf request header that each outgoing command carries.
 * buildRequestHead gathers a fresh sequence number, server and client time in seconds, the network
 * type, device identifiers and profile, and the cached login uid and session from AppConfig into a
 * RequestHead builder. It then hashes a few of those values into validField. It returns the
 * builder unbuilt, so callers can still change it, but any later change to cmdId, requestId, uid,
 * session or server time would no longer match validField. fillErrorMessages adds the two
 * system-level error texts to a map.
 */
package com.evledor.dzb.protobuf;

import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.model.AuthInfo;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.TerminalExtra;
import com.evledor.dzb.util.HashUtils;
import com.evledor.dzb.util.NetworkUtils;
import com.evledor.dzb.util.TimeUtil;
import com.squareup.wire.Message;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestHeaderHelper {

	/**
	 * Adds entries under the numeric ErrMsgSys codes, so the text for a response error code can be
	 * looked up directly by its number.
	 */
	protected static void fillErrorMessages(Map<Integer, String> errMsgs) {
		if (errMsgs == null) {
			errMsgs = new HashMap<Integer, String>();
		}

		errMsgs.put(ErrMsgSys.EM_SYS_PARAERR.getValue(), "请求参数错误");
		errMsgs.put(ErrMsgSys.EM_SYS_HEADVALIDERR.getValue(), "请求参数校验错误");
	}

	protected static Request.RequestHead.Builder buildRequestHead(int cmdId) {
		int requestId = SeqGenerator.nextSeq();
		long svrSec = TimeUtil.currentServerTimeMillis() / 1000L; // 单位：秒
		int svrTimeS = 0;
		// Seconds outside 1..Integer.MAX_VALUE fall back to 0. For example, 1,700,000,000,500 ms
		// becomes 1,700,000,000 and is kept, while a zero or negative server time sends 0.
		if (svrSec <= Integer.MAX_VALUE && svrSec > 0) {
			svrTimeS = (int) svrSec;
		}

		Request.RequestHead.Builder builder = new Request.RequestHead.Builder();
		builder.cmdId(cmdId);
		builder.requestId(requestId);

		builder.phoneGuid(AppConfig.getPid());
		builder.qua(AppConfig.getQua());
		NetType netType = NetType.UN_DETECT;

		NetworkType nt = NetworkUtils.getNetworkType();
		// UN_DETECT, or a value with no matching NetType (the exception is caught), leaves the
		// header at NetType.UN_DETECT.
		if (nt != NetworkType.UN_DETECT) {
			try {
				netType = Message.enumFromInt(NetType.class, nt.getValue());
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		Request.Net.Builder net = new Request.Net.Builder();
		net.netType(netType);
		net.nacMode(10);
		builder.net(net.build());

		builder.areacode(0);

		AuthInfo ai = AppConfig.getDeviceIds();
		Request.Terminal.Builder terminal = new Request.Terminal.Builder();
		terminal.imei(ai.getAppId());
		terminal.macAdress(TextUtils.isEmpty(ai.getAppKey()) ? "" : ai.getAppKey());
		terminal.androidId(ai.getToken());
		terminal.androidIdSdCard(ai.getDeviceId());
		terminal.imsi(ai.getChannel());
		builder.terminal(terminal.build());

		TerminalExtra te = AppConfig.getDeviceProfile();
		Request.TerminalExtra.Builder terminalExtra = new Request.TerminalExtra.Builder();
		terminalExtra.cpuName(te.getBrand());
		terminalExtra.cpuCoresNum(te.getScreenWidth());
		terminalExtra.cpuMaxFreq(te.getScreenHeight());
		terminalExtra.cpuMinFreq(te.getDensity());
		terminalExtra.ramTotalSize(te.getMemorySize());
		terminalExtra.romName(te.getOsVersion());
		terminalExtra.romVersion(te.getCpuModel());
		terminalExtra.fingerprint(te.getNetworkType());
		builder.terminalExtra(terminalExtra.build());

		builder.svrTimestamp(svrTimeS);
		// Unlike svrTimestamp, the client time is cast to int without a range check.
		builder.clientTimestamp((int) (System.currentTimeMillis() / 1000));

		int uid = 0;
		String sid = "";

		LoginAccount myself = AppConfig.getCachedConfig();
		if (myself != null) {
			uid = (int) myself.getUin();
			sid = myself.getSid();
		}

		builder.uid(uid);
		builder.sessionId(sid);

		// check value over server time, command, request id, uid and session
		StringBuilder sb = new StringBuilder();
		// The check string is the fixed prefix followed by the values with no separators. With
		// server time 0, cmd 5, request 12, uid 0 and an empty session, it ends in "05120".
		sb.append("iV]s^R8vL3q(5b@G").append(svrTimeS).append(cmdId).append(requestId).append(uid)
				.append(sid);

		builder.validField(HashUtils.hash(sb.toString()));

		return builder;
	}

}
