/*
 * A mutable request holder that the nested Builder fills field by field; the Builder sets the user
 * id, media user id and resource id, but nickname is not set through it.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * Who asks for a voice ad and for which resource.
 */
public class AdSlot {

    public String userId;
    public String mediaUserId;
    public String resourceId;
    public String nickname;

    public String getNickname() {
        return nickname;
    }

    public static class Builder {

        /**
         * The Builder writes straight into a single instance, so build returns that same object
         * and later setter calls still change it.
         */
        private final AdSlot slot = new AdSlot();

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder mediaUserId(String mediaUserId) {
            slot.mediaUserId = mediaUserId;
            return this;
        }

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
