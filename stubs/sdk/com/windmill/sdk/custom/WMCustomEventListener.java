// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.custom;

/**
 * Where the custom adapter base classes report each callXxx a subclass makes, with its arguments
 * (the real SDK's mediation consumes them instead). A host sets it on an adapter to watch it.
 */
public interface WMCustomEventListener {
    void onEvent(String callback, Object... args);
}
