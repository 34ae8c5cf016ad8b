/*
 * Drives one push-client connection from socket setup through handshake, encryption choice, login
 * and message exchange, and reacts to server packets in accepts. onConnected installs a WsSession
 * and starts the resend task, then onHandshakeResponse moves connState on until the server settles
 * on encrypted or plain, and after that logs in or syncs and starts the ping task. connectionIndex
 * is restored from and saved to SdkInfoStore, and it marks the client as logged in when it is not
 * -1: the server's X07 sets it and an X11 with tag -1 or 404 clears it. Outgoing packets that
 * carry a local id take the next one from the stored ClientRecord and save it back. Received
 * pushes stay in pendingStore until an X33 confirms them, and ResendTask replays the rest through
 * setSequence.
 */
package com.pelnelor.sdk.push.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import base.tina.scheduler.Scheduler;
import base.tina.flow.Job;
import base.tina.timer.TimedTask;
import base.tina.core.log.TinaLog;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoClient;
import base.tina.external.io.IoRequest;
import base.tina.external.io.IoUtil;
import base.tina.external.io.LongUtil;

import com.pelnelor.tina.io.TinaIoChannel;
import com.pelnelor.sdk.push.MasterService;
import com.pelnelor.sdk.push.PushSDK_R;
import com.pelnelor.sdk.push.SdkUtil;
import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.storage.MessageHistoryStore;
import com.pelnelor.sdk.push.storage.SdkInfoStore;
import com.pelnelor.sdk.push.util.NetworkUtil;
import com.pelnelor.sdk.push.util.PushUtil;
import com.pelnelor.tina.net.crypto.EncryptState;
import com.pelnelor.tina.protocol.AddressPacket;
import com.pelnelor.tina.protocol.FlagIntPacket;
import com.pelnelor.tina.protocol.DataBlobPacket;
import com.pelnelor.tina.protocol.DualKeyPacket;
import com.pelnelor.tina.protocol.FlaggedPairPacket;
import com.pelnelor.tina.protocol.KeyBlobPacket;
import com.pelnelor.tina.protocol.KeyBlockPacket;
import com.pelnelor.tina.protocol.LoginPacket;
import com.pelnelor.tina.protocol.KeyNoncePacket;
import com.pelnelor.tina.protocol.OptionalBytePacket;
import com.pelnelor.tina.protocol.PortPacket;
import com.pelnelor.tina.protocol.ProbePacket;
import com.pelnelor.tina.protocol.RawPayload;
import com.pelnelor.tina.protocol.SixByteIdPacket;
import com.pelnelor.tina.protocol.TimestampPacket;
import com.pelnelor.tina.protocol.SessionInfoPacket;
import com.pelnelor.tina.protocol.ShortValuePacket;
import com.pelnelor.tina.protocol.VariablePacket;
import com.pelnelor.tina.protocol.TextPayload;
import com.pelnelor.tina.net.protocol.websocket.session.WsHandshake;
import com.pelnelor.tina.websocket.WsSession;
import com.pelnelor.tina.session.EncryptHandler;
import com.pelnelor.tina.session.ProtocolConstants;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushConnection extends EncryptHandler {

	MasterService service;
	SdkInfoStore msgStore;
	/* 消息持久化，用于存储下发状态未确认的消息，赋予一个临时的id */
	MessageHistoryStore pendingStore;

	/**
	 * Only used inside log text, to number the X10, X12 and X20 sends.
	 */
	AtomicInteger sendCounter = new AtomicInteger(0);

	/**
	 * Restores a saved client index, so a fresh instance counts as logged in and loginOrSync sends
	 * a sync rather than a full login.
	 */
	public PushConnection(String name, IoClient dispatcher, MasterService service) {
		super(name, dispatcher, true);
		this.service = service;
		this.msgStore = new SdkInfoStore(service);
		this.pendingStore = new MessageHistoryStore(service);
		ClientRecord rec = this.msgStore.getSdkInfo();
		if (rec.hasClientIndex()) {
			this.connectionIndex = rec.getClientIndex();
		}
	}

	/**
	 * Forwards a status line to the service as notification type 1, and is skipped once unlink has
	 * cleared the service.
	 */
	private void logMessage(String text) {
		Bundle data = new Bundle();
		data.putString("_data", text);
		MasterService s = this.service;
		if (s != null) {
			s.notifyClient(1, data);
		}
	}

	/**
	 * Cleared by unlink, so later reset or disconnect callbacks stop asking the service for a new
	 * client.
	 */
	private boolean reconnectEnabled = true;

	private void scheduleReconnect() {
		if (this.reconnectEnabled) {
			this.service.ensureClient();
			logMessage("reconnect wait...");
		}
	}

	/**
	 * Picks a sync from stamp 0 (passed as -1) when a client index is known, and a full login
	 * otherwise.
	 */
	private void loginOrSync() {
		if (isLoggedIn()) {
			this.sendSyncRequest(-1L);
		} else {
			this.login();
		}
	}

	/**
	 * Kills any running ping task first, so only the newest one from this connection keeps sending
	 * pings.
	 */
	private void startPing() {

		if (this.pingTask != null && !this.pingTask.isKilled()) {
			this.pingTask.kill();
		}
		this.pingTask = new PingTask(this, 360);
		this.dispatcher.getEngine().submitOrdered(this.pingTask, false);
	}

	/**
	 * Handshake progress. onHandshakeResponse uses it minus one as an index into
	 * StateSwitchMap.states, so it must be at least 1 there.
	 */
	int connState = ProtocolConstants.STATE_IDLE;

	/* 服务器是否要求上传日志 (XE1) */
	volatile boolean logUploadEnabled;

	public final boolean isLogUploadEnabled() {
		return this.logUploadEnabled;
	}

	/**
	 * -1 means not logged in. It is set from the server's X07 reply and persisted in the
	 * ClientRecord.
	 */
	long connectionIndex = -1;
	/* 服务器时间与客户端时间的差值 */
	long dataDelay = 0;

	public final boolean isLoggedIn() {
		return this.connectionIndex != -1;
	}

	public final SdkInfoStore getSdkInfoStore() {
		return this.msgStore;
	}

	/**
	 * When logged in, resends every unconfirmed X32 held by pendingStore. Each is stamped with the
	 * current client index, because X07 and X11 can change that index after the row was saved.
	 */
	public final void setSequence(int s) {
		if (isLoggedIn()) {
			ArrayList<SessionInfoPacket> pendingList = pendingStore.queryHistory(-1);
			if (pendingList != null && pendingList.size() > 0) {
				for (SessionInfoPacket packet : pendingList) {
					packet.timestampA = this.connectionIndex;
					sendMessage(this.connection, packet);
				}
			}
		}
	}

	TimedTask resendTask;

	@Override
	public final void onHandshakeResponse(IoChannel channel) {

		// Per-channel session installed by onConnected; it exposes the payload length and the
		// negotiated encryption state read below.
		WsSession ws = (WsSession) channel.getListener();
		// the state is mapped to the handshake step it is waiting for
		switch (StateSwitchMap.states[this.connState - 1]) {
		case 1:

			// Only an exact payload length of 0x030C advances the state; any other response leaves
			// connState unchanged until the next one.
			if (ws.payloadLength == 0x030C) {
				this.sendMessage(this.connection, new FlagIntPacket());
				this.connState = ProtocolConstants.STATE_ENCRYPTING;
				logMessage("握手成功,正在加密");
			}
			break;
		case 2:

			// Both outcomes lead to login or sync and then to pinging; any other encryption state
			// keeps waiting for a further response.
			if (ws.getEncryptState().equals(EncryptState.ENCRYPTED)) {
				this.connState = ProtocolConstants.STATE_ENCRYPTED;
				logMessage("加密成功");
				this.loginOrSync();
				this.startPing();

			} else if (ws.getEncryptState().equals(EncryptState.PLAIN)) {
				this.connState = ProtocolConstants.STATE_PLAIN;
				logMessage("服务器关闭加密");
				this.loginOrSync();
				this.startPing();
			}

			break;
		default:
			break;
		}

	}

	@Override
	public final void onConnected(IoChannel channel) {

		this.service.notifyClient(6, null);
		WsSession ws = new WsSession();
		ws.init();
		channel.setListener(ws);
		this.sendMessage(channel, new TextPayload());

		this.connState = ProtocolConstants.STATE_CONNECTED;
		logMessage("连接成功");
		// Replaces any live resend task, so at most one from this connection keeps running.
		if (this.resendTask != null && !this.resendTask.isKilled()) {
			this.resendTask.kill();
		}
		this.resendTask = new ResendTask(this, 360);
		this.dispatcher.getEngine().submitOrdered(this.resendTask, false);
	}

	@Override
	public final void onReset(IoRequest channel) {
		logMessage("连接失败");
		this.scheduleReconnect();
	}

	@Override
	public final void onDisconnected(IoChannel channel) {
		logMessage("连接断开");
		this.scheduleReconnect();
	}

	@Override
	public final void unlink() {
		// Cleared before super.unlink, so any reset or disconnect callback arriving afterwards
		// skips ensureClient, which needs the service that is nulled below.
		this.reconnectEnabled = false;
		super.unlink();
		this.service = null;
		this.msgStore = null;
	}

	TimedTask pingTask;

	/**
	 * Not connected: opens a new channel with a WebSocket handshake. Connected and encrypted: logs
	 * in or syncs on the existing channel. Any other state, including plain or mid-handshake, only
	 * logs.
	 */
	public final void requestKeyChange() {
		logMessage("client connect");
		if (!isConnected()) {
			this.dispatcher.getEngine().submitOrdered(new TinaIoChannel(this, new WsHandshake()), false);
			logMessage("new connect");
		} else if (this.connState == ProtocolConstants.STATE_ENCRYPTED) {
			this.loginOrSync();
			logMessage("old connect");
		}

	}

	public final void login() {

		WifiManager wifiManager = (WifiManager) this.service.getSystemService(Context.WIFI_SERVICE);
		String macString = NetworkUtil.getWifiMac(wifiManager);
		// Retries up to 10 more times, one second apart, so this call can block its thread for
		// about ten seconds when no MAC is available.
		int tryCount = 0;
		while (macString == null && tryCount++ < 10) {
			SystemClock.sleep(1000);
			macString = wifiManager.getConnectionInfo().getMacAddress();
		}
		long mac2 = 0L;
		if (macString != null) {
			// Colons are stripped and the rest is read as hex, e.g. 00:11:22:33:44:55 becomes
			// 0x001122334455; six bytes fit in a long.
			mac2 = Long.parseLong(macString.replaceAll(":", ""), 16);
		}

		TelephonyManager tm = (TelephonyManager) this.service.getSystemService(Context.TELEPHONY_SERVICE);
		LoginPacket loginPacket = new LoginPacket();
		// The app id and key strings go through SdkUtil.crypto.sha256 before being placed in the
		// packet.
		loginPacket.signature = SdkUtil.crypto.sha256(this.service.getString(PushSDK_R.string.sdk_appid()).getBytes());
		loginPacket.extra = SdkUtil.crypto.sha256(this.service.getString(PushSDK_R.string.sdk_appkey()).getBytes());

		loginPacket.targetMac = 0;

		loginPacket.title = this.service.getResources().getString(PushSDK_R.string.sdk_app_domain());

		String imsi = "", imei = "";
		try {
			imsi = (tm.getSubscriberId() == null) ? "" : tm.getSubscriberId();// IMSI
			imei = (tm.getDeviceId() == null) ? "" : tm.getDeviceId();// IMEI
		} catch (SecurityException e) {
			// API 29+ gives apps no device ids: registered without them
		}
		// The IMSI is copied left-aligned into 16 bytes and the IMEI into 15. Each is cut at that
		// length and zero-padded when shorter, so a 15-digit IMEI fills its array exactly.
		byte[] imsi2 = new byte[16];
		System.arraycopy(imsi.getBytes(), 0, imsi2, 0, ((imsi.length() > 16) ? 16 : imsi.length()));
		loginPacket.authKey = imsi2;
		byte[] imei2 = new byte[15];
		System.arraycopy(imei.getBytes(), 0, imei2, 0, ((imei.length() > 15) ? 15 : imei.length()));

		loginPacket.nonce = imei2;
		loginPacket.sourceMac = mac2;
		loginPacket.name = "1";
		this.sendMessage(this.connection, loginPacket);
	}

	/**
	 * Sends the X12 pull request. -1 stands for stamp 0, and the stored local id is taken,
	 * advanced and saved before the send.
	 */
	public final void sendPullRequest(long stamp) {
		if (this.connection != null) {
			long time = stamp == -1 ? 0 : stamp;
			ClientRecord rec = this.msgStore.getSdkInfo();
			DualKeyPacket packet = new DualKeyPacket();
			packet.keyA = LongUtil.convert(this.connectionIndex);
			packet.keyB = LongUtil.convert(time);
			packet.index = rec.getLocalId();
			rec.incrementLocalId();
			this.msgStore.saveSdkInfo(rec);
			this.sendMessage(this.connection, packet);
			logMessage("CIndex: " + this.connectionIndex + " [" + this.hashCode() + "]send X12 ThreadId:" + Thread.currentThread().getId() + " :" + this.sendCounter.getAndIncrement() + " time:" + System.currentTimeMillis());
		}
	}

	/**
	 * Unlike the pull request, this sync packet uses no local id; -1 again maps to stamp 0.
	 */
	public final void sendSyncRequest(long stamp) {
		if (this.connection != null) {
			long time = stamp == -1 ? 0 : stamp;
			KeyNoncePacket packet = new KeyNoncePacket();
			packet.key = LongUtil.convert(time);
			packet.tag = LongUtil.convert(this.connectionIndex);
			this.sendMessage(this.connection, packet);
			logMessage("CIndex: " + this.connectionIndex + " [" + this.hashCode() + "]send X10 ThreadId:" + Thread.currentThread().getId() + " :" + this.sendCounter.getAndIncrement() + " time:" + System.currentTimeMillis());
		}
	}

	/**
	 * A from value of -1 maps to 0. The text is encoded with the platform default charset, and
	 * like the pull request this consumes one local id before sending.
	 */
	public final void sendMessage(long from, long target, String text) {
		if (this.connection != null) {
			long ofr = from == -1L ? 0 : from;
			ClientRecord rec = this.msgStore.getSdkInfo();
			VariablePacket packet = new VariablePacket();
			packet.nonce = this.connectionIndex;
			packet.timestamp = ofr;
			packet.ttl = target;
			packet.kind = rec.getLocalId();
			packet.payload = text.getBytes();
			rec.incrementLocalId();
			this.msgStore.saveSdkInfo(rec);
			this.sendMessage(this.connection, packet);
			Log.d("sdkdebug", "msg " + text);
			logMessage("CIndex: " + this.connectionIndex + " [" + this.hashCode() + "]send X20 ThreadId:" + Thread.currentThread().getId() + " :" + this.sendCounter.getAndIncrement() + " time:" + System.currentTimeMillis());
		}
	}

	/**
	 * Lets the superclass handle its packets first. Otherwise it dispatches on the packet code,
	 * returning true for each code handled here and false for any other.
	 */
	@Override
	public final boolean accepts(Job inc, Scheduler dispatcher) {

		boolean ret = false;
		if ((ret = super.accepts(inc, dispatcher))) {
			return true;
		}
		switch (inc.getCode()) {
		/* x31 */

		case 0x31: {
			// A null key is ignored but still reported as handled.
			KeyBlobPacket packet = (KeyBlobPacket) inc;
			if (packet.key != null) {
				try {
					SessionInfoPacket keyRet = new SessionInfoPacket();
					// Only the first token.length bytes of iv are copied into the acknowledgement,
					// while the full iv becomes the hex guid.
					System.arraycopy(packet.iv, 0, keyRet.token, 0, keyRet.token.length);
					String guid = IoUtil.bin2Hex(packet.iv);
					try {
						String string = new String(packet.key, "UTF-8");
						TinaLog.info("pushsdk", "收到消息  guid " + guid + "  时间=" + System.currentTimeMillis());
						TinaLog.info("pushsdk", "push recv: " + string);
						Bundle data = new Bundle();
						data.putString("_data", string);
						data.putBoolean("_force", packet.keyFlag);
						data.putString("_msg_guid", guid);
						this.service.notifyClient(4, data);
						System.out.println("recevier x31 count:" + SdkUtil.receiveCounter.incrementAndGet());
						if (packet.keyFlag) {
							String act = this.service.getString(PushSDK_R.string.action_opensdk_restart());
							String url = this.service.getString(PushSDK_R.string.sdk_scheme()) + "://" + this.service.getString(PushSDK_R.string.sdk_app_domain());
							String vote = this.service.getString(PushSDK_R.string.permission_vote());
							Intent intent = new Intent(act);
							intent.setData(Uri.parse(url));
							this.service.sendBroadcast(intent, vote);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even if decoding or notifying failed above, so the push is still
					// acknowledged.
					ClientRecord rec = this.msgStore.getSdkInfo();
					int mId = rec.getLocalId();
					keyRet.timestampA = this.connectionIndex;
					keyRet.count = mId;
					// The stamp is local time shifted by the delay from the last X11, e.g.
					// 1,000,000 plus 250 gives 1,000,250.
					keyRet.timestampB = System.currentTimeMillis() + dataDelay;
					rec.incrementLocalId();
					this.msgStore.saveSdkInfo(rec);
					// 保存的是本地的未确认x32的历史记录 {guid、local_id等}
					this.pendingStore.saveMessage(mId, guid, keyRet.token, keyRet.timestampB, true);
					// Saved before sending, so that if no X33 arrives ResendTask can replay it
					// through setSequence.
					this.sendMessage(this.connection, keyRet);
					TinaLog.info("pushsdk", "send push X32 local_id: " + mId + "  stamp:" + keyRet.timestampB);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		/* x33 */
		case 0x33: {
			// The value is the local id of an earlier X32; its pending row is removed so it is no
			// longer resent.
			ShortValuePacket packet = (ShortValuePacket) inc;
			int state = packet.value;
			TinaLog.info("pushsdk", "push recv X33 local_id: " + state);
			this.pendingStore.deleteByLocalId(state);
		}
			return true;

		case 0x23: {
			DataBlobPacket packet = (DataBlobPacket) inc;

			// The X24 reply takes its own local id, which is saved before the incoming message is
			// even decoded.
			ClientRecord rec = this.msgStore.getSdkInfo();
			TimestampPacket rap = new TimestampPacket();
			rap.port = rec.getLocalId();
			rap.seqNo = this.connectionIndex;
			rec.incrementLocalId();
			this.msgStore.saveSdkInfo(rec);

			rap.sentAt = packet.sequence;
			rap.createdAt = packet.senderId;
			rap.recvAt = packet.receiverId;
			// The guid is the hex form of the sequence number's bytes.
			String guid = IoUtil.bin2Hex(LongUtil.convert(packet.sequence));
			try {
				String string = new String(packet.data, "UTF-8");
				logMessage("from" + packet.senderId + " recv: " + string);
				long from = packet.senderId;
				long target = packet.receiverId;
				Bundle data = new Bundle();
				data.putString("_data", string);
				data.putLong("_origin", from);
				data.putLong("_target", target);
				data.putString("_msg_guid", guid);
				this.service.notifyClient(5, data);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sent after the notify attempt, whether or not that attempt failed.
			this.sendMessage(this.connection, rap);
			logMessage("确认接收 x23 -- x24 local_id" + rap.port);
		}
			return true;

		case 0x13:
			logMessage("receive X13");
			return true;

		case 0x103:
			TinaLog.info("pushsdk", "pong");
			logMessage("receive X103");
			return true;

		case 0x11: {
			ProbePacket login = (ProbePacket) inc;
			logMessage("receive X11: " + LongUtil.convert(login.token) + " dataDelay:" + login.roundTrip());
			logMessage("登录: " + login.tag);
			// Recorded for every reply tag before the tag is examined; later X32 stamps add it to
			// local time.
			this.dataDelay = login.roundTrip();
			switch (login.tag) {
			// Unknown client: forget the stored index. Since isLoggedIn is now false, loginOrSync
			// performs a full login.
			case -1:
			case 404: {
				ClientRecord rec1 = this.msgStore.getSdkInfo();
				rec1.clearClientIndex();
				this.connectionIndex = -1;
				this.msgStore.saveSdkInfo(rec1);
				this.loginOrSync();

				break;
			}
			case 406:
				TinaLog.info("pushsdk", "USR_NOT_FOUND");
				// falls through to the success handling
			case 200:
				TinaLog.info("pushsdk", "登录成功");
				this.service.notifyClient(3, null);

				break;
			case 403:
				break;
			// The rejection reaches the app as notification type 2, carrying the token and the
			// error code.
			case 405: {
				Bundle data = new Bundle();
				data.putLong("_origin", LongUtil.convert(login.token));
				data.putShort("_error_code", login.tag);
				this.service.notifyClient(2, data);
				TinaLog.info("pushsdk", "USR_FORBIDDEN");
				break;
			}
			default:

				break;
			}
			return true;
		}

		case 0xE1:
			this.logUploadEnabled = ((OptionalBytePacket) inc).present;
			return true;

		case 0xE5:
			return true;

		case 0x21: {
			SixByteIdPacket ackPacket = (SixByteIdPacket) inc;
			logMessage("已送达服务器! -- x21 local_id:" + ackPacket.port);
			return true;
		}

		case 0x25: {
			PortPacket statuspect = (PortPacket) inc;
			logMessage("receive X25, local_id:" + statuspect.port);
			return true;
		}

		case 0x27: {
			FlaggedPairPacket ack27 = (FlaggedPairPacket) inc;
			logMessage("receive X27,guid:" + IoUtil.bin2Hex(LongUtil.convert(ack27.first)));
			return true;
		}

		case 0x07: {
			KeyBlockPacket keyBlock = (KeyBlockPacket) inc;
			logMessage("receive X07");
			byte[] nexIv = keyBlock.iv;
			// The index is decoded from the block's iv and becomes the login state. It is
			// persisted together with the device key before the full sync starts.
			this.connectionIndex = PushUtil.bytesToLong(nexIv);
			ClientRecord rec2 = this.msgStore.getSdkInfo();
			rec2.setClientIndex(this.connectionIndex);
			rec2.setPushToken(PushUtil.getDeviceKey(this.service));
			this.msgStore.saveSdkInfo(rec2);
			/* 流水从0开始请求所有信息 */
			this.sendSyncRequest(-1L);
			return true;
		}

		case 0x05: {
			AddressPacket addr = (AddressPacket) inc;
			logMessage("receive X07");
			// The service decides whether the advertised address may be used; only then is the raw
			// reply sent.
			if (this.service.allowConnect(addr.getUrl())) {
				this.sendMessage(this.connection, new RawPayload(null));
			}
			return true;

		}
		default:
			return false;
		}
	}

}
