/*
 * Gives out cached named loggers that fill "{}" placeholders with arguments and print the result,
 * but only while JPConfig.isLogDebug() is true. getLogger keeps one Logger per name, so the first
 * handler given for a name stays in use. Each level method passes its Android priority to log,
 * which formats the message and hands it to the handler. The default handler writes straight to
 * Android's Log.
 */
package com.seldemex.luck.utils;

import android.util.Log;

import com.solrato.base.data.JPConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Logger {
    private static final Map<String, Logger> map;
    private final String name;
    private final LoggerHandler handler;

    private Logger(String name, LoggerHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    public static Logger get() {
        return getLogger("DEF", new DLoggerHandler());
    }

    public static Logger getLogger(String name) {
        return getLogger(name, new DLoggerHandler());
    }

    public static Logger getLogger(String name, LoggerHandler handler) {
        // A later call with the same name gets the first logger back, and any handler passed with
        // it is ignored.
        if (map.containsKey(name)) {
            return map.get(name);
        }
        Logger logger = new Logger(name, handler);
        map.put(name, logger);
        return logger;
    }

    public void info(String format, Object... arguments) {
        this.log(format, Log.INFO, arguments);
    }

    public void debug(String format, Object... arguments) {
        this.log(format, Log.DEBUG, arguments);
    }

    public void warn(String format, Object... arguments) {
        this.log(format, Log.WARN, arguments);
    }

    /**
     * Example: format "a {} b {}" with arguments (1, ex), where ex is a Throwable, prints "a 1 b
     * {}" followed by a newline and ex's stack trace. Leftover placeholders stay as literal text,
     * and arguments beyond the last placeholder find nothing to replace and are dropped.
     */
    private void log(String format, int priority, Object... arguments) {
        // When debug logging is off, the message is neither formatted nor printed.
        if (JPConfig.isLogDebug()) {
            Throwable throwable = null;
            int index;
            // A trailing Throwable argument is appended as a stack trace instead of filling a placeholder
            for (index = 0; index < arguments.length; ++index) {
                // Only the last argument can be taken as the stack trace; a Throwable earlier in
                // the list is formatted as text.
                if (index + 1 == arguments.length && arguments[index] instanceof Throwable) {
                    throwable = (Throwable) arguments[index];
                } else {
                    // The argument text is quoted, so a "$" or "\" in it is copied literally.
                    format = format.replaceFirst("\\{\\}", Matcher.quoteReplacement(String.valueOf(arguments[index])));
                }
            }

            if (throwable != null) {
                format = format + "\n" + Log.getStackTraceString(throwable);
            }

            this.handler.println(priority, this.name, format);
        }
    }

    static {
        map = new HashMap();
    }

    private static class DLoggerHandler implements LoggerHandler {
        private DLoggerHandler() {
        }

        public void println(int priority, String name, String message) {
            Log.println(priority, name, message);
        }
    }

    public interface LoggerHandler {
        void println(int priority, String name, String message);
    }
}
