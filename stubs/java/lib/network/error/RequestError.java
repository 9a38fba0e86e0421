// Stand-in for the networking library's request error (Fast Android Networking, renamed), which no registry here serves.
package lib.network.error;

public class RequestError extends Exception {
    public RequestError(Throwable cause) {
        super(cause.toString(), cause);
    }
}
