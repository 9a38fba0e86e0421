// Stand-in for Merlin's Connectable (com.novoda.merlin, not served by any registry here): told when a network comes up.
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
