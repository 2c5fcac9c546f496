/*
 * Holds one good's card in the live room: its logo, name, button text and price, plus whether the
 * price is shown.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * A good sold in the live room, as the API answers it.
 */
public class LiveVideoGood {

    public String logo;
    public String adName;
    public String button;
    /**
     * The getter is named isIsShowPrice because the field itself begins with "is". Gson matches
     * the JSON key to the field name isShowPrice, not to the getter.
     */
    public boolean isShowPrice;
    public String showPrice;

    public String getLogo() {
        return logo;
    }

    public String getAdName() {
        return adName;
    }

    public String getButton() {
        return button;
    }

    public boolean isIsShowPrice() {
        return isShowPrice;
    }

    public String getShowPrice() {
        return showPrice;
    }
}
