// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.core.config;

/** An ad error; code is a numeric string, as the adapters parse it. */
public class VlionAdError {
    public String code;
    private final String message;

    public VlionAdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getFullErrorInfo() {
        return "code=" + code + ", message=" + message;
    }
}
