// Stand-in for the Kuaishou ad SDK (an ad service): the marker it puts on the types of its API.
package com.kwad.sdk.api.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KsAdSdkApi {
}
