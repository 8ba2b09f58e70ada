package com.zallaro.student.http;

import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.course.AttendanceModel;
import com.zallaro.student.bean.course.AttendancesListModel;
import com.zallaro.student.bean.course.CalendarModel;
import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.bean.course.CouponInfo;
import com.zallaro.student.bean.course.CourserDetail;
import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.bean.course.LeaveRecordModel;
import com.zallaro.student.bean.course.MsgCenterModel;
import com.zallaro.student.bean.course.MsgDetailModel;
import com.zallaro.student.bean.course.MsgListModel;
import com.zallaro.student.bean.course.RecmCourseModel;
import com.zallaro.student.bean.course.ReplenishRecord;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.bean.course.TraineesModel;
import com.zallaro.student.bean.events.EventsDetailInfo;
import com.zallaro.student.bean.events.EventsItem;
import com.zallaro.student.bean.events.EventsSpecials;
import com.zallaro.student.bean.events.EventsType;
import com.zallaro.student.bean.exam.EnterPointWithToken;
import com.zallaro.student.bean.exam.ExamInfo;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.bean.exam.ExamPointModel;
import com.zallaro.student.bean.exam.GradeUnit;
import com.zallaro.student.bean.exam.InformationModel;
import com.zallaro.student.bean.exam.MyApplyListModel;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.bean.exam.OrderApplyDetailModel;
import com.zallaro.student.bean.exam.OutlineModel;
import com.zallaro.student.bean.exam.SearchGradeModel;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.bean.exam.TeacherModel;
import com.zallaro.student.bean.group.Comment;
import com.zallaro.student.bean.group.Course;
import com.zallaro.student.bean.group.FavMode;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.bean.group.GroupCommon;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.bean.group.Honor;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.bean.group.Score;
import com.zallaro.student.bean.group.Subject;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.bean.group.Video;
import com.zallaro.student.bean.main.BodyInfo;
import com.zallaro.student.bean.main.CouponTips;
import com.zallaro.student.bean.main.FocusCoupon;
import com.zallaro.student.bean.main.HeadLineModel;
import com.zallaro.student.bean.main.HomeMode;
import com.zallaro.student.bean.main.LoginAuth;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.bean.main.NoticeMsg;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.main.SplashInfo;
import com.zallaro.student.bean.main.SystemStudent;
import com.zallaro.student.bean.main.VersionUpdate;
import com.zallaro.student.bean.order.OrderDetailInfo;
import com.zallaro.student.bean.order.OrderListInfo;
import com.zallaro.student.bean.order.OrderPay;
import com.zallaro.student.bean.order.PayOrderModel;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.bean.order.VoucherModel;
import com.zallaro.student.bean.personal.AccountDetail;
import com.zallaro.student.bean.personal.BankInfo;
import com.zallaro.student.bean.personal.CashCoupon;
import com.zallaro.student.bean.personal.CashCouponDetail;
import com.zallaro.student.bean.personal.FeedbackModel;
import com.zallaro.student.bean.personal.FocusCourseModel;
import com.zallaro.student.bean.personal.FocusGroupModel;
import com.zallaro.student.bean.personal.LoginCode;
import com.zallaro.student.bean.personal.MyEventsModel;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.bean.personal.VIPModel;
import com.zallaro.student.bean.personal.WithdrawConfig;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * <p>网络交互所需要的数据</p>
 */
public interface ApiService {

    /**
     * 班级活动列表
     *
     * @param params <p>groupId:班级ID</p>
     *               <p>lon:经度</p>
     *               <p>lat:纬度</p>
     *               <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return
     */
    @GET("group/activity/list")
    Observable<RequestInfo<BodyInfo<EventsItem>>> getGroupEvents(@QueryMap Map<String, String> params);

    /**
     * 启动页数据
     *
     * @param appType 1：Android,2:iPhone,3:Android老师,4:iPhone老师,6:微信,7:支付宝生活号
     * @return
     */
    @GET("app/tips/page")
    Observable<RequestInfo<SplashInfo>> getSplashTips(@Query("appType") int appType);

    /**
     * 验证码
     *
     * @param params <p>mobile:手机号</p>
     *               <p>type:短信类型（1登录,2注册用户,3修改密码）</p>
     * @return
     */
    @FormUrlEncoded
    @POST("sms/getcode")
    Observable<RequestInfo<LoginCode>> sendSmsCode(@FieldMap Map<String, String> params);

    /**
     * 添加评论点赞
     *
     * @param body : groupId
     * @param body : orderId
     * @param body : stars
     * @param body : content
     * @return
     */
    @FormUrlEncoded
    @POST("order/comment")
    Observable<RequestInfo> submitOrderComment(@FieldMap Map<String, String> body);

    /**
     * 添加意见反馈
     *
     * @param body : mobile 手机号
     * @param body : content 反馈内容
     * @return
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<RequestInfo> submitFeedback(@FieldMap Map<String, String> body);

    /**
     * 反馈列表
     *
     * @param params: pageNo
     * @param params: pageSize
     * @return
     */
    @GET("feedback/list")
    Observable<RequestInfo<BodyInfo<FeedbackModel>>> getFeedbackList(@QueryMap Map<String, String> params);

    /**
     * 商户授权码
     *
     * @return
     */
    @GET("user/auth/getcode")
    Observable<RequestInfo<LoginAuth>> requestLoginAuthCode();

    /**
     * 首页
     *
     * @return
     */
    @GET("content/index")
    Observable<RequestInfo<HomeMode>> getHomeContent();

    /**
     * 课程分类列表
     *
     * @return
     */
    @GET("course/category/list")
    Observable<RequestInfo<ArrayList<AreaModel>>> getCourseCategories();

    /**
     * 根据地区编码查询地区信息(包括子级区域)
     *
     * @param cityId
     * @return
     */
    @GET("area/city")
    Observable<RequestInfo<AreaModel>> getCityArea(@Query("cityId") String cityId);

    /**
     * 领取优惠券
     *
     * @param groupId
     * @param couponId
     * @return
     */
    @GET("group/coupon/issue")
    Observable<RequestInfo> issueGroupCoupon(@Query("groupId") int groupId,
                                             @Query("couponId") int couponId);

    /**
     * 获取班级科目列表
     *
     * @param params
     * @return
     */
    @GET("course/group/subject")
    Observable<RequestInfo<ArrayList<Subject>>> getGroupSubjects(@QueryMap Map<String, String> params);

    /**
     * 班级列表
     *
     * @param params
     * @return
     */
    @GET("course/group")
    Observable<RequestInfo<BodyInfo<Course>>> getCourseGroups(@QueryMap Map<String, String> params);

    /**
     * 班级评论
     *
     * @param params
     * @return
     */
    @GET("group/comment/list")
    Observable<RequestInfo<BodyInfo<Comment>>> getCommentList(@QueryMap Map<String, String> params);

    /**
     * 班级评论评分
     *
     * @param params
     * @return
     */
    @GET("group/comment/score")
    Observable<RequestInfo<Score>> getCommentScore(@QueryMap Map<String, String> params);

    /**
     * 获取荣耀榜
     *
     * @param params <p>groupId:班级Id</p>
     * @return
     */
    @GET("group/honor/list")
    Observable<RequestInfo<BodyInfo<Honor>>> getHonorList(@QueryMap Map<String, String> params);

    /**
     * 获取荣耀榜详情
     *
     * @param params
     * @return
     */
    @GET("group/honor/info")
    Observable<RequestInfo<Honor>> getHonorInfo(@QueryMap Map<String, String> params);

    /**
     * 课程详情
     *
     * @param params
     * @return
     */
    @GET("course/detail")
    Observable<RequestInfo<CourserDetail>> getCourseDetail(@QueryMap Map<String, Object> params);

    /**
     * 课程预约
     *
     * @param courseId 课程ID
     * @param mobile   手机号
     * @return
     */
    @FormUrlEncoded
    @POST("course/prebook")
    Observable<RequestInfo> prebookCourse(@Field("courseId") int courseId,
                                          @Field("mobile") String mobile);

    /**
     * 视频班课程列表
     *
     * @return
     */
    @GET("course/category/onlinelist")
    Observable<RequestInfo<ArrayList<AreaModel>>> getOnlineCourseCategories();

    /**
     * 主页搜索
     *
     * @param params
     * @return
     */
    @GET("search/course")
    Observable<RequestInfo<BodyInfo<Group>>> searchCourses(@QueryMap Map<String, String> params);

    /**
     * 用作首页和主页搜索
     *
     * @param params
     * @return
     */
    @GET("search/group")
    Observable<RequestInfo<BodyInfo<Group>>> searchGroups(@QueryMap Map<String, String> params);

    /**
     * 获取最新班级
     *
     * @param params
     * @return
     */
    @GET("group/smart/home")
    Observable<RequestInfo<GroupCommon>> getSmartHome(@QueryMap Map<String, String> params);

    /**
     * 获取招生老师
     *
     * @param params
     * @return
     */
    @GET("group/teachers")
    Observable<RequestInfo<BodyInfo<Teacher>>> getGroupTeachers(@QueryMap Map<String, String> params);

    /**
     * 获取老师信息
     *
     * @param params
     * @return
     */
    @GET("teacher/info")
    Observable<RequestInfo<Teacher>> getTeacherInfo(@QueryMap Map<String, String> params);

    /**
     * 课程列表推荐班级
     *
     * @param params
     * @return
     */
    @GET("group/relate/list")
    Observable<RequestInfo<BodyInfo<GroupNew>>> getRelatedGroups(@QueryMap Map<String, String> params);

    /**
     * 未报名班级详情
     *
     * @param groupId 班级ID
     * @return
     */
    @GET("group/unjoin/detail")
    Observable<RequestInfo<Group>> getUnjoinedGroupDetail(@Query("groupId") int groupId);

    /**
     * 学生注册信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("profile/update")
    Observable<RequestInfo<StudentModel>> updateProfile(@FieldMap Map<String, String> params);

    /**
     * 获取第一次登陆也就是注册用户的信息
     *
     * @return
     */
    @GET("info")
    Observable<RequestInfo<StudentModel>> getStudentInfo();

    /**
     * 向指定地址提交表单并同步返回学生信息
     *
     * @param url    完整地址
     * @param fields 表单字段
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<RequestInfo<StudentModel>> postStudentInfo(@Url String url, @FieldMap Map<String, String> fields);

    /**
     * 检查系统学员
     *
     * @return
     */
    @GET("/selin/v3/user/check")
    Observable<RequestInfo<SystemStudent>> checkSystemStudent();

    /**
     * 编辑学生的信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("info/edit")
    Observable<RequestInfo<StudentModel>> editStudentInfo(@FieldMap Map<String, String> params);

    /**
     * 我的关注班级
     *
     * @param params
     * @return
     */
    @GET("favorite/grouplist")
    Observable<RequestInfo<BodyInfo<FocusGroupModel>>> getFocusGroups(@QueryMap Map<String, String> params);

    /**
     * 我的一对一关注课程
     *
     * @param params
     * @return
     */
    @GET("favorite/courselist")
    Observable<RequestInfo<BodyInfo<FocusCourseModel>>> getFocusCourses(@QueryMap Map<String, String> params);

    /**
     * 我的关注
     *
     * @param params
     * @return
     */
    @GET("favorite/activitylist")
    Observable<RequestInfo<BodyInfo<MyEventsModel>>> getFocusEvents(@QueryMap Map<String, String> params);

    /**
     * 活动报名
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("activity/signup/add")
    Observable<RequestInfo> addEventSignup(@FieldMap Map<String, String> params);

    /**
     * 取消报名
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("activity/signup/cancel")
    Observable<RequestInfo> cancelEventSignup(@Field("id") String id);

    /**
     * 报名记录
     *
     * @param params
     * @return
     */
    @GET("activity/signup/list")
    Observable<RequestInfo<BodyInfo<MyEventsModel>>> getEventSignups(@QueryMap Map<String, String> params);

    /**
     * 我的优惠券的数量
     *
     * @return
     */
    @GET("coupon/sum")
    Observable<RequestInfo<CouponTips>> getCouponSum();

    /**
     * 我的页面提示
     *
     * @return
     */
    @GET("mine/tips")
    Observable<RequestInfo<MineTips>> getMineTips();

    /**
     * 优惠券列表
     *
     * @param params
     * @return
     */
    @GET("coupon/list")
    Observable<RequestInfo<BodyInfo<VoucherModel>>> getCoupons(@QueryMap Map<String, String> params);

    /**
     * 绑定手机收到的优惠券
     *
     * @param issueKey
     * @return
     */
    @GET("coupon/issue")
    Observable<RequestInfo<CouponInfo>> getCouponIssue(@Query("issueKey") String issueKey);

    /**
     * 向指定路径提交表单领取优惠券
     *
     * @param paths  相对路径
     * @param fields 表单字段
     * @return
     */
    @FormUrlEncoded
    @POST("{paths}")
    Observable<RequestInfo<FocusCoupon>> postFocusCoupon(@Path(encoded = true, value = "paths") String paths,
                                                         @FieldMap Map<String, String> fields);

    /**
     * 获取所有区域
     *
     * @return
     */
    @GET("area/all")
    Observable<RequestInfo<ArrayList<AreaModel>>> getAreas();

    /**
     * 读取未登录已关注班级
     *
     * @param groupId
     * @return
     */
    @GET("favorite/group/check")
    Observable<RequestInfo<FavMode>> checkFavoriteGroup(@Query("groupId") int groupId);

    /**
     * 确认上课的班级的列表
     *
     * @return
     */
    @GET("attend/trainee")
    Observable<RequestInfo<ArrayList<TraineesModel>>> getTrainees();

    /**
     * 补课记录
     *
     * @param traineeId
     * @param groupId
     * @return
     */
    @GET("attend/group/recoup")
    Observable<RequestInfo<ArrayList<ReplenishRecord>>> getGroupReplenishRecords(@Query("traineeId") int traineeId,
                                                                                 @Query("groupId") int groupId);

    /**
     * 根据学生Seq获取当前课程，如果没有则获取下次上课课程
     *
     * @param traineeSeq
     * @return
     */
    @GET("attend/trainee/cur")
    Observable<RequestInfo<AttendanceModel>> getTraineeCurrent(@Query("traineeSeq") String traineeSeq);

    /**
     * 获取学生某天的上课信息
     *
     * @param traineeSeq
     * @param time
     * @return
     */
    @GET("attend/trainee/switch/time")
    Observable<RequestInfo<ArrayList<AttendancesListModel>>> getTraineeSwitchTime(@Query("traineeSeq") String traineeSeq,
                                                                                  @Query("time") String time);

    /**
     * 获取学生某月的上课日期信息
     *
     * @param traineeSeq
     * @param month
     * @return
     */
    @GET("attend/trainee/switch/month")
    Observable<RequestInfo<ArrayList<CalendarModel>>> getTraineeSwitchMonth(@Query("traineeSeq") String traineeSeq,
                                                                            @Query("month") String month);

    /**
     * 获取某个上课时间信息
     *
     * @param classId
     * @return
     */
    @GET("attend/class/notice")
    Observable<RequestInfo<ClassTimeDetailModel>> getClassNotice(@Query("classId") int classId);

    /**
     * 上课时间获取老师以及班级信息
     *
     * @param traineeId
     * @param classId
     * @param classTimeId
     * @return
     */
    @GET("attend/course/detail")
    Observable<RequestInfo<ClassTimeDetailModel>> getClassTimeDetail(@Query("traineeId") int traineeId,
                                                                     @Query("classId") int classId,
                                                                     @Query("classTimeId") int classTimeId);

    /**
     * 消息中心
     *
     * @return
     */
    @GET("attend/msg/center")
    Observable<RequestInfo<ArrayList<MsgCenterModel>>> getMsgCenter();

    /**
     * 消息中心列表点击进入列表
     *
     * @param noticeType
     * @return
     */
    @GET("attend/msg/list")
    Observable<RequestInfo<ArrayList<MsgListModel>>> getMsgList(@Query("noticeType") int noticeType);

    /**
     * 消息详情
     *
     * @param noticeId
     * @return
     */
    @GET("attend/msg/detail")
    Observable<RequestInfo<MsgDetailModel>> getMsgDetail(@Query("noticeId") int noticeId);

    /**
     * 获取我的请假信息
     *
     * @param traineeId
     * @param classId
     * @return
     */
    @GET("attend/leave/list")
    Observable<RequestInfo<ArrayList<LeaveRecordModel>>> getLeaveRecords(@Query("traineeId") int traineeId, @Query("classId") int classId);

    /**
     * 获取学员对应请假详情
     *
     * @param traineeId
     * @param leaveId
     * @return
     */
    @GET("attend/leave/detail")
    Observable<RequestInfo<LeaveModel>> getLeaveDetail(@Query("traineeId") int traineeId,
                                                       @Query("leaveId") int leaveId);

    /**
     * Loads the data for starting a leave request for one trainee and one class time, returned as
     * the same LeaveModel type that getLeaveDetail uses. Both ids are primitive ints, so they are
     * always sent as query parameters, and an unset id goes out as 0 rather than being left off.
     * The relative path resolves under the base URL, giving
     * ".../stu/v21/attend/leave/init?traineeId=5&classTimeId=12" for ids 5 and 12.
     * submitTraineeClassTime posts the same traineeId and classTimeId pair, but to a full URL that
     * the caller passes in.
     */
    @GET("attend/leave/init")
    Observable<RequestInfo<LeaveModel>> getLeaveInit(@Query("traineeId") int traineeId, @Query("classTimeId") int classTimeId);

    /**
     * 提交请假信息
     *
     * @param fullUrl
     * @param traineeId
     * @param classTimeId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RequestInfo> submitTraineeClassTime(@Url String fullUrl,
                                                   @Field("traineeId") int traineeId,
                                                   @Field("classTimeId") int classTimeId);

    /**
     * 包月关注
     *
     * @param params
     * @return
     */
    @GET("vip/list/")
    Observable<RequestInfo<BodyInfo<VIPModel>>> getVipList(@QueryMap Map<String, String> params);

    /**
     * 包月关注详情
     *
     * @param params
     * @return
     */
    @GET("vip/info")
    Observable<RequestInfo<VIPModel>> getVipInfo(@QueryMap Map<String, String> params);

    /**
     * 搜索行为
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("show/play")
    Observable<RequestInfo> submitShowPlay(@FieldMap Map<String, String> params);

    /**
     * 获取搜索热词
     *
     * @return
     */
    @GET("search/hotword")
    Observable<RequestInfo<ArrayList<SearchModel>>> getHotSearchWords();

    /**
     * 获取推荐课程
     *
     * @param params
     * @return
     */
    @GET("attend/other/learn")
    Observable<RequestInfo<ArrayList<RecmCourseModel>>> getRecommendedCourses(@QueryMap Map<String, Object> params);

    /**
     * 获取本地推荐班级
     *
     * @return
     */
    @GET("attend/hot/course")
    Observable<RequestInfo<ArrayList<RecmCourseModel>>> getHotCourses();

    /**
     * 退款申请
     *
     * @param url
     * @param orderId
     * @param cause
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RequestInfo> submitRefundRequest(@Url String url,
                                                @Field("orderId") int orderId,
                                                @Field("cause") String cause);

    /**
     * 申请报名动态 token
     *
     * @param url
     * @param count <p>申请有效个数,1</p>
     * @return
     */
    @GET
    Observable<RequestInfo<ArrayList<UploadTokenModel>>> getUploadTokens(@Url String url,
                                                                         @Query("count") int count);

    /**
     * 获取考试最新消息接口
     *
     * @param params <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return
     */
    @GET("exam/notice/list")
    Observable<RequestInfo<BodyInfo<InformationModel>>> getExamNotices(@QueryMap Map<String, String> params);

    /**
     * 获取考试最新消息详情接口
     *
     * @param noticeId
     * @return
     */
    @GET("exam/notice/info")
    Observable<RequestInfo<InformationModel>> getNoticeInfo(@Query("noticeId") int noticeId);

    /**
     * 查询考试班级信息(推荐)
     *
     * @param params <p>cityId:地区城市编码（如果传此域则按地区查询）</p>
     *               <p>assocId:地区学会（如果传此域则按地区学会查询）</p>
     *               <p>cityId和assocId同时传递则按照cityId查询</p>
     *               <p>cityId和assocId同时不传递，则根据当前地区关联学会和城市查询</p>
     *               <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return
     */
    @GET("exam/group/query")
    Observable<RequestInfo<BodyInfo<SearchGradeModel>>> queryExamGroups(@QueryMap Map<String, Object> params);

    /**
     * 获取当前可报名的考试列表
     *
     * @param params
     * @return
     */
    @GET("exam/query")
    Observable<RequestInfo<ArrayList<MyExamListModel>>> getMyExamList(@QueryMap Map<String, Object> params);

    /**
     * 考试详情配置
     *
     * @param id          考试ID
     * @param examGroupId 考试班级ID
     * @return
     */
    @GET("exam/info")
    Observable<RequestInfo<ExamInfo>> getExamInfo(@Query("examId") int id,@Query("examGroupId") int examGroupId);

    /**
     * 获取考试提纲类目
     *
     * @param id 考试ID
     * @return
     */
    @GET("exam/outline")
    Observable<RequestInfo<OutlineModel>> getExamOutline(@Query("examId") int id);

    /**
     * 考试推荐报名考点列表
     *
     * @param pageNo   <p>页码</p>
     * @param pageSize <p>页面大小</p>
     * @return
     */
    @GET("exam/sponsor/list")
    Observable<RequestInfo<BodyInfo<ExamPointModel>>> getExamSponsors(@Query("pageNo") int pageNo,
                                                                      @Query("pageSize") int pageSize);

    /**
     * 获取考点详情信息
     *
     * @param sponsorId 主办方ID
     * @param assocId   所属学会ID
     * @return
     */
    @GET("exam/sponsor/info")
    Observable<RequestInfo<SponsorModel>> getSponsorInfo(@Query("sponsorId") int sponsorId,
                                                         @Query("assocId") int assocId);

    /**
     * 考试推荐考点报名验证码
     *
     * @param mobile    手机号
     * @param code      验证码
     * @param sponsorId 考点ID(>0为推荐报名考点)
     * @param assocId   地区学会ID(>0为推荐报名考点)
     * @return
     */
    @FormUrlEncoded
    @POST("exam/group/apply/verifycode")
    Observable<RequestInfo<EnterPointWithToken>> requestExamPointVerifyCode(@Field("mobile") String mobile,
                                                                            @Field("code") String code,
                                                                            @Field("sponsorId") int sponsorId,
                                                                            @Field("assocId") int assocId);


    /**
     * 推荐考点&地区报名缴费(聚合支付)
     *
     * @param params <p>mobile:手机号</p>
     *               <p>sponsorId:考点ID(>0为推荐报名考点) </p>
     *               <p>assocId:地区学会ID(>0为推荐报名考点)</p>
     *               <p>traineeId:前报名考点考生id</p>
     *               <p>gradeUnitIds:报名等级逗号分隔</p>
     * @return
     */
    @FormUrlEncoded
    @POST("exam/group/apply/submit")
    Observable<RequestInfo> submitExamGroupApply(@FieldMap Map<String, String> params);

    /**
     * 返回考试指定班级申请信息
     *
     * @param params <p>assocId:学会id</p>
     * @return
     */
    @GET("exam/apply/detail")
    Observable<RequestInfo<OrderApplyDetailModel>> getExamApplyDetail(@QueryMap Map<String, Object> params);

    /**
     * 考生/非考生状态申请缴费
     *
     * @param params <p>mobile:手机号</p>
     *               <p>examGroupId:考试班级ID</p>
     *               <p>cityId:地区城市编码（如果传此域则按地区查询）</p>
     *               <p>assocId:地区学会（如果传此域则按地区学会查询）</p>
     *               <p>examId:考试ID</p>
     *               <p>countryId:国家或地区</p>
     *               <p>cardType:证件类型(1身份证,2港澳通行证,3台湾通行证,4台胞证,5护照,6港澳通行证升级)</p>
     *               <p>cardNo:证号</p>
     *               <p>gender:性别</p>
     *               <p>name:姓名</p>
     *               <p>birthday:出生日期(yyyy-MM-dd格式)</p>
     *               <p>traineeId:前报名考点考生id</p>
     *               <p>gradeUnitIds:报名等级,逗号分隔</p>
     * @return
     */
    @FormUrlEncoded
    @POST("exam/apply/submit")
    Observable<RequestInfo<ExamOrderInfo>> submitExamApply(@FieldMap Map<String, Object> params);

    /**
     * 考试报名缴费(微信|支付宝)
     *
     * @param thirdPayType <p>1为微信、2为支付宝</p>
     * @param applyId      <p>报名Id</p>
     * @param orderType    <p>2为微信小程序</p>
     * @return
     */
    @FormUrlEncoded
    @POST("exam/apply/pay")
    Observable<RequestInfo<PrePayInfo>> submitExamPay(@Field("applyId") int applyId, @Field("thirdPayType") int thirdPayType,
                                                      @Field("orderType") int orderType);

    /**
     * 完成缴费
     *
     * @param applyId <p>报名Id</p>
     * @return
     */
    @FormUrlEncoded
    @POST("exam/apply/pay/finish")
    Observable<RequestInfo> finishExamPay(@Field("applyId") int applyId);

    /**
     * 根据考试报名状态查询考试列表
     *
     * @param type <p>1报名状态，2考试进度，3已所有</p>
     * @return
     */
    @GET("exam/mine/list")
    Observable<RequestInfo<ArrayList<MyExamListModel>>> getMyExamsByType(@Query("type") int type);

    /**
     * 查询我的申请信息
     *
     * @param examId <p>考试ID</p>
     * @return
     */
    @GET("exam/mine/apply/list")
    Observable<RequestInfo<ArrayList<MyApplyListModel>>> getMyApplyList(@Query("examId") int examId);

    /**
     * 获取地区级联查询学会等级
     *
     * @return
     */
    @GET("exam/group/apply/assoc/list")
    Observable<RequestInfo<ArrayList<GradeUnit>>> getAssocGradeUnits();

    /**
     * 获取地区/推荐考试的学会
     *
     * @param assocId 学会ID
     * @param cityId  地区城市编码
     * @return
     */
    @GET("exam/group/apply/assoc/sponsor")
    Observable<RequestInfo<ArrayList<SponsorModel>>> getExamSponsorAssocs(@Query("assocId") int assocId,@Query("cityId") int cityId);

    /**
     * 申请取消
     *
     * @param applyId <p>报名id</p>
     * @return
     */
    @FormUrlEncoded
    @POST("exam/apply/cancel")
    Observable<RequestInfo> cancelExamApply(@Field("applyId") int applyId);

    /**
     * 申请退款
     *
     * @param applyId <p>报名id</p>
     * @return
     */
    @FormUrlEncoded
    @POST("exam/apply/refund")
    Observable<RequestInfo> refundExamApply(@Field("applyId") int applyId);

    /**
     * 获取老师详情
     *
     * @param id 老师Id
     * @return
     */
    @GET("exam/assoc/teacher/info")
    Observable<RequestInfo<TeacherModel>> getTeacherDetail(@Query("teacherId") int id);

    /**
     * 创建订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<RequestInfo<OrderPay>> createOrder(@FieldMap Map<String, String> params);

    /**
     * 1元下单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("order/lucky")
    Observable<RequestInfo<OrderPay>> submitLuckyOrder(@FieldMap Map<String, String> params);

    /**
     * 下单支付
     *
     * @param params
     * @return
     */
    @GET("order/prepay")
    Observable<RequestInfo<PayOrderModel>> getOrderPrepay(@QueryMap Map<String, String> params);

    /**
     * 订单支付
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("order/pay")
    Observable<RequestInfo<PrePayInfo>> payOrder(@FieldMap Map<String, String> params);

    /**
     * 获取订单列表
     *
     * @return
     */
    @GET("order/list")
    Observable<RequestInfo<BodyInfo<OrderListInfo>>> getOrderList(@Query("type") int type,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("pageNo") int pageNo);

    /**
     * 获取订单详情
     *
     * @param orderId 订单ID
     * @return
     */
    @GET("order/detail")
    Observable<RequestInfo<OrderDetailInfo>> getOrderDetail(@Query("orderId") int orderId);

    /**
     * 获取上课列表
     *
     * @return
     */
    @GET("order/course")
    Observable<RequestInfo<CourserDetail>> getOrderCourse(@Query("orderId") int orderId);

    /**
     * 订单操作反馈
     * + 取消订单操作
     * + 删除订单
     * + 订单完成
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RequestInfo> postOrderAction(@Url String url,
                                            @Field("orderId") int orderId);

    /**
     * 以 GET 方式对指定地址执行订单操作
     *
     * @param url     完整地址
     * @param orderId 订单ID
     * @return
     */
    @GET
    Observable<RequestInfo> getOrderAction(@Url String url,
                                           @Query("orderId") int orderId);


    /**
     * 退款提交信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RequestInfo> postUrlFields(@Url String url,
                                          @FieldMap Map<String, String> fields);

    /**
     * 代金券账户列表
     *
     * @param params
     * @return
     */
    @GET("voucher/account/list")
    Observable<RequestInfo<BodyInfo<CashCoupon>>> getCashCoupons(@QueryMap Map<String, String> params);

    /**
     * 代金券交易明细
     *
     * @param params
     * @return
     */
    @GET("voucher/trans/list")
    Observable<RequestInfo<BodyInfo<CashCouponDetail>>> getCashCouponDetails(@QueryMap Map<String, String> params);

    /**
     * 提现账户账单明细
     *
     * @return
     */
    @GET("account/detail")
    Observable<RequestInfo<BodyInfo<AccountDetail>>> getAccountDetails(@QueryMap Map<String, String> params);

    /**
     * 提现账户余额
     *
     * @return
     */
    @GET("account/balance")
    Observable<RequestInfo<WithdrawConfig>> getAccountBalance();

    /**
     * 钱包提现
     *
     * @param params mobile:手机号码</p>
     *               <p>smsCode:应用验证码</p>
     *               <p>cash:提现现金</p>
     *               <p>withdrawId:账户id</p>
     * @return
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    Observable<RequestInfo> submitWithdraw(@FieldMap Map<String, String> params);

    /**
     * 提现提示以及配置
     *
     * @return
     */
    @GET("wallet/withdraw/config")
    Observable<RequestInfo<WithdrawConfig>> getWithdrawConfig();

    /**
     * 查询可用银行列表
     *
     * @return
     */
    @GET("wallet/getbanklist")
    Observable<RequestInfo<ArrayList<BankInfo>>> getBankList();

    /**
     * 活动首页
     *
     * @return
     */
    @GET("content/activity/index")
    Observable<RequestInfo<EventsSpecials>> getEventSpecials();

    /**
     * 活动分类查询条件
     *
     * @return
     */
    @GET("activity/categories")
    Observable<RequestInfo<ArrayList<EventsType>>> getEventCategories();

    /**
     * 查询活动列表
     *
     * @param params <p>longitude:经度</p>
     *               <p>latitude:纬度</p>
     *               <p>categoryId:列表类型</p>
     *               <p>cityId:城市Id</p>
     *               <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return
     */
    @GET("activity/list")
    Observable<RequestInfo<BodyInfo<EventsItem>>> getEventList(@QueryMap Map<String, String> params);

    /**
     * 查询活动详情
     *
     * @param id <p>活动详情</p>
     * @return
     */
    @GET("activity/info")
    Observable<RequestInfo<EventsDetailInfo>> getEventInfo(@Query("id") String id);

    /**
     * 获取头条列表
     *
     * @param params <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return
     */
    @GET("content/headline/list")
    Observable<RequestInfo<BodyInfo<HeadLineModel>>> getHeadlines(@QueryMap Map<String, String> params);

    /**
     * 获取相册图集
     *
     * @param params <p>type ：2 老师 ，1班级</p>
     *               <p>id ：type = 1 班级ID| type = 2 老师ID</p>
     *               <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return
     */
    @GET("group/album/list")
    Observable<RequestInfo<BodyInfo<Pic>>> getGroupAlbum(@QueryMap Map<String, String> params);

    /**
     * 获取公告列表
     *
     * @param params <p>groupId ：班级ID</p>
     *               <p>gradeId：年级</p>
     *               <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return
     */
    @GET("notice/list")
    Observable<RequestInfo<BodyInfo<NoticeMsg>>> getNotices(@QueryMap Map<String, String> params);

    /**
     * 获取相册视频
     *
     * @param params <p>type ：2 老师 ，1班级</p>
     *               <p>id ：type = 1 班级ID| type = 2 老师ID</p>
     *               <p>pageNo:页码</p>
     *               <p>pageSize:页面大小</p>
     * @return 返回相册的视频列表
     */
    @GET("group/video/list")
    Observable<RequestInfo<BodyInfo<Video>>> getGroupVideos(@QueryMap Map<String, String> params);

    /**
     * 获取版本更新
     *
     * @param appType <p>1: Android </p>
     *                <p>2: iphone</p>
     *                <p>3: Android老师 </p>
     *                <p>4: iphone老师</p>
     *                <p>6：微信 7：支付宝</p>
     * @return
     */
    @GET("appinfo/upgrade/get")
    Observable<RequestInfo<VersionUpdate>> getVersionUpdate(@Query("appType") int appType);

}
