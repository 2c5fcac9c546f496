/*
 * Holds one user's profile, which is handed to the bridge and the ad callbacks, and turns it into
 * a string map. ext starts empty and platformType starts at 2.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    public String userName;
    public String userId;
    public String userAvatar;
    public int integral;
    public String ext;
    public String deviceId;
    public int platformType;
    public UserInfo(String userId, String userName, String userAvatar, int integral, String deviceId) {
        this.userId = userId;
        this.ext = "";
        this.deviceId = "sdk_moren";
        this.platformType = 2;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.integral = integral;
        this.deviceId = deviceId;
    }
    /**
     * The map keys are fixed. integral and platformType are written as decimal strings; for
     * example, integral 150 gives "150" under userIntegral. Null fields are stored as null values.
     */
    public Map<String,String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID",userId);
        map.put("userName",userName);
        map.put("userAvatar",userAvatar);
        map.put("userIntegral",integral+"");
        map.put("ext",this.ext);
        map.put("deviceid",deviceId);
        String deviceid = "deviceid="+this.deviceId;
        map.put("ptype",this.platformType+"");
        return map;
    }
}
