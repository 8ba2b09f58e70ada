/*
 * Contact entity extending EMContact that keeps its own username and nick fields and overrides the
 * inherited getters and setters to use them, plus avatar and header strings with plain accessors.
 */
package com.zallaro.student.chat.vo;

import com.easemob.chat.EMContact;

/**
 * robot user entity
 */
public class RobotUser extends EMContact {
    /**
     * The overridden getUsername and setUsername below read and write this field, not any state
     * held by EMContact.
     */
    private String username;
    private String nick;
    private String avatar;
    private String header;

    public String getAvatar() {
        return avatar;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }
}
