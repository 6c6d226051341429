/*
 * Gives out cached named loggers that fill "{}" placeholders with arguments and print the result
 * when the priority reaches a threshold shared by every logger. getLogger keeps one Logger per
 * name, so the first handler given for a name stays in use. Each level method passes its Android
 * priority to log, which filters, formats and hands the message to the handler. The default
 * handler writes to Android's Log.
 */
package com.solrato.base.core.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Logger {
    /**
     * The threshold is static, so setLogLevel changes it for every logger at once; the VERBOSE
     * default lets every level through.
     */
    private static int logLevel = Log.VERBOSE;
    private static final Map<String, Logger> map;
    private final String name;
    private final Logger.LoggerHandler handler;

    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
    }

    private Logger(String name, Logger.LoggerHandler handler) {
        this.name = name;
        this.handler = handler;
    }


    public static Logger get() {
        return getLogger("DEF",new Logger.DLoggerHandler());
    }

    public static Logger getLogger(String name) {
        return getLogger(name, new Logger.DLoggerHandler());
    }

    public static Logger getLogger(String name, Logger.LoggerHandler handler) {
        // A later call with the same name returns the first logger and ignores any new handler.
        if (map.containsKey(name)) {
            return map.get(name);
        }
        Logger logger = new Logger(name, handler);
        map.put(name, logger);
        return logger;
    }

    public String getName() {
        return this.name;
    }

    public void info(String format, Object... arguments) {
        this.log(format,Log.INFO, arguments);
    }

    public void debug(String format, Object... arguments) {
        this.log(format,Log.DEBUG, arguments);
    }

    public void error(String format, Object... arguments) {
        this.log(format,Log.ERROR, arguments);
    }

    public void warn(String format, Object... arguments) {
        this.log(format,Log.WARN, arguments);
    }

    private void log(String format, int priority, Object... arguments) {
        // Example: after setLogLevel(Log.WARN), info (4) and debug (3) are dropped, while warn (5)
        // and error (6) are printed.
        if(priority>=logLevel){
            Throwable throwable = null;
            // A trailing Throwable argument is appended as a stack trace instead of filling a placeholder
            for(int index = 0; index < arguments.length; ++index) {
                // Only the last argument can become the stack trace; an earlier Throwable is
                // formatted as text.
                if (index + 1 == arguments.length && arguments[index] instanceof Throwable) {
                    throwable = (Throwable)arguments[index];
                } else {
                    // Each argument fills the next "{}". Its text is quoted, so "$" or "\" in it
                    // is copied literally.
                    format = format.replaceFirst("\\{\\}", Matcher.quoteReplacement(String.valueOf(arguments[index])));
                }
            }

            // The stack trace goes after the formatted message, on a new line.
            if (throwable != null) {
                format = format + "\n" + Log.getStackTraceString(throwable);
            }

            this.handler.println(priority, this.name, format);
        }

    }

    static {
        map = new HashMap();
    }

    private static class DLoggerHandler implements Logger.LoggerHandler {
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
