// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.base.util.init;

/** A location the app may hand the SDK; the project hands an empty one. */
public class VlionLocation {
}
