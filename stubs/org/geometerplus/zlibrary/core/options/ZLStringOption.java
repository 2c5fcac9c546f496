// Stand-in for the reader engine's string option (org.geometerplus, not served): a named setting's value.
package org.geometerplus.zlibrary.core.options;

public class ZLStringOption {
    private String value;

    /**
     * The value lives only in memory here, while the engine's option is read from and written to
     * its config store under a group and a name.
     */
    public ZLStringOption(String defaultValue) {
        this.value = defaultValue;
    }

    /** The option's value. */
    public String d() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
