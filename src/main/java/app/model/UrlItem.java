/*
 * Plain data holder for a single url string; no behaviour.
 */
package app.model;

public class UrlItem {
    public String url;
}
