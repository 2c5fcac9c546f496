package reader.core.module.ad.constants.type;

public enum LinkType {
    APP_PRIVACY, APP_PERMISSION, TITLE
}
