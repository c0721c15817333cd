/*
 * Binds to a device id service and waits for its binder through a ServiceWaiter. It passes the
 * binder to a.a.a and returns the string from a() on the result. Any exception leaves the result
 * null, and the service is unbound after a successful bind.
 */
package oaid.provider;

import app.id.source.IdProvider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.sdk.m.k0.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SamsungOaidProvider implements IdProvider {
  @Override public String loadId(Context context) {
    ServiceWaiter serviceWaiter = new ServiceWaiter();
    String oaid = null;
    Intent intent = new Intent();
    ComponentName component =
        new ComponentName("com.samsung.android.deviceidservice",
            "com.samsung.android.deviceidservice.DeviceIdService");
    intent.setComponent(component);
    // If bindService returns false, nothing is waited for or unbound and null is returned.
    if (context.bindService(intent, serviceWaiter, Context.BIND_AUTO_CREATE)) {
      try {
        // takeBinder blocks this thread up to five seconds for onServiceConnected. An
        // InterruptedException here is swallowed by the catch below.
        a iInterface = a.a.a(serviceWaiter.takeBinder());
        oaid = iInterface.a();
      } catch (Exception e) {
        // any failure while talking to the service yields no id
      } finally {
        // Runs after success or failure, so every successful bind is paired with one unbind.
        context.unbindService(serviceWaiter);
      }
    }
    return oaid;
  }

  // Hands the binder from the connection callback to the waiting caller.
  public static final class ServiceWaiter implements ServiceConnection {
    /**
     * Lets takeBinder run once per waiter; a second call throws IllegalStateException.
     */
    public boolean bound = false;
    public final LinkedBlockingQueue<IBinder> binders =
        new LinkedBlockingQueue<>();

    public IBinder takeBinder() throws InterruptedException {
      if (bound) throw new IllegalStateException();
      bound = true;
      // Returns null if no binder arrives within five seconds.
      return binders.poll(5, TimeUnit.SECONDS);
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        // The queue is unbounded, so put does not block the callback.
        binders.put(service);
      } catch (InterruptedException e) {
      }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
    }
  }
}
