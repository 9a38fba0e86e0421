// Stand-in for the networking library's request priority (Fast Android Networking, renamed), which no registry here serves.
package lib.network.request;

public enum RequestPriority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
