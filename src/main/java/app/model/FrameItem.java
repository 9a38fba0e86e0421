/*
 * Plain data holder pairing a url with a title; no behaviour.
 */
package app.model;

public class FrameItem {
    public String url;
    public String title;
}
