// Stand-in for the networking library's entry point (Fast Android Networking, renamed), which no registry here serves.
package support.util;

import lib.network.request.NetworkRequest;

public class Requests {
    public static NetworkRequest.RequestBuilder get(String url) {
        return new NetworkRequest.RequestBuilderGet<>(url);
    }
}
