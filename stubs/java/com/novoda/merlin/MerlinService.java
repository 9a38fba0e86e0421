// Stand-in for Merlin's MerlinService (com.novoda.merlin, not served by any registry here). The library's is a bound
// Android Service; this one is a plain watcher that Merlin.bind() makes, so it needs no manifest entry. It listens to
// the default network through ConnectivityManager and calls every Connectable when a network becomes available.
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class MerlinService extends ConnectivityManager.NetworkCallback {
    public final List<Connectable> connectables;

    public MerlinService(Context context, List<Connectable> connectables) {
        this.connectables = connectables;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(this, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onAvailable(Network network) {
        if (connectables != null) {
            for (Connectable connectable : connectables) {
                connectable.onConnect();
            }
        }
    }
}
