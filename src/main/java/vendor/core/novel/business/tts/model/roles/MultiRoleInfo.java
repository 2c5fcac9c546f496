/*
 * A plain mutable holder; supportMultiRoles is false until it is set.
 */
package vendor.core.novel.business.tts.model.roles;

/**
 * Whether a chapter can be read with AI multi-role voices.
 */
public class MultiRoleInfo {
    public boolean supportMultiRoles;
}
