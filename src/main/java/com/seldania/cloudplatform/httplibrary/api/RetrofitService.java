/*
 * Declares the app's HTTP API as a Retrofit interface, and Retrofit generates the implementation
 * from the annotations. Each method maps one server endpoint to an RxJava Observable, so calling a
 * method only builds the Observable and the request is sent once something subscribes. Nearly all
 * calls POST a caller-built RequestBody to a path under /v1/api. The declared return type tells
 * the registered converter what to parse: BasePageEntity for paged lists, BaseListEntity for
 * unpaged lists, a dedicated entity for details, or String where no entity is parsed.
 */
package com.seldania.cloudplatform.httplibrary.api;

import com.seldania.cloudplatform.httplibrary.entity.AuditPerson;
import com.seldania.cloudplatform.httplibrary.entity.BannerEntity;
import com.seldania.cloudplatform.httplibrary.entity.BaseEntity;
import com.seldania.cloudplatform.httplibrary.entity.BaseListEntity;
import com.seldania.cloudplatform.httplibrary.entity.BasePageEntity;
import com.seldania.cloudplatform.httplibrary.entity.Book;
import com.seldania.cloudplatform.httplibrary.entity.BookDetails;
import com.seldania.cloudplatform.httplibrary.entity.Collect;
import com.seldania.cloudplatform.httplibrary.entity.Course;
import com.seldania.cloudplatform.httplibrary.entity.CourseGenre;
import com.seldania.cloudplatform.httplibrary.entity.ExamPlan;
import com.seldania.cloudplatform.httplibrary.entity.ExamPlanDetails;
import com.seldania.cloudplatform.httplibrary.entity.ExamRecordDetails;
import com.seldania.cloudplatform.httplibrary.entity.ExamRecordSubmit;
import com.seldania.cloudplatform.httplibrary.entity.LearnDetails;
import com.seldania.cloudplatform.httplibrary.entity.LearnRecordDetails;
import com.seldania.cloudplatform.httplibrary.entity.Message;
import com.seldania.cloudplatform.httplibrary.entity.MyForum;
import com.seldania.cloudplatform.httplibrary.entity.NewsDetails;
import com.seldania.cloudplatform.httplibrary.entity.Notice;
import com.seldania.cloudplatform.httplibrary.entity.Notification;
import com.seldania.cloudplatform.httplibrary.entity.PartyEntityOption;
import com.seldania.cloudplatform.httplibrary.entity.PersonInfo;
import com.seldania.cloudplatform.httplibrary.entity.PersonalExam;
import com.seldania.cloudplatform.httplibrary.entity.PersonalRank;
import com.seldania.cloudplatform.httplibrary.entity.PersonalRankAbstract;
import com.seldania.cloudplatform.httplibrary.entity.PersonalTransferApply;
import com.seldania.cloudplatform.httplibrary.entity.PointRecordDetails;
import com.seldania.cloudplatform.httplibrary.entity.Post;
import com.seldania.cloudplatform.httplibrary.entity.PostAudit;
import com.seldania.cloudplatform.httplibrary.entity.PostAuditDetails;
import com.seldania.cloudplatform.httplibrary.entity.PostDetails;
import com.seldania.cloudplatform.httplibrary.entity.Practice;
import com.seldania.cloudplatform.httplibrary.entity.PracticeDetails;
import com.seldania.cloudplatform.httplibrary.entity.RankDetails;
import com.seldania.cloudplatform.httplibrary.entity.SliderNews;
import com.seldania.cloudplatform.httplibrary.entity.Survey;
import com.seldania.cloudplatform.httplibrary.entity.SurveyRecord;
import com.seldania.cloudplatform.httplibrary.entity.TransferAudit;
import com.seldania.cloudplatform.httplibrary.entity.TransferAuditDetails;
import com.seldania.cloudplatform.httplibrary.entity.UserInfo;
import com.seldania.cloudplatform.httplibrary.entity.VersionInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络接口:
 */
public interface RetrofitService {

    /**
     * --------------------
     *      视频模块
     * --------------------
     */
    @GET("video/getUrl")
    Observable<String> getVideoUrl(@Query("id") long id);

    @FormUrlEncoded
    @POST("user/addVideo")
    Observable<String> addVideo(@FieldMap Map<String, Object> params);
    /**
     * --------------------
     *       用户和登录
     * --------------------
     */
    @POST("/v1/api/system/android_version")
    Observable<VersionInfo> systemVersion(@Body RequestBody requestBody);
    /**
     * The SMS code and password recovery calls deliver the response as a String, so no entity is
     * parsed and the caller reads the result from the text.
     */
    @POST("/v1/api/account/get_sms_code")
    Observable<String> getSmsCode(@Body RequestBody requestBody);

    @POST("/v1/api/account/found_passwd")
    Observable<String> foundPasswd(@Body RequestBody requestBody);

    @POST("/v1/api/login/login")
    Observable<UserInfo> login(@Body RequestBody requestBody);

    @POST("/v1/api/account/person_info")
    Observable<PersonInfo> personInfo(@Body RequestBody requestBody);

    /**
     * update_info is typed to return the same PersonInfo as person_info, so one entity shape
     * serves both the read and the update reply.
     */
    @POST("/v1/api/account/update_info")
    Observable<PersonInfo> updateInfo(@Body RequestBody requestBody);

    @POST("/v1/api/account/update_password")
    Observable<String> updatePassword(@Body RequestBody requestBody);

    /**
     * --------------------
     *       消息模块
     * --------------------
     */
    @POST("/v1/api/message/query_page")
    Observable<BasePageEntity<Message>> queryMessagePage(@Body RequestBody requestBody);

    /**
     * Same path as queryMessagePage but parsed as pages of Notification instead of Message; the
     * converter follows the declared type, so the same response can be read as either shape, and
     * editing one path leaves the other method unchanged.
     */
    @POST("/v1/api/message/query_page")
    Observable<BasePageEntity<Notification>> messageQueryPage(@Body RequestBody requestBody);

    /**
     * --------------------
     *      积分机制
     * --------------------
     */
    @POST("/v1/api/point_record/query_page")
    Observable<PointRecordDetails> queryPointRecordPage(@Body RequestBody requestBody);

    /**
     * Sends lrId as a single form field to a /v1/app path instead of /v1/api, and wraps the reply
     * in BaseEntity<String> rather than a bare String; Retrofit omits a null lrId from the form.
     */
    @FormUrlEncoded
    @POST("/v1/app/get/showSureForm")
    Observable<BaseEntity<String>>showSureForm(@Field("lrId") String lrId);


    /**
     * Like the other query_page calls, any paging parameters can only travel inside the
     * RequestBody, since these methods take no other arguments.
     */
    @POST("/v1/api/party/query_option_page")
    Observable<BasePageEntity<PartyEntityOption>> queryPartyOptionPage(@Body RequestBody requestBody);

    /**
     * --------------------
     *      人员转移（组织关系）
     * --------------------
     */
    @POST("/v1/api/apply/apply_transfer")
    Observable<String> applyTransfer(@Body RequestBody requestBody);

    /**
     * The applicant's view parses to PersonalTransferApply while audit_details parses to
     * TransferAuditDetails, so the two sides of a transfer use different entities.
     */
    @POST("/v1/api/apply/personal_apply_details")
    Observable<PersonalTransferApply> personalApplyDetails(@Body RequestBody requestBody);

    @POST("/v1/api/apply/query_audit_page")
    Observable<BasePageEntity<TransferAudit>> queryApplyAuditPage(@Body RequestBody requestBody);

    @POST("/v1/api/apply/urge")
    Observable<String> applyUrge(@Body RequestBody requestBody);

    @POST("/v1/api/apply/audit_details")
    Observable<TransferAuditDetails> applyAuditdetails(@Body RequestBody requestBody);

    /**
     * urge and audit return only a String, so no updated TransferAudit comes back; reading the new
     * state takes another call such as applyAuditdetails.
     */
    @POST("/v1/api/apply/audit")
    Observable<String> applyAudit(@Body RequestBody requestBody);

    /**
     * --------------------
     *      通知公告
     * --------------------
     */
    @POST("/v1/api/notice/query_page")
    Observable<BasePageEntity<Notice>> queryNoticePage(@Body RequestBody requestBody);

    /**
     * Details reuse the same Notice type as the page list, so list items and the detail view share
     * one entity, unlike news where the list uses SliderNews and details use NewsDetails.
     */
    @POST("/v1/api/notice/details")
    Observable<Notice> noticeDetails(@Body RequestBody requestBody);

    /**
     * --------------------
     *      新闻资讯
     * --------------------
     */
    @POST("/v1/api/news/query_page")
    Observable<BasePageEntity<SliderNews>> newsQueryPage(@Body RequestBody requestBody);

    @POST("/v1/api/news/details")
    Observable<NewsDetails> newsDetails(@Body RequestBody requestBody);

    /**
     * Unlike newsQueryPage, the slider list comes back as an unpaged BaseListEntity of
     * BannerEntity rather than a page of SliderNews.
     */
    @POST("/v1/api/news/find_slider_news")
    Observable<BaseListEntity<BannerEntity>> findSliderNews(@Body RequestBody requestBody);
    /**
     * --------------------
     *      在线学习-课程（精品课程）
     * --------------------
     */
    @POST("/v1/api/course/query_page")
    Observable<BasePageEntity<Course>> queryCoursePage(@Body RequestBody requestBody);

    /**
     * Course genres arrive as one unpaged list, whereas courses themselves are paged.
     */
    @POST("/v1/api/course/find_course_genre")
    Observable<BaseListEntity<CourseGenre>> findCourseGenre(@Body RequestBody requestBody);

    @POST("/v1/api/course/learn")
    Observable<LearnDetails> courseLearn(@Body RequestBody requestBody);

    /**
     * learn and learn_complete both return LearnDetails, so starting and finishing a course are
     * parsed the same way, while record_learn_time and upvote return only Strings.
     */
    @POST("/v1/api/course/learn_complete")
    Observable<LearnDetails> courseLearnComplete(@Body RequestBody requestBody);

    @POST("/v1/api/course/record_learn_time")
    Observable<String> courseRecordLearnTime(@Body RequestBody requestBody);

    @POST("/v1/api/course/upvote")
    Observable<String> courseUpvote(@Body RequestBody requestBody);

    /**
     * Although its path names a page query, it returns LearnRecordDetails directly rather than a
     * BasePageEntity, so any paging data has to be carried by that entity.
     */
    @POST("/v1/api/course/query_learn_page")
    Observable<LearnRecordDetails> queryCourseLearnPage(@Body RequestBody requestBody);
    /**
     * --------------------
     *      在线学习-书籍
     * --------------------
     */
    @POST("/v1/api/book/query_page")
    Observable<BasePageEntity<Book>> queryBookPage(@Body RequestBody requestBody);

    @POST("/v1/api/book/details")
    Observable<BookDetails> bookDetails(@Body RequestBody requestBody);
    /**
     * --------------------
     *      在线学习-测试
     * --------------------
     */
    @POST(" /v1/api/exam/query_personal_page")
    Observable<PersonalExam> examQueryPersonalPage(@Body RequestBody requestBody);

    /**
     * Unlike examQueryPersonalPage, which returns a single PersonalExam, this list is a standard
     * BasePageEntity of ExamPlan.
     */
    @POST("/v1/api/exam/query_page")
    Observable<BasePageEntity<ExamPlan>> queryExamPage(@Body RequestBody requestBody);

    @POST("/v1/api/exam/details")
    Observable<ExamPlanDetails> examDetails(@Body RequestBody requestBody);

    @POST("/v1/api/exam/examination")
    Observable<ExamRecordDetails> examination(@Body RequestBody requestBody);

    @POST("/v1/api/exam/submit")
    Observable<ExamRecordSubmit> examSubmit(@Body RequestBody requestBody);

    /**
     * Of the exam-taking calls, examination returns ExamRecordDetails and submit returns
     * ExamRecordSubmit, while answer returns only a String.
     */
    @POST("/v1/api/exam/answer")
    Observable<String> examAnswer(@Body RequestBody requestBody);
    /**
     * --------------------
     *      在线学习-实践
     * --------------------
     */
    @POST("/v1/api/practice/query_page")
    Observable<BasePageEntity<Practice>> practiceQueryPage(@Body RequestBody requestBody);

    @POST("/v1/api/practice/details")
    Observable<PracticeDetails> practiceDetails(@Body RequestBody requestBody);
    /**
     * --------------------
     *      在线学习-调查
     * --------------------
     */
    @POST("/v1/api/survey/query_personal_page")
    Observable<BasePageEntity<Survey>> surveyQueryPersonalPage(@Body RequestBody requestBody);

    /**
     * Uses the same Survey element type as surveyQueryPersonalPage but a different path, so both
     * lists bind to one entity.
     */
    @POST("/v1/api/survey/query_page")
    Observable<BasePageEntity<Survey>> querySurveyPage(@Body RequestBody requestBody);

    @POST("/v1/api/survey/take_survey")
    Observable<SurveyRecord> takeSurvey(@Body RequestBody requestBody);

    @POST("/v1/api/survey/answer")
    Observable<String> surveyAnswer(@Body RequestBody requestBody);

    /**
     * take_survey returns a SurveyRecord, while answer and submit return only Strings.
     */
    @POST("/v1/api/survey/submit")
    Observable<String> surveySubmit(@Body RequestBody requestBody);

    /**
     * --------------------
     *      收藏
     * --------------------
     */
    @POST("/v1/api/collect/query_page")
    Observable<BasePageEntity<Collect>> collectQueryPage(@Body RequestBody requestBody);

    /**
     * collect returns the stored Collect entity, while delete and batch_delete return only
     * Strings; batch deletion has its own path rather than repeating collectDelete.
     */
    @POST("/v1/api/collect/collect")
    Observable<Collect> collect(@Body RequestBody requestBody);

    @POST("/v1/api/collect/delete")
    Observable<String> collectDelete(@Body RequestBody requestBody);

    @POST("/v1/api/collect/batch_delete")
    Observable<String> collectBatchDelete(@Body RequestBody requestBody);

    /**
     * --------------------
     *      党员积分
     * --------------------
     */

    @POST("/v1/api/party/get_personal_rank")
    Observable<PersonalRank> getPersonalRank(@Body RequestBody requestBody);
    @POST("/v1/api/party/get_personal_rank_abstract")
    Observable<PersonalRankAbstract> getPersonalRankAbstract(@Body RequestBody requestBody);
    @POST("/v1/api/party/query_personal_rank_page")
    Observable<RankDetails> queryPersonalRankPage(@Body RequestBody requestBody);
    /**
     * The personal and organisation ranking pages share RankDetails, so both reply shapes are
     * parsed alike, while the personal rank and its abstract each have their own type.
     */
    @POST("/v1/api/party/query_organ_rank_page")
    Observable<RankDetails> queryOrganRankPage(@Body RequestBody requestBody);

    /**
     * --------------------
     *      智慧论坛
     * --------------------
     */
    @POST("/v1/api/forum/query_page")
    Observable<BasePageEntity<Post>> queryForumPage(@Body RequestBody requestBody);

    @POST("/v1/api/party/find_audit_post_person")
    Observable<BaseListEntity<AuditPerson>> findAuditPostPerson(@Body RequestBody requestBody);

    /**
     * Both audit-person lookups use /party paths and return an unpaged BaseListEntity of
     * AuditPerson, one for post audits and one for apply audits.
     */
    @POST("/v1/api/party/find_audit_apply_person")
    Observable<BaseListEntity<AuditPerson>> findAuditApplyPerson(@Body RequestBody requestBody);

    @POST("/v1/api/forum/query_personal_page")
    Observable<BasePageEntity<MyForum>> forumQueryPersonalPage(@Body RequestBody requestBody);

    @POST("/v1/api/forum/audit_details")
    Observable<PostAuditDetails> forumAuditDetails(@Body RequestBody requestBody);

    @POST("/v1/api/forum/audit")
    Observable<String> forumAudit(@Body RequestBody requestBody);

    /**
     * The personal and attended forum pages both parse to pages of MyForum, so one entity covers
     * both lists.
     */
    @POST("/v1/api/forum/query_attend_page")
    Observable<BasePageEntity<MyForum>> forumQueryAttendPage(@Body RequestBody requestBody);

    /**
     * The audit list pages PostAudit, its details parse to PostAuditDetails, and the audit
     * decision itself returns only a String.
     */
    @POST("/v1/api/forum/query_audit_page")
    Observable<BasePageEntity<PostAudit>> queryForumAuditPage(@Body RequestBody requestBody);

    @POST("/v1/api/forum/details")
    Observable<PostDetails> forumDetails(@Body RequestBody requestBody);

    @POST("/v1/api/forum/comment")
    Observable<String> forumComment(@Body RequestBody requestBody);

    @POST("/v1/api/forum/upvote")
    Observable<String> forumUpvote(@Body RequestBody requestBody);

    /**
     * comment, upvote and write_post return only Strings, so seeing the new comment, vote or post
     * takes another forumDetails or queryForumPage call.
     */
    @POST("/v1/api/forum/write_post")
    Observable<String> forumWritePost(@Body RequestBody requestBody);

}
