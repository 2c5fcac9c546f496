/*
 * Maps each part of a native ad to a view id inside the publisher's layout. The builder requires
 * the layout id and gathers the rest, which default to 0.
 */
package com.velrilio.sdk.natives;

/**
 * The ids of the views a native ad binds its parts into, for networks that bind by id.
 */
public class WMViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int descriptionTextId;
    public final int callToActionId;
    public final int iconImageId;
    public final int mainImageId;
    public final int mediaViewId;
    /**
     * The array always holds three entries in order 1 to 3; an id that was never set stays 0.
     */
    public final int[] groupImageIds;

    /**
     * The constructor is private, so a binder can only be made through Builder.build().
     */
    private WMViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        descriptionTextId = builder.descriptionTextId;
        callToActionId = builder.callToActionId;
        iconImageId = builder.iconImageId;
        mainImageId = builder.mainImageId;
        mediaViewId = builder.mediaViewId;
        groupImageIds = new int[]{builder.groupImage1Id, builder.groupImage2Id, builder.groupImage3Id};
    }

    public static class Builder {
        /**
         * The layout id is the only value the builder's constructor requires.
         */
        private final int layoutId;
        private int titleId;
        private int descriptionTextId;
        private int callToActionId;
        private int iconImageId;
        private int mainImageId;
        private int mediaViewId;
        private int groupImage1Id;
        private int groupImage2Id;
        private int groupImage3Id;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            descriptionTextId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        /**
         * This sets mediaViewId.
         */
        public Builder mediaViewIdId(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder groupImage1Id(int id) {
            groupImage1Id = id;
            return this;
        }

        public Builder groupImage2Id(int id) {
            groupImage2Id = id;
            return this;
        }

        public Builder groupImage3Id(int id) {
            groupImage3Id = id;
            return this;
        }

        /**
         * Each call makes a new binder from the builder's current values, so changing the builder
         * afterwards does not alter binders already built.
         */
        public WMViewBinder build() {
            return new WMViewBinder(this);
        }
    }
}
