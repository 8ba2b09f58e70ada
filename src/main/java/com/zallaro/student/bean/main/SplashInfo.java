/*
 * Serializable pair of AdModel entries, a start page and a pop page, with getters only.
 */
package com.zallaro.student.bean.main;

import java.io.Serializable;

public class SplashInfo implements Serializable {

   private AdModel startPage;

   private AdModel popPage;

    public AdModel getStartPage() {
        return startPage;
    }

    public AdModel getPopPage() {
        return popPage;
    }
}
