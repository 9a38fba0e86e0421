// Stand-in for Merlin (com.novoda.merlin, not served by any registry here): keeps the registered Connectables and,
// once bound, has MerlinService call them each time a network comes up, until unbound.
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Merlin {
    public final Context context;
    public final List<Connectable> connectables;
    public MerlinService service;

    Merlin(Context context, List<Connectable> connectables) {
        this.context = context;
        this.connectables = connectables;
    }

    public void registerConnectable(Connectable connectable) {
        if (connectables == null) {
            throw new IllegalStateException("You need to call withConnectableCallbacks() before registering a Connectable");
        }
        if (!connectables.contains(connectable)) {
            connectables.add(connectable);
        }
    }

    public void bind() {
        if (service == null) {
            service = new MerlinService(context, connectables);
        }
    }

    public void unbind() {
        if (service != null) {
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(service);
            service = null;
        }
    }

    public static class Builder {
        public List<Connectable> connectables;

        public Builder withConnectableCallbacks() {
            connectables = new CopyOnWriteArrayList<>();
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context.getApplicationContext(), connectables);
        }
    }
}
