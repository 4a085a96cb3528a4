/*
 * Levels a LogHeader carries, listed from TRACE up to ERROR.
 */
package com.ui.messaging.model.header.log;

public enum LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
