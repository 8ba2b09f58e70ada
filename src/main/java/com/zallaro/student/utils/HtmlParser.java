/*
 * One shared instance, created lazily by getInstance, holds a pinyin4j output format set to
 * lowercase without tones, with ü written as v. parse scans the text one char at a time and asks
 * toPinyin for each char. A char with a reading flushes any pending run of other text and becomes
 * its own node; other chars collect in a StringBuilder. HtmlNode.text keeps the original
 * characters, and content holds the pinyin or null.
 */
package com.zallaro.student.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Chinese character with a known reading becomes a PINYIN node
 * (content = its pinyin without tone), every run of other characters one OTHER node.
 */
public class HtmlParser {

    /**
     * Values of HtmlNode.type; OTHER nodes always have null content.
     */
    public static final int OTHER = 1;
    public static final int PINYIN = 2;

    private static HtmlParser instance;

    /**
     * The same format object is used by all calls; toPinyin is synchronized on the instance, so
     * concurrent parse calls take turns for each lookup.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HtmlParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so two threads calling this at the same time cannot create two instances.
     */
    public static synchronized HtmlParser getInstance() {
        if (instance == null) {
            instance = new HtmlParser();
        }
        return instance;
    }

    /**
     * For example "a中b" gives OTHER "a", then PINYIN with text "中" and content "zhong", then OTHER
     * "b"; null or "" gives an empty list.
     */
    public ArrayList<HtmlNode> parse(String input) {
        ArrayList<HtmlNode> nodes = new ArrayList<>();
        if (input == null) {
            return nodes;
        }
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String pinyin = toPinyin(c);
            if (pinyin == null) {
                other.append(c);
                continue;
            }
            // The pending run is emitted before the pinyin node, so nodes keep the input order.
            if (other.length() > 0) {
                nodes.add(new HtmlNode(OTHER, other.toString(), null));
                other.setLength(0);
            }
            nodes.add(new HtmlNode(PINYIN, String.valueOf(c), pinyin));
        }
        // Text after the last character with a reading would otherwise be lost.
        if (other.length() > 0) {
            nodes.add(new HtmlNode(OTHER, other.toString(), null));
        }
        return nodes;
    }

    private synchronized String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // Only the first reading of a character with several readings is used; characters with
            // no reading come back as null and join the OTHER run.
            return readings != null && readings.length > 0 ? readings[0] : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class HtmlNode {
        public int type;
        public String text;
        public String content;

        public HtmlNode(int type, String text, String content) {
            this.type = type;
            this.text = text;
            this.content = content;
        }
    }
}
