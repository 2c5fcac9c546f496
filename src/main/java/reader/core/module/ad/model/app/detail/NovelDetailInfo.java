/*
 * Serializable detail of an ad's app, with two nested link types that each hold a label and a url.
 * isValid needs only a non-empty title. isComplete also requires a non-empty version and both link
 * objects, but it does not check the links' own labels or urls. developerName and summary are
 * carried but never checked.
 */
package reader.core.module.ad.model.app.detail;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An ad app's detail: name, rating, summary, version and its privacy and permission links. It is
 * valid with a name, and complete for binding when the version and both links are there too.
 */
public class NovelDetailInfo implements Serializable {
    public String title;
    public double rating;
    public String summary;
    public String version;
    public String developerName;
    public PrivacyLink privacyLink;
    public PermissionLink permissionLink;

    public static class PrivacyLink implements Serializable {
        public String label;
        public String url;

        public PrivacyLink(String label, String url) {
            this.label = label;
            this.url = url;
        }
    }

    public static class PermissionLink implements Serializable {
        public String label;
        public String url;

        public PermissionLink(String label, String url) {
            this.label = label;
            this.url = url;
        }
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike.
        return !TextUtils.isEmpty(title);
    }

    public boolean isComplete() {
        return isValid() && !TextUtils.isEmpty(version) && privacyLink != null && permissionLink != null;
    }

    public boolean hasRating() {
        // A rating of 0 or below counts as absent.
        return rating > 0;
    }
}
