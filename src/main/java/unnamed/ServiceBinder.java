/*
 * Process-wide singleton that binds and unbinds Android services. bind passes the caller's class
 * name to bindInternal, which refuses packages marked stopped and records the connection in
 * wrappedConnections when isWrappable allows. unbind consults that map to unbind the recorded
 * connection and drop its entry. bindingSupport decides whether connections are recorded; the
 * static block wraps it once at class load.
 */
package unnamed;

import com.google.common.base.Supplier;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceBinder {
  public static final Object lock = new Object();
  public static volatile ServiceBinder instance;
  public static Supplier<Boolean> bindingSupport = BindingConfig.wrapConnections;
  public ConcurrentHashMap<ServiceConnection, ServiceConnection> wrappedConnections = new ConcurrentHashMap<>();

  static {
    Supplier<Boolean> wrapped;
    Supplier<Boolean> supplier = bindingSupport;
    // A supplier that is already a CachingSupplier or SerializableCachingSupplier is kept as is; a
    // Serializable one gets the serializable wrapper, so it stays Serializable.
    if (!(supplier instanceof CachingSupplier)) {
      if (supplier instanceof SerializableCachingSupplier) {
        wrapped = supplier;
      } else if (supplier instanceof Serializable) {
        wrapped = new SerializableCachingSupplier<>(supplier);
      } else {
        wrapped = new CachingSupplier<>(supplier);
      }
      bindingSupport = wrapped;
    }
  }

  @SuppressLint({"UntrackedBindService"})
  public void unbind(Context context, ServiceConnection serviceConnection) {
    // Untracked or non-wrappable connections are unbound directly. IllegalArgumentException and
    // IllegalStateException are ignored, including the one unbindService throws for a connection
    // it does not know.
    if (!isWrappable(serviceConnection) || !this.wrappedConnections.containsKey(serviceConnection)) {
      try {
        context.unbindService(serviceConnection);
      } catch (IllegalArgumentException | IllegalStateException e) {
      }
    } else {
      try {
        context.unbindService(this.wrappedConnections.get(serviceConnection));
      } catch (IllegalArgumentException | IllegalStateException e) {
      } finally {
        // Placed in finally, so the map entry is dropped even when unbindService throws.
        this.wrappedConnections.remove(serviceConnection);
      }
    }
  }

  public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
    String name = context.getClass().getName();
    return bindInternal(context, name, intent, serviceConnection, flags);
  }

  public final boolean bindInternal(Context context, String str, Intent intent, ServiceConnection serviceConnection, int flags) {
    boolean z = false;
    boolean stopped = false;
    ComponentName component = intent.getComponent();
    if (component != null) {
      String packageName = component.getPackageName();
      "com.google.android.gms".equals(packageName);
      try {
        // An installed package with FLAG_STOPPED set is not bound, and bind returns false. An
        // unknown package, or an intent without an explicit component, skips this check.
        if ((PackageManagerWrappers.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          stopped = true;
        }
      } catch (PackageManager.NameNotFoundException unused) {
      }
    }
    if (stopped) {
      return false;
    }
    if (isWrappable(serviceConnection)) {
      // The entry is added before bindService and removed again if the call throws or returns
      // false.
      ServiceConnection putIfAbsent = this.wrappedConnections.putIfAbsent(serviceConnection, serviceConnection);
      if (putIfAbsent != null && serviceConnection != putIfAbsent) {
        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction());
      }
      try {
        z = context.bindService(intent, serviceConnection, flags);
      } catch (Throwable th) {
        this.wrappedConnections.remove(serviceConnection, serviceConnection);
        throw th;
      }
      if (!z) {
        this.wrappedConnections.remove(serviceConnection, serviceConnection);
      }
      return z;
    } else {
      return context.bindService(intent, serviceConnection, flags);
    }
  }

  public static ServiceBinder getInstance() {
    // Double-checked locking on the volatile instance creates one ServiceBinder even when first
    // calls run concurrently.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ServiceBinder();
        }
      }
    }
    return instance;
  }

  public static final boolean isWrapperEnabled() {
    return false;
  }

  public static boolean isWrappable(ServiceConnection serviceConnection) {
    // Exempt connections are never recorded in or unbound through the map.
    return bindingSupport.get().booleanValue() && !(serviceConnection instanceof ExemptServiceConnection);
  }

}
