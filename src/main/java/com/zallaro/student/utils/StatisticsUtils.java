/*
 * Sends analytics events through TCAgent, using either a fixed event id with a label or an id
 * supplied by the caller.
 */
package com.zallaro.student.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {

	/**
	 * Chooses the event label from jumpType. A jumpType of 1 sends value alone. Values 2 to 6
	 * prefix a detail-page name and "-"; for example, 3 with "Piano" gives "课程详情-Piano". Values 20
	 * to 23 prefix a list name with no separator. Any other jumpType sends no event. Every sent
	 * event also carries jumpType as the "jumpType" parameter.
	 */
	public static void trackJumpEvent(Context c, String eventId, Integer jumpType, String value) {
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("jumpType", jumpType);

		if (jumpType == 1) {
            TCAgent.onEvent(c, eventId, value, param);
        } else if (jumpType == 2) { // 机构
			TCAgent.onEvent(c, eventId, "机构详情" + "-" + value, param);
		} else if (jumpType == 3) { // 课程
            TCAgent.onEvent(c, eventId, "课程详情" + "-" + value, param);
        } else if (jumpType == 4) { // 活动
			TCAgent.onEvent(c, eventId, "活动详情" + "-" + value, param);
		} else if (jumpType == 5) { // 视频
            TCAgent.onEvent(c, eventId, "视频详情" + "-" + value, param);
        } else if (jumpType == 6) {
            TCAgent.onEvent(c, eventId, "VIP详情" + "-" + value, param);
        } else if (jumpType == 20) { // 机构列表
            TCAgent.onEvent(c, eventId, "机构列表" + value, param);
        } else if (jumpType == 21) { // 活动列表
            TCAgent.onEvent(c, eventId, "活动列表" + value, param);
        } else if (jumpType == 22) { // 润秀场列表
            TCAgent.onEvent(c, eventId, "润秀场列表" + value, param);
        } else if (jumpType == 23) { // VIP列表
            TCAgent.onEvent(c, eventId, "VIP列表" + value, param);
        }

	}

    public static void trackExamApply(Context c, String value) {
        TCAgent.onEvent(c, "exam_apply", value);
    }

    public static void trackExamPay(Context c, String value) {
        TCAgent.onEvent(c, "exam_pay", value);
    }

    public static void trackExamGroupApply(Context c, String value) {
        TCAgent.onEvent(c, "exam_group_apply", value);
    }

    /**
     * The label is key and value joined with no separator.
     */
    public static void trackEvent(Context c, String eventId, String key, String value) {
        TCAgent.onEvent(c, eventId, key + value);
    }

    public static void trackSimpleEvent(Context c, String eventId) {
        TCAgent.onEvent(c, eventId);
    }
}
