/*
 * Callback pair telling the caller whether a favorite request ended favorited or unfavorited.
 */
package com.zallaro.student.utils.helper;

public interface ActionListener {
    void onUnfavorited();

    void onFavorited();
}
