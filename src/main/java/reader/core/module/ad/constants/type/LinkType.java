/*
 * Ad parts a click can come from, including the tail's own areas.
 */
package reader.core.module.ad.constants.type;

public enum LinkType {
    APP_PRIVACY, APP_PERMISSION, TITLE, VIDEO, BUTTON, HOT_AREA, ICON, USERNAME, TAIL_HOTAREA, TAIL_ICON, TAIL_USERNAME, SLIDE
}
