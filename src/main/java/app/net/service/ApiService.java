/*
 * Retrofit description of the backend HTTP endpoints. Each method returns an RxJava Flowable of
 * BaseDto that wraps the typed payload. GET endpoints send their arguments as query parameters,
 * while the form-encoded POST endpoints send theirs as fields. Most of the calls take a session
 * token, and login is the one that returns a TokenDto. Callers such as SchoolResult assign one of
 * these Flowables to a DtoRequest and subscribe to it.
 */
package app.net.service;

import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.LessonDto;
import com.pelranix.safedrm.data.http.dto.LessonKeyDto;
import com.pelranix.safedrm.data.http.dto.LessonSettingsDto;
import com.pelranix.safedrm.data.http.dto.SchoolDto;
import com.pelranix.safedrm.data.http.dto.SingleLessonKeyDto;
import com.pelranix.safedrm.data.http.dto.TokenDto;
import com.pelranix.safedrm.data.http.dto.UserDto;
import com.pelranix.safedrm.data.http.dto.WatermarkDto;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Key request for a single course. The query carries the session token together with the
     * username, password, platform type, machine code and vendor id.
     */
    @GET("/index/get_video_pwd")
    Flowable<BaseDto<SingleLessonKeyDto>> getVideoPassword(@Query("courseId") long courseId, @Query("platformType") int platformType, @Query("machineCode") String machineCode, @Query("token") String sessionToken,
                                                      @Query("username") String userName, @Query("password") String password, @Query("vender_id") long venderId);

    /**
     * Batch form of the key request. ids is a single String rather than a long, so several courses
     * travel in one parameter, and the result is a LessonKeyDto rather than a SingleLessonKeyDto.
     */
    @GET("/index/get_videos_pwd")
    Flowable<BaseDto<LessonKeyDto>> getVideosPassword(@Query("ids") String courseId, @Query("platformType") int platformType, @Query("machineCode") String machineCode, @Query("token") String sessionToken,
                                                 @Query("username") String userName, @Query("password") String password, @Query("vender_id") long venderId);

    @GET("/index/get_account_info")
    Flowable<BaseDto<UserDto>> getAccountInfo(@Query("token") String token);


    @GET("/index/forget_password")
    Flowable<BaseDto<Object>> forgetPassword(@Query("username") String userName, @Query("vender_id") long venderId);

    /**
     * The ArrayList of LessonDto payload has the same type that LessonListResult binds.
     */
    @GET("/index/get_licensed_course")
    Flowable<BaseDto<ArrayList<LessonDto>>> getLicensedCourses(@Query("token") String token);

    /**
     * Form-encoded registration. The payload type is Object, so callers read only the BaseDto
     * wrapper fields, such as the code.
     */
    @FormUrlEncoded
    @POST("/index/register")
    Flowable<BaseDto<Object>> register(@Field("vender_id") long venderId, @Field("username") String userName, @Field("password") String password, @Field("email") String email, @Field("confirm_password") String confirmPassword);

    @GET("/index/activation_code")
    Flowable<BaseDto<Object>> activateCode(@Query("token") String sessionToken, @Query("code") String activationCode);

    /**
     * SchoolResult.fetchSchool calls this endpoint. The key vender_id is spelled the same way in
     * every endpoint that sends a vendor id.
     */
    @FormUrlEncoded
    @POST("/index/get_vender_info")
    Flowable<BaseDto<SchoolDto>> getVendorInfo(@Field("token") String sessionToken, @Field("vender_id") long venderId);

    /**
     * The WatermarkDto payload is the type that MainWatermarkObserver and VideoWatermarkObserver
     * cast the response data to.
     */
    @GET("/index/get_settings")
    Flowable<BaseDto<WatermarkDto>> getSettings(@Query("token") String token);

    /**
     * Course detail call. It uses the get_licensed_course path with /info appended and takes one
     * course id.
     */
    @GET("/index/get_licensed_course/info")
    Flowable<BaseDto<LessonSettingsDto>> getLicensedCourseInfo(@Query("token") String token, @Query("id") long courseId);

    /**
     * The account status check has no typed payload, so the outcome is read from the BaseDto
     * wrapper.
     */
    @FormUrlEncoded
    @POST("/index/check_account_status")
    Flowable<BaseDto<Object>> checkAccountStatus(@Field("username") String userName, @Field("password") String password, @Field("platformType") int platformType, @Field("machineCode") String machineCode, @Field("token") String token,
                                            @Field("vender_id") long vendorId);

    /**
     * Login is the only call here that yields a TokenDto. It sends the same platform type and
     * machine code fields as the key and status calls.
     */
    @FormUrlEncoded
    @POST("/index/login")
    Flowable<BaseDto<TokenDto>> login(@Field("username") String userName, @Field("password") String password, @Field("vender_id") long venderId, @Field("platformType") int platformType, @Field("machineCode") String machineCode);

    @FormUrlEncoded
    @POST("/index/user_update_password")
    Flowable<BaseDto<Object>> updatePassword(@Field("token") String sessionToken, @Field("old_password") String oldPassword, @Field("password") String newPassword, @Field("confirm_password") String confirmPassword);


}
