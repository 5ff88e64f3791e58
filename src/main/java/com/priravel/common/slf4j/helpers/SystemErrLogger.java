/*
 * Named logger that writes to System.err. Debug is disabled and dropped, while info, warn and
 * error each pass their level to write.
 */
package com.priravel.common.slf4j.helpers;

/**
 * Writes INFO and above to System.err, one line a message, with the stack trace if given.
 */
public class SystemErrLogger extends NamedLoggerBase {
    private static final long serialVersionUID = -3264817930250117021L;

    public SystemErrLogger(String name) {
        this.name = name;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public void debug(String msg) {
    }

    public boolean isInfoEnabled() {
        return true;
    }

    public void info(String msg) {
        write("INFO", msg, null);
    }

    public void warn(String msg) {
        write("WARN", msg, null);
    }

    public void warn(String msg, Throwable t) {
        write("WARN", msg, t);
    }

    public void error(String msg) {
        write("ERROR", msg, null);
    }

    public void error(String msg, Throwable t) {
        write("ERROR", msg, t);
    }

    private void write(String level, String msg, Throwable t) {
        // The format is level, name, dash, message: a logger named Stage calling warn("slow")
        // prints "WARN Stage - slow".
        System.err.println(level + " " + name + " - " + msg);
        if (t != null) {
            // printStackTrace also writes to System.err, right after the message line.
            t.printStackTrace();
        }
    }
}
