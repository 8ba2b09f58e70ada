/*
 * Holds a version type number and a bizInfo map of string keys to numeric values, like the sample
 * above, typed as Gson's internal LinkedHashTreeMap.
 */
package com.zallaro.student.bean.group;

import com.google.gson.internal.LinkedHashTreeMap;

public class GroupCommon {

    /**
     * bizInfo : {"comment_close":1,"discount":1,"commission":1,"promote":1,"invitation":1,"group_dynamic_close":1}
     * versionType : 3
     */

    LinkedHashTreeMap bizInfo;
    int versionType;

    public LinkedHashTreeMap getBizInfo() {
        return bizInfo;
    }

    public int getVersionType() {
        return versionType;
    }

}
