// Stand-in for the iFlytek ad SDK's ad view (com.shu.priory.widget.AdWidget); nothing is called on it yet.
package com.shu.priory.widget;

public class AdWidget {
}
