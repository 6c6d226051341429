// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.base.util.init;

/** Privacy controller the app subclasses; the defaults allow and supply nothing of their own. */
public abstract class VlionPrivateController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public VlionLocation getLocation() {
        return null;
    }

    public String getOaid() {
        return "";
    }

    public boolean isCanReadAppList() {
        return true;
    }

    public boolean isCanUseGaid() {
        return true;
    }
}
