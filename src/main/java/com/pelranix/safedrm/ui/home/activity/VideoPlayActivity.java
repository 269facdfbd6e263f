/*
 * Plays a locally stored encrypted video full screen through LibVLC, with sliding control bars, a
 * speed popup, a watermark overlay and brightness control. initData reads the file header into a
 * Config and derives decryptKey from it, creates the LibVLC instance and MediaPlayer, and
 * loadMedia hands the header, key and decryption flags to the native Media before playback starts.
 * Player events come back through onEvent, which drives the buffering overlay, the one-time resume
 * seek and video output attach, surface sizing and throttled seek bar updates. The show and hide
 * animator sets flip the shared controlsVisible and lockerVisible flags. Helper listener, observer
 * and handler classes reach the activity through its public fields and static bridges.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.adapter.SpeedAdapter;
import com.pelranix.safedrm.widget.WaterView;
import com.pelranix.vlc.Config;
import com.pelranix.vlc.NativeFile;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.lifecycle.ViewModelProvider;
import app.util.AppUtils;

import app.base.BaseActivity;
import app.database.entity.LessonSettings;
import app.database.entity.LocalFile;
import app.database.entity.User;
import app.database.entity.Watermark;
import app.model.parcel.SpeedItem;
import app.session.AppLog;
import app.session.LicenseVerifier;
import app.session.SizeParcelable;
import app.session.UserSession;
import app.ui.activities.PlayerKeyObserver;
import app.ui.activities.PopupDismissListener;
import app.ui.activities.SpeedSelectListener;
import app.ui.activities.VideoGestureListener;
import app.ui.activities.VideoPlayHandler;
import app.ui.activities.VideoPlaySeekBarListener;
import app.ui.activities.VideoWatermarkObserver;
import app.viewmodel.DownloadViewModel;
import app.viewmodel.LessonKeyViewModel;
import app.viewmodel.LessonRepository;
import app.viewmodel.LessonSettingsViewModel;
import app.viewmodel.WatermarkViewModel;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VideoType;

/**
 * Registers itself as the player's event listener in initData, so every LibVLC event arrives in
 * onEvent.
 */
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.EventListener {

    // UI: 主容器
    public SurfaceView surfaceView;

    // UI: 控制栏（播放/暂停、进度、时长）
    public AppCompatCheckBox togglePlayCB;
    public View topControlView, bottomControlView;
    public View videoControlPanel;
    public TextView totalTimeTV, currentTimeTV;
    // UI: 水印与标题
    public WaterView watermarkTV;
    public TextView videoTitleTV;
    public SeekBar seekBar;
    public TextView seekTimeTV;
    // UI: 缓冲进度
    public View bufferingContainer;
    // UI: 缓冲进度条
    public BGAProgressBar bufferingProgress;
    // UI: 锁定按钮
    public CheckBox lockerCB;
    // UI: 播放速度
    public CheckBox speedCB;
    public SpeedAdapter speedAdapter;
    public ListPopupWindow speedPopup;

    // 数据相关
    public String filePath;
    public DownloadViewModel fileViewModel;
    public WatermarkViewModel watermarkViewModel;
    public String decryptKey;
    public LessonKeyViewModel fileInfoViewModel;
    public LessonRepository lessonViewModel;

    public LibVLC libVlc;
    public MediaPlayer mediaPlayer;
    public LessonSettingsViewModel lessonSettingsViewModel;
    public IVLCVout vout;
    /**
     * Gates all buffering handling in onEvent; it starts true and each completed hide animation
     * sets it true again.
     */
    public boolean startOnBuffer = true;
    /**
     * Length in ms taken on the Playing event; while it is still zero, the progress update at the
     * end of onEvent is skipped.
     */
    public long totalDuration;
    /**
     * Last position written by the throttled progress update; onPause saves it as the resume
     * point.
     */
    public long currentTime;
    public Handler handler;
    public float playbackRate = 1.0f; // 当前播放速度
    public AnimatorSet controlsAnimator;
    /**
     * 58dp converted to pixels in initData; the distance the top bar slides up and the bottom bar
     * slides down when hidden.
     */
    public int daltaValue;
    public boolean controlsVisible = true;
    /**
     * Cleared after the first buffer reaches 100%, so the resume seek and the vout attach in
     * onEvent happen only once.
     */
    public boolean firstBuffer = true; // 第一次缓冲
    public boolean lockerVisible = true;
    public GestureDetector gestureDetector;
    public float scaleFactor;
    public float lastScale;
    /**
     * Brightness on the 0–255 scale, read from system settings in initData and then stepped by
     * adjustBrightness.
     */
    public int brightness;
    public boolean isMove = false;
    /**
     * Wall-clock ms of the last seek bar update, used to allow at most one update per 800 ms;
     * starting at 0 lets the first valid event through.
     */
    public long lastProgressUpdate = 0;


    /**
     * Static bridge for helper classes, with the same effect as pause(); a checked play box means
     * paused.
     */
    public static void pausePlayback(VideoPlayActivity vpa) {
        if (vpa.mediaPlayer != null) {
            vpa.mediaPlayer.pause();
        }
        vpa.togglePlayCB.setChecked(true);

    }

    /**
     * Static bridges below let the listener and handler classes reach private behaviour and state
     * without holding extra references.
     */
    public static void changeSpeed(VideoPlayActivity vpa, int speedIndex) {
        vpa.selectSpeed(speedIndex);
    }

    public static void startPlaybackFor(VideoPlayActivity vpa) {
        vpa.play();
    }

    public static Handler getPlayHandler(VideoPlayActivity vpa) {
        return vpa.handler;
    }

    public static AnimatorSet newHideAnimator(VideoPlayActivity vpa) {
        return vpa.createHideAnimator();
    }

    /**
     * Rebuilds the Media from scratch each call: it re-reads the header into a fresh Config,
     * initialises native decryption with decryptKey, picks the audio and flag modes and the
     * decoder, then hands the media to the player. It is called from initData and again on
     * EndReached.
     */
    public final void loadMedia() {
        Config config = new Config();
        byte[] fileByte = NativeFile.getFileByte(filePath, config);
        Media media = new Media(libVlc, filePath);
        media.iniNative(fileByte, decryptKey);

        // Unencrypted files use audio mode 0. Encrypted files use mode 1 only when the struct
        // version is at least the enStream type value, and mode 0 otherwise.
        if (config.getiEncryptType() == VideoType.enNone.getType()) {
            media.nativeSetAudio(0);
        } else {
            //加密音频需要解密
            if (config.getStructVersion() >= VideoType.enStream.getType()) {
                media.nativeSetAudio(1);
                AppLog.log("nativeSetAudio");
            } else {
                media.nativeSetAudio(0);
            }
        }

        // Struct version 2 forces the frame flag whatever the encrypt type. For any other version
        // the encrypt type itself becomes the flag, so an enNone file with version 1 gets enNone's
        // type.
        if (config.getStructVersion() == 2) {//帧加密
            media.nativeSetFlag(VideoType.enFrame.getType());
            AppLog.log("设置帧加密");
        } else {
            media.nativeSetFlag(config.getiEncryptType());
            AppLog.log("设置flag:" + config.getiEncryptType());
        }
        AppLog.log(("path=" + filePath), String.valueOf(config.getStructVersion() == 2));

        // Hardware decoding is turned off for the frame-encrypted types and for struct version 2,
        // as decided in canHWDecode.
        boolean canHWDecode = canHWDecode(config.getiEncryptType(), config.getStructVersion());
        AppLog.log("canHWDecode:" + config, "enable:" + canHWDecode);
        boolean isOpenHWDecode = canHWDecode;
        AppLog.log("isOpenHWDecode:" + isOpenHWDecode);
        media.setHWDecoderEnabled(canHWDecode, false);

        mediaPlayer.setMedia(media);
        // The player keeps its own reference, so this one is released.
        media.release();
    }

    /**
     * Pauses and stores the resume position under filePath. A position equal to the full length,
     * meaning playback had finished, is stored as 0 so the next open starts from the beginning.
     * The surface is then detached, and onRestart attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        fileViewModel.updateRecordTime(currentTime == mediaPlayer.getLength() ? 0 : currentTime, filePath);
        if (vout != null && vout.areViewsAttached()) {
            vout.detachViews();
        }
    }

    /**
     * Undoes onPause: hides the system bars again, resumes, reattaches the output and posts
     * message 4001 after 50 ms, as initData does.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        hideSystemUi();
        mediaPlayer.play();
        attachVout();
        handler.sendEmptyMessageDelayed(4001, 50);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    /**
     * The ViewModels are scoped to this activity. fileViewModel must exist before onPause runs,
     * because onPause uses it without a null check.
     */
    @Override
    public void initViews() {
        fileViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        watermarkViewModel = new ViewModelProvider(this).get(WatermarkViewModel.class);
        fileInfoViewModel = new ViewModelProvider(this).get(LessonKeyViewModel.class);
        lessonViewModel = new ViewModelProvider(this).get(LessonRepository.class);
        lessonSettingsViewModel = new ViewModelProvider(this).get(LessonSettingsViewModel.class);
    }

    /**
     * Order matters here. The handler exists before message 4001 is posted. decryptKey is computed
     * before loadMedia reads it. libVlc is created before the MediaPlayer that wraps it, and the
     * event listener is set before play() so the first Playing and Buffering events reach onEvent.
     */
    @Override
    public void initData() {
        // 创建主线程 handler
        if (handler == null) {
            handler = new VideoPlayHandler(this, Looper.getMainLooper());
        }
        hideSystemUi();

        brightness = getScreenBrightness();//获取当前亮度

        // For example, at density 3.0 this gives 174 px of slide distance.
        daltaValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58,
                AppUtils.application.getResources()
                        .getDisplayMetrics());

        // The popup and adapter are created before the speed selection, because selectSpeed does
        // nothing while speedAdapter is null. On the first run mediaPlayer is still null at that
        // point, so selecting index 2 only updates the adapter and the button label.
        initSpeedPop();

        // 初始化播放器
        surfaceView.getHolder().setKeepScreenOn(true);

        // 默认选中速度列表中的第3项
        selectSpeed(2);

        // 设置进度条拖动监听
        seekBar.setOnSeekBarChangeListener(new VideoPlaySeekBarListener(this));

        // 从Intent获取视频文件信息
        LocalFile fileInfo = getIntent().getParcelableExtra("VideoPlayActivity_EXTRA_LOCAL_FILE_INFO");
        // The path also keys the stored record used for the resume position (getRecord and
        // updateRecordTime).
        filePath = fileInfo.path;
        String recordPath = fileViewModel.getRecordPath(fileInfo);
        Config config = new Config();
        // Only the filled Config is kept; the key comes from the record path together with that
        // header data.
        NativeFile.getFileByte(filePath, config);
        decryptKey = LicenseVerifier.getInstance(null).computeFileKey(recordPath, config);
        // 设置视频标题

        videoTitleTV.setText(fileInfo.fileName);
        //检查是否允许录屏和截屏
        LessonSettings settings = lessonSettingsViewModel.getSettings(fileInfo.lessonId);
        // Settings are looked up by the lesson id from the same intent extra.
        applyCaptureSettings(settings);

        libVlc = new LibVLC(this);
        mediaPlayer = new MediaPlayer(libVlc);

        loadMedia();
        // Scale 0 lets LibVLC fit the picture to the output; resizeVideo later fixes the aspect
        // ratio and window size.
        mediaPlayer.setScale(0);
        mediaPlayer.setRate(playbackRate);

        // The output is fetched here but attached only after the first full buffer in onEvent.
        vout = mediaPlayer.getVLCVout();
        mediaPlayer.setEventListener(this);

        // 开始播放
        play();
        // Posts message 4001 to VideoPlayHandler after 50 ms.
        handler.sendEmptyMessageDelayed(4001, 50);
        // 控制栏显示3s后自动隐藏
        controlsAnimator = createAutoHideAnimator();
        controlsAnimator.start();

        // 显示已缓存的水印
        updateWatermark(watermarkViewModel.getWatermark());

        // 使用VideoWatermarkObserver监听水印设置的更新
        User user = UserSession.getInstance()
                .getCurrentSession();
        // The cached watermark is drawn at once, and the observer redraws it when the fetch for
        // the current user's token returns.
        watermarkViewModel.fetchWatermark(user.token)
                .observe(this, new VideoWatermarkObserver(this));

        // 初始化手势探测器
        gestureDetector = new GestureDetector(this, new VideoGestureListener(this));
        // 使用PlayerKeyObserver监听file key的返回值
        LocalFile finfo = getIntent().getParcelableExtra("VideoPlayActivity_EXTRA_LOCAL_FILE_INFO");
        // The lesson key is requested by lesson id and device id; PlayerKeyObserver receives the
        // same file info to act on the result.
        fileInfoViewModel.fetchLessonKey(finfo.lessonId, AppUtils.getDeviceId(getApplicationContext()))
                .observe(this, new PlayerKeyObserver(this, finfo));
    }


    /**
     * The null checks make repeat calls no-ops, so one adapter and one popup exist per activity.
     */
    private void initSpeedPop() {
        if (speedAdapter == null) {
            speedAdapter = new SpeedAdapter(this);
        }

        if (speedPopup == null) {

            speedPopup = new ListPopupWindow(this);

            // The popup is 55sp wide and anchored to the speed checkbox.
            speedPopup.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 55, AppUtils.application.getResources()
                    .getDisplayMetrics()));

            speedPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            speedPopup.setAdapter(speedAdapter);
            speedPopup.setAnchorView(speedCB);
            // A modal popup takes outside touches, which dismiss it and reach
            // PopupDismissListener.
            speedPopup.setModal(true);

            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            speedPopup.setBackgroundDrawable(drawable);
            speedPopup.setOnItemClickListener(new SpeedSelectListener(this));

            PopupDismissListener dismissListener = new PopupDismissListener(this);
            speedPopup.setOnDismissListener(dismissListener);
        }

    }

    /**
     * 点击事件：返回
     * @param v 被点击的View
     */
    public void onClick(View v) {
        // Only the back view is handled; it closes the player.
        switch (v.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 视频播放事件
     */
    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            // Reloads the media, re-reading the header and re-initialising native decryption, and
            // plays again, so the video loops from the start.
            case MediaPlayer.Event.EndReached:
                // 播放结束后重新加载并播放
                loadMedia();
                play();
                AppLog.log("停止缓存" + mediaPlayer.getLength());
                break;
            case MediaPlayer.Event.Playing:
                totalDuration = mediaPlayer.getLength();
                totalTimeTV.setText(AppUtils.formatTime(totalDuration));
                // The seek bar maximum is the length in ms, so a progress value maps directly to a
                // playback time.
                seekBar.setMax((int) totalDuration);
                break;
            case MediaPlayer.Event.EncounteredError:
                AppLog.log("播放错误:", event.getBuffering(), event.getVoutCount());
                break;
            case MediaPlayer.Event.Buffering:
                // Below 100% the overlay shows the rounded percentage, so 42.6 shows as 43; at
                // 100% it is hidden and the sizing below runs.
                if (startOnBuffer) {
                    if (event.getBuffering() < 100.0f) {
                        bufferingContainer.setVisibility(View.VISIBLE);
                        bufferingProgress.setProgress(Math.round(event.getBuffering()));
                    } else {
                        bufferingProgress.setProgress(100);
                        bufferingContainer.setVisibility(View.GONE);
                        // Runs once: if playback has started, it seeks to the value the stored
                        // record holds in its file size field, taken as ms, and then attaches the
                        // output to the surface.
                        if (firstBuffer) {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    LocalFile fileInfo = fileViewModel.getRecord(filePath);
                                    mediaPlayer.setTime(fileInfo.getFileSize());
                                }
                            }
                            firstBuffer = false;
                            attachVout();
                        }

                        if (mediaPlayer != null) {
                            Media.VideoTrack videoTrack = mediaPlayer.getCurrentVideoTrack();
                            if (videoTrack != null) {
                                AppLog.log("视频测量 width:" + videoTrack.width, "height:" + videoTrack.height);
                                SizeParcelable sizeParcelable = null;
                                // A zero width or height skips the fit calculation and leaves
                                // sizeParcelable null.
                                if (videoTrack.width * videoTrack.height > 0) {
                                    float width = videoTrack.width * 1.0f;
                                    float height = videoTrack.height * 1.0f;
                                    float aspect = width / height;

                                    int reSizeWidth = AppUtils.getScreenWidth();
                                    int reSizeHeight = AppUtils.getScreenHeight();

                                    // Fits the screen width first and falls back to the screen
                                    // height when too tall. For a 1000x500 video on a 1600x720
                                    // screen, the aspect is 2.0 and the height 1600/2 = 800
                                    // exceeds 720, so the result is 1440x720.
                                    int setHeight = (int) (reSizeWidth / aspect);
                                    int setWidth = reSizeWidth;

                                    if (setHeight > reSizeHeight) {
                                        setWidth = (int) (reSizeHeight * aspect);
                                        setHeight = reSizeHeight;
                                    }

                                    AppLog.log("setWidth=" + setWidth, "setHeight=" + setHeight, "reSizeHeight=" + 0, "videoWidth=" + videoTrack.width, "videoHeight=" + videoTrack.height);
                                    sizeParcelable = new SizeParcelable(setWidth, setHeight);
                                }

                                // A zero area, or a track with no size, falls back to the full
                                // screen width by screen height size.
                                if (sizeParcelable != null && sizeParcelable.width * sizeParcelable.height > 0) {
                                    resizeVideo(sizeParcelable.width, sizeParcelable.height);
                                } else {
                                    resizeVideo(AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
                                }
                            } else {
                                AppLog.log("视频测量失败");
                                resizeVideo(AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
                            }
                        }
                    }
                }
            // The Buffering case has no break and falls through to here; default only breaks.
            default:
                break;
        }
        // This runs after every event type. Times of zero, times past the length, and any time
        // before Playing has set the length are ignored. Updates closer than 800 ms to the last
        // one are dropped, so events 100, 500 and 950 ms after an update refresh only once, at
        // 950.
        if (event.getTimeChanged() != 0 && totalDuration != 0 && event.getTimeChanged() <= totalDuration) {
            if (System.currentTimeMillis() - lastProgressUpdate > 800L) {
                seekBar.setProgress((int) event.getTimeChanged());
                currentTimeTV.setText(AppUtils.formatTime(event.getTimeChanged()));
                currentTime = event.getTimeChanged();
                lastProgressUpdate = System.currentTimeMillis();
            }
        }
    }


    /**
     * 查看视频是否可用硬解
     *
     * @param i_enFlag         加密类型
     * @param i_iStructVersion 结构版本
     * @return 是否可用硬解
     */
    private boolean canHWDecode(int i_enFlag, int i_iStructVersion) {
        // Returns false for any of the five frame encryption types or for struct version 2, and
        // true otherwise, including unencrypted files.
        if (i_enFlag == VideoType.enFrame.getType() ||
                i_enFlag == VideoType.enFrame_3_0.getType() ||
                i_enFlag == VideoType.enFrame_4_0.getType() ||
                i_enFlag == VideoType.enFrame_5_0.getType() ||
                i_enFlag == VideoType.enFrame_60.getType() ||
                i_iStructVersion == 2) {
            return false;
        }
        return true;
    }

    /**
     * Sends the size to LibVLC both as an aspect string (1440x720 gives "1440:720") and as the
     * output window size, then sizes the surface to match. It needs vout from initData and a
     * FrameLayout parent for the cast.
     */
    public final void resizeVideo(int videoWidth, int videoHeight) {
        String playbackScale = videoWidth + ":" + videoHeight;
        mediaPlayer.setAspectRatio(playbackScale);
        vout.setWindowSize(videoWidth, videoHeight);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        params.height = videoHeight;
        params.width = videoWidth;
        surfaceView.setLayoutParams(params);
    }

    /**
     * 选中指定速度，更新速度按钮显示并应用到播放器
     */
    public final void selectSpeed(int speedIndex) {
        // Stores the index as the adapter's selected item so the list redraws its highlight; the
        // rate reaches the player only once mediaPlayer exists.
        if (speedAdapter != null) {
            // 更新选中速度
            SpeedItem speed = speedAdapter.speedItems.get(speedIndex);
            speedAdapter.defaultSpeedIndex = speedIndex;
            speedAdapter.notifyDataSetChanged();

            speedCB.setText(speed.label);

            if (mediaPlayer != null) {
                mediaPlayer.setRate(speed.rate);
            }
        }
    }

    /**
     * Adds a 3000 ms delay; the hide set's end listener resets that delay to 0, so restarting the
     * same set hides at once.
     */
    public final AnimatorSet createAutoHideAnimator() {
        AnimatorSet animatorSet = createHideAnimator();
        animatorSet.setStartDelay(3000);
        return animatorSet;
    }

    /**
     * Slides the bars back from their hidden offsets to 0 and fades the panel and locker from 0.5
     * to full opacity. The visible flags turn true only when the animation ends.
     */
    public final AnimatorSet createShowAnimator() {
        ObjectAnimator topAnimator = translationYAnimator(topControlView, -daltaValue, 0);
        ObjectAnimator bottomAnimator = translationYAnimator(bottomControlView, daltaValue, 0);
        ObjectAnimator fadeAnimator = alphaAnimator(videoControlPanel, 0.5f, 1);
        ObjectAnimator lockerAnimator = alphaAnimator(lockerCB, 0.5f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topAnimator, bottomAnimator, fadeAnimator, lockerAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                controlsVisible = true;
                lockerVisible = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animatorSet;
    }

    /**
     * Slides the top bar up and the bottom bar down by daltaValue and fades the panel and locker
     * to 0. When it ends, it clears both visible flags and re-enables buffering handling.
     */
    public final AnimatorSet createHideAnimator() {
        ObjectAnimator topAnimator = translationYAnimator(topControlView, 0, -daltaValue);
        ObjectAnimator bottomAnimator = translationYAnimator(bottomControlView, 0, daltaValue);
        ObjectAnimator fadeAnimator = alphaAnimator(videoControlPanel, 1, 0);
        ObjectAnimator lockerAnimator = alphaAnimator(lockerCB, 1, 0);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topAnimator, bottomAnimator, fadeAnimator, lockerAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animatorSet.setStartDelay(0);
                controlsVisible = false;
                lockerVisible = false;
                startOnBuffer = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animatorSet;
    }

    /**
     * The property name makes ObjectAnimator call the view's matching setter on each frame.
     */
    public final ObjectAnimator alphaAnimator(View view, float startAlpha, float endAlpha) {
        return ObjectAnimator.ofFloat(view, View.ALPHA.getName(), startAlpha, endAlpha);
    }

    public final ObjectAnimator translationYAnimator(View view, float startOffset, float endOffset) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.getName(), startOffset, endOffset);
    }

    /**
     * 改变屏幕亮度
     */
    public final void adjustBrightness(float changePercent) {
        // The change is scaled to the 0–255 range. A change of 108 over a screen height of 1080 adds 25.5,
        // so 100 becomes 125. The int cast truncates toward zero, so a negative step from 100
        // gives 74.
        float per = changePercent / AppUtils.getScreenHeight();
        float calculation = per * 255;
        brightness = (int) (brightness + calculation);
        if (brightness > 255) {
            brightness = 255;
        }

        if (brightness < 0) {
            brightness = 0;
        }
        // Only this window's brightness attribute changes; the system brightness setting is left
        // as it was.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Maps 0–255 to the window's 0–1 range, so 125 becomes about 0.49.
        attributes.screenBrightness = brightness / 255.0f;
        getWindow().setAttributes(attributes);
        AppLog.log("light=" + brightness);
    }

    /**
     * 重新绘制水印
     *
     * @param watermark 水印设置
     */
    public final void updateWatermark(Watermark watermark) {
        // A null watermark leaves the current overlay unchanged. enableWatermark is on only when
        // it equals 1.
        if (watermark == null) {
            return;
        }

        watermarkTV.configure(watermark.watermarkStyle,
                watermark.watermarkTransparency,
                watermark.interval,
                watermark.getWatermarkText(),
                watermark.watermarkColor,
                watermark.watermarkFontSize,
                watermark.enableWatermark == 1);

        watermarkTV.display();
    }

    /**
     * 获取当前屏幕亮度
     *
     * @return 屏幕亮度
     */
    public int getScreenBrightness() {
        ContentResolver contentResolver = getContentResolver();
        int defVal = 0;
        try {
            // Returns 0 when the setting cannot be read.
            defVal = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * 隐藏系统状态栏和导航栏
     */
    public final void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Immersive sticky mode hides both bars and lets a swipe reveal them only for a short
        // time.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // Checking the box fires onCheckedChange, which calls pause() again. That second
        // setChecked changes nothing, so the listener does not fire again and the loop stops.
        this.togglePlayCB.setChecked(true);
    }

    public final void play() {
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
        // Unchecking fires onCheckedChange the same way, and the repeated play() ends the chain.
        this.togglePlayCB.setChecked(false);
    }

    /**
     * Returns early when vout is not yet created or already attached, so repeat calls from onEvent
     * and onRestart do not attach twice.
     */
    public final void attachVout() {
        if (vout == null) {
            return;
        }

        if (vout.areViewsAttached()) {
            return;
        }

        vout.setVideoView(surfaceView);
        vout.attachViews();
    }

    /**
     * The player is released before the LibVLC instance it was built on, and is nulled so later
     * null checks skip it.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVlc != null) {
            libVlc.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, and the event is always reported as consumed.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void onCheckedChange(CompoundButton  buttonView, boolean isChecked) {

        // The view binding routes the play, locker and speed checkboxes here and tells them apart
        // by id.
        switch (buttonView.getId()) {
            case R.id.locker:
                // The locker toggles on lockerVisible, not isChecked, so the animation follows the
                // bars' actual state.
                AnimatorSet animatorSet = lockerVisible ? createHideAnimator() : createShowAnimator();// 显示或者隐藏按钮
                animatorSet.start();
                break;
            case R.id.play_pause:
                // 如果按下播放暂停按钮且能正常播放
                if (isChecked) {
                    if (mediaPlayer != null) {
                        pause();
                    }
                } else {
                    if (mediaPlayer != null) {
                        play();
                    }
                }
                break;
            case R.id.speed:
                if (isChecked && speedPopup != null) {

                    // Cancelling the pending auto-hide keeps the bars on screen while the popup is
                    // open. If no animator exists, one is created with a one-hour delay in place
                    // of 3000 ms, which has the same effect.
                    if (controlsAnimator != null) {
                        controlsAnimator.cancel();
                    } else {
                        controlsAnimator = createAutoHideAnimator();
                        controlsAnimator.setStartDelay(DateUtils.HOUR_IN_MILLIS);
                        controlsAnimator.start();
                    }

                    speedPopup.show();
                    AppLog.log("speedPop: show", "speedCB1:" + speedCB.isChecked());
                }
                break;
            default:
                break;
        }
    }

}
