/*
 * Derives per-file decryption keys and turns a list of scanned file paths into the lessons they
 * belong to. loadLessonsFromFiles reads each file's header into a Config through NativeFile on an
 * IO thread and resolves the file sign to a stored lesson through the shared LessonRepository. It
 * records the file and its size, then posts the deduplicated lessons to a LiveData on the main
 * thread. computeFileKey works from the same Config fields and picks the key scheme by the
 * header's struct version.
 */
package app.session;

import android.text.TextUtils;

import com.pelranix.vlc.Config;
import com.pelranix.vlc.NativeFile;

import androidx.lifecycle.MutableLiveData;

import app.database.entity.Lesson;
import app.viewmodel.LessonRepository;

import java.util.ArrayList;
import java.util.Collection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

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

    /**
     * Linear scan comparing lessonId only, so two Lesson objects with the same id count as the
     * same lesson.
     */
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
        // Headers below struct version 3 derive the key natively from the user hash key, file sign
        // and encrypted seed. Newer ones hash the username with the file sign, and
        // stream-encrypted types hash that result again with the video size in decimal, e.g. a
        // size of 1048576 is hashed as the string "1048576".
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

    public void loadLessonsFromFiles(ArrayList<String> paths, MutableLiveData<ArrayList<Lesson>> mutableLiveData) {
        ArrayList<Lesson> lessons = new ArrayList<>();
        Flowable
                .create(new FlowableOnSubscribe<Lesson>() {
                    @Override
                    public void subscribe(FlowableEmitter<Lesson> e) {
                        if (lessons.size() > 0) {
                            lessons.clear();
                        }
                        Config config = new Config();
                        // With no repository nothing is emitted, and an empty list is still posted
                        // on completion.
                        if (lessonRepository != null) {
                            for (String path : paths) {
                                config.clearAll();
                                NativeFile.getFileByte(path, config);
                                String signature = config.getFileSign();
                                // Only a non-empty, all-digit sign is parsed, and a value of 0 is
                                // skipped below. A digit string too long for a long makes
                                // parseLong throw, which ends the stream in onError so the
                                // LiveData is not set.
                                if (!TextUtils.isEmpty(signature) && TextUtils.isDigitsOnly(signature)) {
                                    long lessonId = Long.parseLong(signature);
                                    if (lessonId > 0) {
                                        Lesson lesson = lessonRepository.getLesson(lessonId);
                                        if (lesson != null) {
                                            lessonRepository.saveRecord(path, lessonId);
                                            lessonRepository.updateLessonSize(lessonId, config.getVideoSize());
                                            e.onNext(lesson);
                                        }
                                    }
                                }
                            }
                        }
                        e.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE lifts backpressure limits, so every buffered
                        // lesson is delivered. onNext keeps one lesson per id even when several
                        // files map to it, although each file still had its record saved above.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Object o) {
                        Lesson lesson = (Lesson) o;
                        if (!containsLesson(lessons, lesson)) {
                            lessons.add(lesson);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.log(new Object[]{"解析视频异常：" + e});
                    }

                    @Override
                    public void onComplete() {
                        // setValue runs on the main thread here, which the observeOn step
                        // guarantees.
                        mutableLiveData.setValue(lessons);
                    }
                });
    }
}
