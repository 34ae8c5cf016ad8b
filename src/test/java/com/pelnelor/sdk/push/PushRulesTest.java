package com.pelnelor.sdk.push;

import static org.junit.Assert.*;

import base.tina.timer.TimedTask;

import com.pelnelor.sdk.push.core.PushConnection;
import com.pelnelor.sdk.push.db.bean.ClientRecord;
import com.pelnelor.sdk.push.storage.MessageHistoryStore;
import com.pelnelor.sdk.push.storage.SdkInfoStore;

import java.lang.reflect.Field;

import org.junit.Test;

public class PushRulesTest extends PushTestBase {

	@Test public void anIndexTheServerDoesNotKnowIsForgottenAndTheDeviceRegistersAgain() throws Exception {
		SdkInfoStore sdkInfo = new SdkInfoStore(app);
		ClientRecord stale = sdkInfo.getSdkInfo();
		stale.setClientIndex(5);
		sdkInfo.saveSdkInfo(stale);
		startPush();
		assertTrue(seen.toString(), seen.indexOf("X10 5 404") < seen.indexOf("X06 1000 push.gamestore"));
		assertEquals(1000, sdkInfo.getSdkInfo().getClientIndex());
	}

	@Test public void theOfflineListIsAckedByTheNextResend() throws Exception {
		String missed = server.push(1000, "{\"title\":\"missed\"}", false); // the device is away
		startPush();
		sdk.get().requestOfflineHistory("1000", "");
		MessageHistoryStore history = new MessageHistoryStore(app);
		waitFor(() -> history.queryHistory(-1) != null);
		assertFalse(saw("X32"));

		Field resend = PushConnection.class.getDeclaredField("resendTask");
		resend.setAccessible(true);
		((TimedTask) resend.get(master.get().pushClient)).connect(); // what the scheduler does every 360 s
		waitFor(() -> saw("X32 " + missed) && history.queryHistory(-1) == null); // acked (X33): the kept ack is done
	}
}
