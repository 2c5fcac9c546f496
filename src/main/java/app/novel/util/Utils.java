/*
 * Builds log text: LogBuilder wraps a StringBuilder seeded with a start string and appends strings
 * or ints in chained calls.
 */
package app.novel.util;

/**
 * Text helpers.
 */
public final class Utils {
    public static final class LogBuilder {
        private final StringBuilder text;

        private LogBuilder(String start) {
            text = new StringBuilder(start);
        }

        public static LogBuilder builder(String start) {
            return new LogBuilder(start);
        }

        /**
         * Plain concatenation without a builder, e.g. concat("page", 3) gives "page3".
         */
        public static String concat(String start, int value) {
            return start + value;
        }

        /**
         * Returns this so appends chain, e.g. builder("a").append(1).append("b").toString() gives
         * "a1b".
         */
        public LogBuilder append(String part) {
            text.append(part);
            return this;
        }

        public LogBuilder append(int part) {
            text.append(part);
            return this;
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
