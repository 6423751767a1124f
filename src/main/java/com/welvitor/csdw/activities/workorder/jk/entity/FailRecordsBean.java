/*
 * Nested read-only shape for a failure-record response: resultData wraps a list whose entries
 * carry three strings each.
 */
package com.welvitor.csdw.activities.workorder.jk.entity;

import java.util.List;

/**
 * 预约失败记录（queryAppointmentFailRecord 的返回）
 */
public class FailRecordsBean {

    /**
     * With no setters or constructors, these fields can only be filled from outside through
     * reflection. Otherwise every getter returns null, so callers should null-check at each level.
     */
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {

        /**
         * May be null or empty; neither case is guarded here.
         */
        private List<AudioFailRecordBean> audioFailRecord;

        public List<AudioFailRecordBean> getAudioFailRecord() {
            return audioFailRecord;
        }

        public static class AudioFailRecordBean {
            //失败的时间
            private String callTime;
            //失败的原因
            private String reasonName;
            //失败的备注
            private String comments;

            public String getCallTime() {
                return callTime;
            }

            public String getReasonName() {
                return reasonName;
            }

            public String getComments() {
                return comments;
            }
        }
    }
}
