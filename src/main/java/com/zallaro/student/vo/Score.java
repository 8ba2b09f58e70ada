/*
 * Holds one classroom rating: six per-aspect scores plus an overall one, each a float kept as a
 * plain getter and setter pair. Nothing is validated or derived, so any float, including negative
 * values or NaN, is stored as given.
 */
package com.zallaro.student.vo;

/**
 * 课堂评分
 */
public class Score {

    /**设计与实施*/
    private float designScore;
    /**职业道德*/
    private float ethicsScore;
    /**课堂氛围*/
    private float ambienceScore;
    /**教学成效*/
    private float effectScore;
    /**尊重学生*/
    private float respectScore;//尊重学生
    /**环境维护*/
    private float envScore;
    /**综合评分*/
    private float colligateScore;

    public float getDesignScore() {
        return designScore;
    }

    public void setDesignScore(float designScore) {
        this.designScore = designScore;
    }

    public float getEthicsScore() {
        return ethicsScore;
    }

    public void setEthicsScore(float ethicsScore) {
        this.ethicsScore = ethicsScore;
    }

    public float getAmbienceScore() {
        return ambienceScore;
    }

    public void setAmbienceScore(float ambienceScore) {
        this.ambienceScore = ambienceScore;
    }

    public float getEffectScore() {
        return effectScore;
    }

    public void setEffectScore(float effectScore) {
        this.effectScore = effectScore;
    }

    public float getRespectScore() {
        return respectScore;
    }

    public void setRespectScore(float respectScore) {
        this.respectScore = respectScore;
    }

    public float getEnvScore() {
        return envScore;
    }

    public void setEnvScore(float envScore) {
        this.envScore = envScore;
    }

    /**
     * Returns whatever value was last set. It is not computed from the six other scores, so
     * callers must fill it themselves.
     */
    public float getColligateScore() {
        return colligateScore;
    }

    public void setColligateScore(float colligateScore) {
        this.colligateScore = colligateScore;
    }
}
