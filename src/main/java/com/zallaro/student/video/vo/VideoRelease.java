/*
 * Holds the form fields and upload state of one video being released: progress, status, a cancel
 * flag and the local and upload paths. The string getters turn null into an empty string so
 * callers can show the values directly. getUrl is the exception and returns the stored value as it
 * is.
 */
package com.zallaro.student.video.vo;

public class VideoRelease{
    // 视频名称
    private String name;
    // 视频类型
    private String type;
    // 表演者
    private String actor;
    // 年龄
    private String age;
    // 星座
    private String constellation;
    // 老师
    private String teacher;
    // 制片人
    private String producer;
    // 内容
    private String content;
    // 进度
    private Integer progress = 0;
    // 状态
    private Integer status = 0;
    //是否可以取消
    private int isCanCancle = 0;
    // 视频路经
    private String url;
    // 视频上传路经
    private String uploadUrl;



    public VideoRelease(){}
    /**
     * Builds an upload-state entry only, so the descriptive fields stay null and read back as "".
     * A progress or status passed as null also stays null, and unboxing it from getProgress or
     * getStatus would throw.
     */
    public VideoRelease(Integer progress, Integer status, String url, int isCanCancle){
        this.progress = progress;
        this.status = status;
        this.url= url;
        this.isCanCancle=isCanCancle;
    }
    /**
     * Sets the descriptive fields only, so progress and status keep their default of 0 while url
     * and uploadUrl stay null.
     */
    public VideoRelease(String name, String type, String actor,String age,String constellation,String teacher,String producer, String content) {
        this.name = name;
        this.type = type;
        this.actor = actor;
        this.age = age;
        this.constellation = constellation;
        this.teacher = teacher;
        this.producer = producer;
        this.content = content;
    }

    /**
     * status arrives as an int and is boxed, so it cannot be null here, while progress is an
     * Integer and can be.
     */
    public VideoRelease(String name, String type, String actor,String age,String constellation,String teacher,String producer, String content,int status,Integer progress, String url,String uploadUrl) {
        this.name = name;
        this.type = type;
        this.actor = actor;
        this.age = age;
        this.constellation = constellation;
        this.teacher = teacher;
        this.producer = producer;
        this.content = content;
        this.status = status;
        this.progress = progress;
        this.url= url;
        this.uploadUrl= uploadUrl;
    }

    public String getActor() {
        return actor == null?"":actor;
    }

    public String getAge() {
        return age == null?"":age;
    }

    public String getConstellation() {
        return constellation == null?"":constellation;
    }

    public String getContent() {
        return content == null?"":content;
    }

    public String getName() {
        return name == null?"":name;
    }

    public String getProducer() {
        return producer == null?"":producer;
    }

    /**
     * Unlike the string getters, this returns the stored Integer with no null default.
     */
    public Integer getProgress() {
        return progress;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTeacher() {
        return teacher == null?"":teacher;
    }

    public String getType() {
        return type == null?"":type;
    }

    /**
     * Returns null when no url was set, unlike getUploadUrl below, which returns "".
     */
    public String getUrl() {
        return url;
    }
    public String getUploadUrl() {
        return uploadUrl == null?"":uploadUrl;
    }


    /**
     * Returns the int flag as stored, which is 0 unless the four-argument constructor or
     * setIsCanCancle set it.
     */
    public int isCanCancle() {
        return isCanCancle;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsCanCancle(int isCanCancle) {
        this.isCanCancle = isCanCancle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    /**
     * Overloads setProgress(Integer): an int argument picks this version and is boxed, while an
     * Integer variable picks the other version, which also accepts null.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
