/*
 * Singleton that remembers the chosen multi-role voice, plus a helper that packs quality and role
 * into a JSON string.
 */
package app.novel.core.module.tts.voice.source.roles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AI multi-role choice of the reader.
 */
public class MultiRoleSelector {

    private static final MultiRoleSelector INSTANCE = new MultiRoleSelector();

    public String selectedRole;

    public static MultiRoleSelector getInstance() {
        return INSTANCE;
    }

    public void selectRole(String role) {
        selectedRole = role;
    }

    /**
     * Statistics value for a chosen quality and role.
     */
    public String buildParams(String quality, String role) throws JSONException {
        // Example: quality "hd" and role "a" give {"quality":"hd","role":"a"}; a null value leaves
        // its key out.
        JSONObject json = new JSONObject();
        json.put("quality", quality);
        json.put("role", role);
        return json.toString();
    }
}
