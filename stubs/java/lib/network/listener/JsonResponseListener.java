// Stand-in for the networking library's JSON listener (Fast Android Networking, renamed), which no registry here serves.
package lib.network.listener;

import lib.network.error.RequestError;

import org.json.JSONObject;

public interface JsonResponseListener {
    void onResponse(JSONObject response);

    void onError(RequestError error);
}
