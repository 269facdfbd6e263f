package app.session;

import android.text.TextUtils;

import com.pelranix.vlc.Config;
import com.pelranix.vlc.NativeFile;

import d.m.q;

import app.database.entity.Lesson;
import app.viewmodel.LessonRepository;

import java.util.ArrayList;
import java.util.Collection;

import org.videolan.libvlc.VideoType;

public class LicenseVerifier {

    public static LicenseVerifier instance;

    public LessonRepository lessonRepository;

    public LicenseVerifier(LessonRepository lessonRepository) {
        this.lessonRepository = lessonRepository;
    }

    public static synchronized LicenseVerifier getInstance(LessonRepository lessonRepository) {
        if (instance == null) {
            instance = new LicenseVerifier(lessonRepository);
        }
        return instance;
    }

    public final boolean containsLesson(Collection<Lesson> lessons, Lesson lesson) {
        boolean isContains = false;

        for (Lesson item : lessons) {
            if (item.lessonId == lesson.lessonId) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    public String computeFileKey(String username, Config config) {
        // The authorization code itself is masked in the log
        AppLog.log(new Object[]{"授权码：***", "config:" + config});
        if (config.getStructVersion() < 3) {
            return NativeFile.GetFileHashKey(config.getUserHashKey(),
                    config.getFileSign(), config.getRandomSeed_Enc());
        } else {
            String cipher = NativeFile.getMD5(username, config.getFileSign());
            if (config.getiEncryptType() == VideoType.enStream.getType() ||
                    config.getiEncryptType() == VideoType.enStream_20.getType()) {
                cipher = NativeFile.getMD5(cipher, String.valueOf(config.getVideoSize()));
            }
            return cipher;
        }
    }

    public void loadLessonsFromFiles(ArrayList<String> paths, q<ArrayList<Lesson>> mutableLiveData) {
        ArrayList<Lesson> lessons = new ArrayList<>();
        h.a.d_2
                .a(new h.a.f_2<Lesson>() {
                    @Override
                    public void a(h.a.e_2<Lesson> e) {
                        if (lessons.size() > 0) {
                            lessons.clear();
                        }
                        Config config = new Config();
                        if (lessonRepository != null) {
                            for (String path : paths) {
                                config.clearAll();
                                NativeFile.getFileByte(path, config);
                                String signature = config.getFileSign();
                                if (!TextUtils.isEmpty(signature) && TextUtils.isDigitsOnly(signature)) {
                                    long lessonId = Long.parseLong(signature);
                                    if (lessonId > 0) {
                                        Lesson lesson = lessonRepository.getLesson(lessonId);
                                        if (lesson != null) {
                                            lessonRepository.saveRecord(path, lessonId);
                                            lessonRepository.updateLessonSize(lessonId, config.getVideoSize());
                                            e.a(lesson);
                                        }
                                    }
                                }
                            }
                        }
                        e.a();
                    }
                }, h.a.a.BUFFER)
                .a(h.a.p.a.a.a())
                .b(h.a.u.b.a())
                .a(new l.a.b() {
                    @Override
                    public void a(l.a.c_2 s) {
                        s.b(Long.MAX_VALUE);
                    }

                    @Override
                    public void a(Object o) {
                        Lesson lesson = (Lesson) o;
                        if (!containsLesson(lessons, lesson)) {
                            lessons.add(lesson);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        AppLog.log(new Object[]{"解析视频异常：" + e});
                    }

                    @Override
                    public void a() {
                        mutableLiveData.setValue(lessons);
                    }
                });
    }
}
