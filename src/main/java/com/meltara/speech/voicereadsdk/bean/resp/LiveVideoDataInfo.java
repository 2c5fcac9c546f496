/*
 * Holds one poll of the live room. NumMapDTO carries the viewer, download and up counts plus the
 * names of the latest viewer and the latest downloader, and each ImListDTO is one chat message.
 * imPollMilliseconds says how long to wait before the next poll, so the server, not the client,
 * sets the polling pace.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The live room's state, as the API answers it: its counts, the new chat messages (newest first) and when to
 * ask again.
 */
public class LiveVideoDataInfo {

    public NumMapDTO numMap;
    public List<ImListDTO> imList;
    /**
     * A delay in milliseconds, set by the server for each answer, so the pace can change from one
     * poll to the next.
     */
    public int imPollMilliseconds;

    public NumMapDTO getNumMap() {
        return numMap;
    }

    public List<ImListDTO> getImList() {
        return imList;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public static class NumMapDTO {

        public int userNum;
        public int downloadNum;
        public int upNum;
        public String lastUser;
        public String lastDownloadUser;

        public int getUserNum() {
            return userNum;
        }

        public int getDownloadNum() {
            return downloadNum;
        }

        public int getUpNum() {
            return upNum;
        }

        public String getLastUser() {
            return lastUser;
        }

        public String getLastDownloadUser() {
            return lastDownloadUser;
        }
    }

    /**
     * One chat line: its id, a numeric type code, the sender's nickname and the text, all public
     * fields with getters.
     */
    public static class ImListDTO {

        public String msgId;
        public int msgType;
        public String nickname;
        public String msg;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }
}
