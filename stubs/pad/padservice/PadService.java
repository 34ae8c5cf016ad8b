/*
 * Stand-in, not the product's code: the gamepad service, another app on a device with pads (the store app
 * binds it by the action com.obvotor.pad.IPadCommand). It answers IPadCommand from its own list of pads:
 * the list, renaming a pad and switching its mode, taking a firmware update (kept as the pad's last one).
 * A client that registers hears which pads are connected; a pad's state report (the 22-byte report a pad
 * sends) becomes key and stick events through the pad protocol's own PadStateMessage, sent to every client.
 */
package padservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.IPadCommand;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;
import com.obvotor.pad.server.PadStateMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PadService extends Service {

    /** The pads paired with the device: a G1 on an older firmware, a G2 that has no modes. */
    static final String PADS = "[{mac:'00:11:22:33:44:01',name:'NewGame-01',type:'G1',version:'1.0.2',hardware:'1.0',mode:0},"
            + "{mac:'00:11:22:33:44:02',name:'Player2',type:'G2',version:'2.1.0',hardware:'2.0',mode:-1}]";

    public final List<PadInfo> pads = new ArrayList<>(Arrays.asList(new Gson().fromJson(PADS, PadInfo[].class)));
    /** The last firmware each pad took, by its address. */
    public final Map<String, byte[]> firmware = new ConcurrentHashMap<>();
    public final Map<String, IPadCallback> clients = new ConcurrentHashMap<>();
    final Map<String, PadStateMessage> reports = new HashMap<>();

    private final IPadCommand.Stub binder = new IPadCommand.Stub() {
        @Override
        public void registerCallback(IPadCallback callback, String packageName) throws RemoteException {
            clients.put(packageName, callback);
            for (PadInfo pad : pads) {
                callback.onStateEvent(state(pad, 1));
            }
        }

        @Override
        public void unRegisterCallback(IPadCallback callback, String packageName) {
            clients.remove(packageName);
        }

        @Override
        public PadInfo[] getPadList() {
            return pads.toArray(new PadInfo[0]);
        }

        @Override
        public boolean setMode(String mac, byte mode) {
            PadInfo pad = find(mac);
            if (pad == null || pad.getMode() == -1) {
                return false;
            }
            pad.setMode(mode);
            return true;
        }

        @Override
        public boolean setName(String mac, byte[] nameUtf8) {
            PadInfo pad = find(mac);
            if (pad != null) {
                pad.setName(new String(nameUtf8, StandardCharsets.UTF_8));
            }
            return pad != null;
        }

        @Override
        public boolean ota(String mac, byte[] data) {
            if (find(mac) == null || data == null || data.length == 0) {
                return false;
            }
            firmware.put(mac, data);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    PadInfo find(String mac) {
        for (PadInfo pad : pads) {
            if (pad.getMac().equals(mac)) {
                return pad;
            }
        }
        return null;
    }

    PadStateEvent state(PadInfo pad, int state) {
        PadStateEvent event = new PadStateEvent(System.currentTimeMillis(), pads.indexOf(pad) + 1, state, 1);
        event.setMac(pad.getMac());
        return event;
    }

    /** A pad connects or goes away. */
    public void connect(String mac, boolean connected) throws RemoteException {
        for (IPadCallback client : clients.values()) {
            client.onStateEvent(state(find(mac), connected ? 1 : 0));
        }
    }

    /** A pad's state report: what changed since its last one reaches the clients as key and stick events. */
    public void report(String mac, byte[] report) throws RemoteException {
        PadStateMessage message = new PadStateMessage();
        message.setPlayerIndex(pads.indexOf(find(mac)) + 1);
        message.parseReply(report);
        message.diff(reports.put(mac, message));
        for (IPadCallback client : clients.values()) {
            for (PadKeyEvent event : message.getKeyEvents()) {
                client.onKeyEvent(event);
            }
            for (PadMotionEvent event : message.getMotionEvents()) {
                client.onMotionEvent(event);
            }
        }
    }
}
