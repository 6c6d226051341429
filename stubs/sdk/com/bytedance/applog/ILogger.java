// Stand-in for the AppLog SDK (com.bytedance.applog), which can't be had here: only the members this project calls.
package com.bytedance.applog;

/** One method, so Kotlin can pass a lambda to InitConfig.setLogger. */
public interface ILogger {
    void log(String msg, Throwable t);
}
