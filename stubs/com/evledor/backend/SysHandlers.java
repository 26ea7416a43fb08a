// Stand-in for the app's server: the system commands (CMD_SYS*) of the replacement server: the
// init and user logs (kept in memory), the update check (never a newer version than the one
// asking), options, the sensitive word list and the new-device check.
package com.evledor.backend;

import com.evledor.dzb.protobuf.CmdType;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.SensWord;
import com.evledor.dzb.protobuf.SysCheckIsNewResp;
import com.evledor.dzb.protobuf.SysGetOptionsReq;
import com.evledor.dzb.protobuf.SysGetOptionsResp;
import com.evledor.dzb.protobuf.SysGetSensWordReq;
import com.evledor.dzb.protobuf.SysGetSensWordResp;
import com.evledor.dzb.protobuf.SysGetVersionReq;
import com.evledor.dzb.protobuf.SysGetVersionResp;
import com.evledor.dzb.protobuf.SysOptions;
import com.evledor.dzb.protobuf.SysSendLogReq;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SysHandlers {

	static final int INVALID = ErrMsgSys.EM_SYS_PARAERR.getValue();

	private SysHandlers() {
	}

	static void register(BackendServer s, final Store st) {
		s.on(CmdType.CMD_SYSINIT, false, INVALID, c -> {
			SysSendLogReq req = c.body(SysSendLogReq.class);
			st.logs.add("init " + Views.str(c.head.phoneGuid) + " " + Views.str(req.logmsg));
			return null;
		});

		s.on(CmdType.CMD_SYSSENDLOG, false, INVALID, c -> {
			SysSendLogReq req = c.body(SysSendLogReq.class);
			st.logs.add("log " + c.uid() + " " + Views.str(req.logmsg));
			return null;
		});

		s.on(CmdType.CMD_SYSUPDATE, false, INVALID, c -> {
			SysGetVersionReq req = c.body(SysGetVersionReq.class);
			// the newest version is a setting, as the update stand-in's (UmengUpdateAgent): "dzb.update.version"
			// (empty by default: the one asking is the newest), its notes, its package's address and whether
			// it is forced ("dzb.update.notes", "dzb.update.url", "dzb.update.force")
			String newer = System.getProperty("dzb.update.version", "");
			boolean update = !newer.isEmpty() && !newer.equals(Views.str(req.version));
			String url = update ? System.getProperty("dzb.update.url", "") : "";
			File stored = url.isEmpty() ? null : BackendServer.storageFile(URI.create(url).getPath());
			SysGetVersionResp.Builder b = new SysGetVersionResp.Builder();
			b.version = update ? newer : Views.str(req.version);
			b.versionname = b.version;
			b.forceupdate = update && Boolean.getBoolean("dzb.update.force");
			b.isnotify = update;
			b.url = url;
			b.size = stored != null && stored.isFile() ? (int) stored.length() : 0;
			b.incurl = "";
			b.incsize = 0;
			b.desc = update ? System.getProperty("dzb.update.notes", "") : "";
			return b.build();
		});

		s.on(CmdType.CMD_SYSGETOPTS, false, INVALID, c -> {
			SysGetOptionsReq req = c.body(SysGetOptionsReq.class);
			String key = Views.str(req.key);
			List<SysOptions> out = new ArrayList<SysOptions>();
			for (Map.Entry<String, String> e : st.options.entrySet()) {
				if (key.isEmpty() || key.equals(e.getKey())) {
					SysOptions.Builder o = new SysOptions.Builder();
					o.key = e.getKey();
					o.value = e.getValue();
					out.add(o.build());
				}
			}
			SysGetOptionsResp.Builder b = new SysGetOptionsResp.Builder();
			b.opt = out;
			return b.build();
		});

		s.on(CmdType.CMD_SYSGETSENSWORD, false, INVALID, c -> {
			SysGetSensWordReq req = c.body(SysGetSensWordReq.class);
			int after = Views.val(req.rid);
			// the store's words, then those the setting "dzb.sens.words" adds (comma-separated, empty by default)
			List<String> words = new ArrayList<String>(st.sensWords);
			for (String w : System.getProperty("dzb.sens.words", "").split(",")) {
				if (!w.trim().isEmpty()) {
					words.add(w.trim());
				}
			}
			List<SensWord> out = new ArrayList<SensWord>();
			for (int i = 0; i < words.size(); i++) {
				int rid = i + 1;
				if (rid > after) {
					SensWord.Builder w = new SensWord.Builder();
					w.rid = rid;
					w.sensword = words.get(i);
					out.add(w.build());
				}
			}
			SysGetSensWordResp.Builder b = new SysGetSensWordResp.Builder();
			b.senswords = out;
			return b.build();
		});

		s.on(CmdType.CMD_SYSCHECKNEW, false, INVALID, c -> {
			// a device (phone guid) that no account ever registered or logged in from is new
			SysCheckIsNewResp.Builder b = new SysCheckIsNewResp.Builder();
			b.isnew = !st.accountDevices.contains(Views.str(c.head.phoneGuid));
			return b.build();
		});
	}
}
