/*
 * Collects one tracking point as named string fields plus a separate options map. The constructor
 * puts the category first, each setter stores its value under its snake-case key, and toString
 * prints the fields followed by any options.
 */
package com.velrilio.sdk.point;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One data point of the SDK (a load, bid, error or show): its fields by name, and free options.
 */
public class PointEntityWind {
    /**
     * The LinkedHashMap keeps insertion order; setting a name a second time replaces its value but
     * keeps its first position.
     */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /**
     * Options are null until set, and the map is stored as passed.
     */
    private Map<String, String> options;

    public PointEntityWind(String category) {
        fields.put("category", category);
    }

    private void set(String name, String value) {
        fields.put(name, value);
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public void setAb_test(String value) { set("ab_test", value); }

    public void setAd_position_custom_info(String value) { set("ad_position_custom_info", value); }

    public void setCurrency_coefficient(String value) { set("currency_coefficient", value); }

    public void setCustom_info(String value) { set("custom_info", value); }

    public void setExchange_rate(String value) { set("exchange_rate", value); }

    public void setExecution_scene(String value) { set("execution_scene", value); }

    public void setGroup_id(String value) { set("group_id", value); }

    public void setHb_id(String value) { set("hb_id", value); }

    public void setHb_response(String value) { set("hb_response", value); }

    public void setIs_out_sdk(String value) { set("is_out_sdk", value); }

    public void setIs_success(String value) { set("is_success", value); }

    public void setLoad_id(String value) { set("load_id", value); }

    public void setLoad_type(String value) { set("load_type", value); }

    public void setLoad_model(String value) { set("load_model", value); }

    public void setConcurrent_count(String value) { set("concurrent_count", value); }

    public void setEcpm(String value) { set("ecpm", value); }

    public void setSub_category(String value) { set("sub_category", value); }

    public void setAdapter(String value) { set("adapter", value); }

    public void setSdk_operation_bid_type(String value) { set("sdk_operation_bid_type", value); }

    public void setStrategy_stage(String value) { set("strategy_stage", value); }

    public void setTraffic_weight(String value) { set("traffic_weight", value); }

    @Override
    public String toString() {
        // Category "load" with an ecpm of "1.2" and options {k=v} prints as {category=load,
        // ecpm=1.2} {k=v}; without options, only the fields are printed.
        return fields + (options == null ? "" : " " + options);
    }
}
