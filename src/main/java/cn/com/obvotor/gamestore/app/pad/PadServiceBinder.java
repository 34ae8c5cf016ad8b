/*
 * Connects the app to a separate gamepad service through Android service binding and forwards that
 * service's callbacks to a single ControllerListener. setListener starts the bind. Once connected,
 * the IPadCallback stub is registered under this app's package name. Each incoming event is
 * wrapped in a Runnable that is posted to the supplied Handler, or run directly on the binder
 * thread when no Handler was given, and the Runnable decodes the event into the matching listener
 * method. The command methods return false or null until onServiceConnected has set padCommand,
 * and release unregisters the callback and unbinds.
 */
package cn.com.obvotor.gamestore.app.pad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.IPadCommand;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;

import java.util.List;

public class PadServiceBinder
{
    /**
     * Single process-wide instance. It is volatile so the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    static volatile cn.com.obvotor.gamestore.app.pad.PadServiceBinder instance = null;
    /**
     * Remote command proxy. It is set in onServiceConnected and cleared on disconnect, so every
     * command method checks it for null before calling.
     */
    IPadCommand padCommand = null;
    /**
     * Thread on which listener calls run. When this is null, callbacks run directly on the binder
     * thread that delivered them.
     */
    Handler handler = null;
    cn.com.obvotor.gamestore.app.pad.ControllerListener listener = null;

    /**
     * Stub handed to the service. Its three methods share one pattern: wrap the event in a
     * Runnable, then post it to the handler or run it at once.
     */
    IPadCallback.Stub callback = new IPadCallback.Stub()
    {
        @Override
        public void onKeyEvent(PadKeyEvent evt) throws RemoteException
        {
            Runnable r = new PadServiceBinder.KeyEventRunnable(evt);
            if (null != handler)
            {
                // The Runnable reads listener only when it executes, so a release between posting
                // and running turns the event into a no-op.
                handler.post(r);
            }
            else
            {
                r.run();
            }
        }
        @Override
        public void onMotionEvent(PadMotionEvent evt) throws RemoteException
        {
            Runnable r = new PadServiceBinder.MotionEventRunnable(evt);
            if (null != handler)
            {
                handler.post(r);
            }
            else
            {
                r.run();
            }
        }
        @Override
        public void onStateEvent(PadStateEvent evt) throws RemoteException
        {
            Runnable r = new PadServiceBinder.StateEventRunnable(evt);
            if (null != handler)
            {
                handler.post(r);
            }
            else
            {
                r.run();
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // asInterface returns null for a null binder, which the following check guards
            // against.
            padCommand = IPadCommand.Stub.asInterface(service);
            if (padCommand != null)
            {
                try
                {
                    // Registration is keyed by this app's package name, the same pair release
                    // later passes to unRegisterCallback. A failure is only logged and leaves
                    // padCommand set, with no callback registered.
                    padCommand.registerCallback(callback, context.getPackageName());
                }
                catch (Exception e)
                {
                    Log.e("PadServiceBinder", "registerCallback fail: " + e.toString());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // With the command cleared, every command method returns its default false or null
            // until the service connects again.
            padCommand = null;
        }
    };

    class MotionEventRunnable implements Runnable
    {
        public MotionEventRunnable(PadMotionEvent evt)
        {
            event = evt;
        }

        @Override
        public void run()
        {
            // Motion events whose key code is neither 200 nor 201 are ignored.
            if (null != listener)
            {
                // key codes 200 and 201 mark motion down and up
                if (event.getKeyCode() == 200)
                {
                    listener.onMotionDown(event.getX(), event.getY(), event);
                }
                else if (event.getKeyCode() == 201)
                {
                    listener.onMotionUp(event.getX(), event.getY(), event);
                }
            }
        }

        final PadMotionEvent event;
    }

    class KeyEventRunnable implements Runnable
    {
        public KeyEventRunnable(PadKeyEvent evt)
        {
            event = evt;
        }

        @Override
        public void run()
        {
            // Any action other than 0, 1 or -1 falls through and the event is dropped.
            if (null != listener)
            {
                // action 0 is down, 1 is up, -1 is a pressure change
                if (event.getAction() == 0)
                {
                    listener.onKeyDown(event.getKeyCode(), event);
                }
                else if (event.getAction() == 1)
                {
                    listener.onKeyUp(event.getKeyCode(), event);
                }
                else if (event.getAction() == -1)
                {
                    listener.onKeyPressure(event.getKeyCode(), event.getPressure(), event);
                }
            }
        }

        final PadKeyEvent event;
    }

    class StateEventRunnable implements Runnable
    {
        public StateEventRunnable(PadStateEvent evt)
        {
            event = evt;
        }

        @Override
        public void run()
        {
            if (null != listener)
            {
                listener.onStateChanged(event);
            }
        }

        final PadStateEvent event;
    }

    Context context;

    private PadServiceBinder(Context context)
    {
        // Keeping the application context stops the long-lived singleton from holding on to
        // whatever Activity was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Turns an implicit service Intent into an explicit one, which bindService requires on newer
     * Android versions. It takes the first service the PackageManager lists, so with two matching
     * services only the first is used, and it returns null when none is installed.
     */
    private Intent resolveService(Context context, Intent service)
    {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(
                service, 0);
        if (resolveInfoList == null || resolveInfoList.size() == 0)
        {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfoList.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
        Intent explicitIntent = new Intent(service);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * Double-checked locking creates the binder once. On later calls the context argument is not
     * used for the instance.
     */
    public static cn.com.obvotor.gamestore.app.pad.PadServiceBinder getInstance(Context context)
    {
        if (null == instance)
        {
            synchronized (cn.com.obvotor.gamestore.app.pad.PadServiceBinder.class)
            {
                if (null == instance)
                {
                    instance = new cn.com.obvotor.gamestore.app.pad.PadServiceBinder(context);
                }
            }
        }
        // This runs on every call, not only on the first. The reporter limits its own uploads to
        // once per day.
        ReportLogOfAppInstallation.reportInstallations(context);
        return instance;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. If nothing resolves, no bind
     * happens and padCommand stays null.
     */
    private void bindPadService()
    {
        Intent serviceIntent = resolveService(this.context, new Intent(IPadCommand.class.getName()));
        if (null != serviceIntent)
        {
            try
            {
                this.context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no effect unless a listener is set. A repeated call, or a call without an earlier
     * setListener, therefore neither unregisters nor unbinds.
     */
    public void release()
    {
        if (null != listener)
        {
            // Handler and listener are cleared first, so events already posted or still arriving
            // find no listener and are dropped.
            handler = null;
            listener = null;
            try
            {
                if (padCommand != null)
                {
                    padCommand.unRegisterCallback(callback, context.getPackageName());
                }
                // The service is resolved again only to decide whether to unbind, matching the
                // condition under which bindPadService bound it.
                Intent serviceIntent = resolveService(this.context, new Intent(IPadCommand.class.getName()));
                if (null != serviceIntent)
                {
                    this.context.unbindService(serviceConnection);
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passing the listener already set does nothing. A different listener triggers another
     * bindService with the same ServiceConnection before handler and listener are replaced. Events
     * arrive only after the asynchronous connect, by which time both fields are set.
     */
    public void setListener(ControllerListener l, Handler h)
    {
        if (listener != l)
        {
            bindPadService();
            handler = h;
            listener = l;
        }
    }

    /**
     * Only modes 0 and 1 are forwarded. Any other byte returns false without a remote call, as
     * does a missing connection or a thrown exception.
     */
    public boolean setMode(String key, byte mode)
    {
        boolean res = false;
        if (mode == 0 || mode == 1)
        {
            try
            {
                if (padCommand != null)
                {
                    res = padCommand.setMode(key, mode);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The whole update array goes in one binder call. Binder transactions have a size limit, and
     * the resulting exception is caught, so an oversized array, like a missing connection, yields
     * false.
     */
    public boolean startOtaUpdate(String key, byte[] data)
    {
        boolean res = false;
        try
        {
            if (padCommand != null)
            {
                res = padCommand.ota(key, data);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The name is passed as raw UTF-8 bytes capped at 32. Multibyte text reaches the cap sooner:
     * ten three-byte characters use 30 bytes. A null array, or 33 bytes, returns false without
     * contacting the service.
     */
    public boolean setName(String key, byte[] nameUtf8)
    {
        boolean res = false;
        if (null != nameUtf8 && nameUtf8.length <= 32)
        {
            try
            {
                if (padCommand != null)
                {
                    res = padCommand.setName(key, nameUtf8);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Returns null both when not connected and when the remote call throws, so callers cannot tell
     * the two cases apart.
     */
    public PadInfo[] getPadList()
    {
        try
        {
            if (padCommand != null)
            {
                return padCommand.getPadList();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
