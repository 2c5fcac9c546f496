/*
 * Plain data holder with three public strings and no behavior; callers set and read them directly.
 */
package reader.core.module.error.model.info;

/**
 * An error a response carries: its type, message and the message to use when that is empty.
 */
public class ErrorInfo {
    public String type;
    public String message;
    public String defaultMessage;
}
