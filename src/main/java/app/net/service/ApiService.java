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

import h.a.d_2;

import java.util.ArrayList;

import n.o0.e_2;
import n.o0.l_2;
import n.o0.q;

public interface ApiService {

    @e_2("/index/get_video_pwd")
    d_2<BaseDto<SingleLessonKeyDto>> getVideoPassword(@q("courseId") long courseId, @q("platformType") int platformType, @q("machineCode") String machineCode, @q("token") String sessionToken,
                                                      @q("username") String userName, @q("password") String password, @q("vender_id") long venderId);

    @e_2("/index/get_videos_pwd")
    d_2<BaseDto<LessonKeyDto>> getVideosPassword(@q("ids") String courseId, @q("platformType") int platformType, @q("machineCode") String machineCode, @q("token") String sessionToken,
                                                 @q("username") String userName, @q("password") String password, @q("vender_id") long venderId);

    @e_2("/index/get_account_info")
    d_2<BaseDto<UserDto>> getAccountInfo(@q("token") String token);


    @e_2("/index/forget_password")
    d_2<BaseDto<Object>> forgetPassword(@q("username") String userName, @q("vender_id") long venderId);

    @e_2("/index/get_licensed_course")
    d_2<BaseDto<ArrayList<LessonDto>>> getLicensedCourses(@q("token") String token);

    @n.o0.d_2
    @l_2("/index/register")
    d_2<BaseDto<Object>> register(@n.o0.b("vender_id") long venderId, @n.o0.b("username") String userName, @n.o0.b("password") String password, @n.o0.b("email") String email, @n.o0.b("confirm_password") String confirmPassword);

    @e_2("/index/activation_code")
    d_2<BaseDto<Object>> activateCode(@q("token") String sessionToken, @q("code") String activationCode);

    @n.o0.d_2
    @l_2("/index/get_vender_info")
    d_2<BaseDto<SchoolDto>> getVendorInfo(@n.o0.b("token") String sessionToken, @n.o0.b("vender_id") long venderId);

    @e_2("/index/get_settings")
    d_2<BaseDto<WatermarkDto>> getSettings(@q("token") String token);

    @e_2("/index/get_licensed_course/info")
    d_2<BaseDto<LessonSettingsDto>> getLicensedCourseInfo(@q("token") String token, @q("id") long courseId);

    @n.o0.d_2
    @l_2("/index/check_account_status")
    d_2<BaseDto<Object>> checkAccountStatus(@n.o0.b("username") String userName, @n.o0.b("password") String password, @n.o0.b("platformType") int platformType, @n.o0.b("machineCode") String machineCode, @n.o0.b("token") String token,
                                            @n.o0.b("vender_id") long vendorId);

    @n.o0.d_2
    @l_2("/index/login")
    d_2<BaseDto<TokenDto>> login(@n.o0.b("username") String userName, @n.o0.b("password") String password, @n.o0.b("vender_id") long venderId, @n.o0.b("platformType") int platformType, @n.o0.b("machineCode") String machineCode);

    @n.o0.d_2
    @l_2("/index/user_update_password")
    d_2<BaseDto<Object>> updatePassword(@n.o0.b("token") String sessionToken, @n.o0.b("old_password") String oldPassword, @n.o0.b("password") String newPassword, @n.o0.b("confirm_password") String confirmPassword);


}
