/*
 * Read-only holder of three strings, hxid, name and pic; the class declares no setters and no
 * constructor.
 */
package com.zallaro.student.chat.vo;

public class FriendUser {
    private String hxid;
    private String name;
    private String pic;

    public String getHxid() {
        return hxid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
