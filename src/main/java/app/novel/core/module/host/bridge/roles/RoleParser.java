/*
 * Reads only supportMultiRoles from the JSON, false when absent; both null content and a parse
 * error give null, so a null result does not say which of the two happened.
 */
package app.novel.core.module.host.bridge.roles;

import org.json.JSONObject;

import vendor.core.novel.business.tts.model.roles.MultiRoleInfo;

/**
 * Parses the reader's multi-role JSON; null or malformed content gives null.
 */
public class RoleParser {

    public static MultiRoleInfo parse(String content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            MultiRoleInfo info = new MultiRoleInfo();
            info.supportMultiRoles = json.optBoolean("supportMultiRoles");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
