/*
 * Provides a blank-string check and flattens HtmlParser output into lowercase text.
 */
package com.zallaro.student.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public final class TextUtils2 {

    /**
     * Strings made only of whitespace count as blank, because trim removes all of it.
     */
    public static boolean isBlank(final String str) {
        return str == null || str.trim().length() == 0;
    }

    // Joins the parsed nodes (type 2 uses content, others their text), lowercased
    public static String toPinyin(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        HtmlParser parser = HtmlParser.getInstance();
        ArrayList<HtmlParser.HtmlNode> nodes = parser.parse(content);
        StringBuilder sb = new StringBuilder();

        // A null or empty node list leaves the builder empty, so the result is "".
        if (nodes != null && nodes.size() > 0) {
            for (HtmlParser.HtmlNode node : nodes) {
                if (HtmlParser.PINYIN == node.type) {
                    sb.append(node.content);
                } else {
                    sb.append(node.text);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

}
