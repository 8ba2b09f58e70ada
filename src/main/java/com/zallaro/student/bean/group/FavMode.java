/*
 * Holds one boolean result flag, exposed read-only through isResult.
 */
package com.zallaro.student.bean.group;

/**
 * 点赞结果
 */
public class FavMode {


    /**
     * result : true
     */

    private boolean result;

    public boolean isResult() {
        return result;
    }

}
