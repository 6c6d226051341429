// Stand-in for the DJX drama SDK (com.bytedance.sdk.djx), which can't be had here: only the members this project calls.
package com.bytedance.sdk.djx.model;

/** One drama; public fields so Kotlin reads drama.title, and Gson fills them from the catalog. */
public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    /** 0 finished, 1 still updating (the app's history bean uses the same values). */
    public int status;
    /** Number of episodes. */
    public int total;
    /** The category name. */
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title='" + title + "', total=" + total + ", status=" + status
                + ", type='" + type + "'}";
    }
}
