/*
 * Four log severities, declared from least to most severe.
 */
package engine.reader.api.book.log;

public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
