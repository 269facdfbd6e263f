/*
 * Resolves a picked Uri to an absolute path on an io thread and posts the result to the LiveData
 * passed in by the caller. For content Uris it first reads the media DATA column. If that gives no
 * usable file, it copies the stream into app storage with AppUtils.copyToFiles, using the
 * DISPLAY_NAME value. File Uris map straight to their path. Any other scheme leaves the file null,
 * which gives an empty string.
 */
package app.viewmodel;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import app.util.AppUtils;

import app.session.AppLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;

/**
 * Resolves a picked Uri to a local file path off the main thread and hands the path to the
 * caller's LiveData. A Uri that gives no file, or a failure, gives an empty path.
 */
public class FileCopyViewModel extends AndroidViewModel {


    public FileCopyViewModel(Application application) {
        super(application);
    }

    /**
     * Each call builds and subscribes its own one-shot Flowable that emits exactly one path and
     * then completes.
     */
    public void copyFile(final Uri uri, MutableLiveData<String> result) {
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                Context context = getApplication();

                String filePath = null;
                File file = null;
                if (uri != null) {
                    // A Uri with no scheme makes this switch throw; the exception reaches onError,
                    // which also posts an empty path.
                    switch (uri.getScheme()) {
                        case ContentResolver.SCHEME_CONTENT:
                            String[] filePathColumn = {
                                    MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media.DISPLAY_NAME
                            };
                            // Only two columns are requested: the stored file path and the display
                            // name used to name a copy.
                            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                            // A cursor with no row is closed and treated as no cursor.
                            if (cursor != null && !cursor.moveToFirst()) {
                                cursor.close();
                                cursor = null;
                            }
                            if (cursor != null) {
                                try {
                                    // Reading the DATA column can throw when the provider does not
                                    // supply it; the catch then sets an empty path, which sends
                                    // control into the copy branch below.
                                    filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    filePath = "";
                                }

                                // This read is not wrapped in a try; if it throws, the exception
                                // goes to onError.
                                String fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));

                                AppLog.log("fileName:" + fileName);
                                cursor.close();

                                if (!TextUtils.isEmpty(filePath)) {
                                    file = new File(filePath);
                                    AppLog.log("file1:" + file.getAbsolutePath());
                                }

                                // Copies whenever the DATA path gives no readable content. For
                                // example, an empty DATA value leaves file null and enters this
                                // branch, as does a path to a missing file or a zero-length file.
                                if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(filePath)) {
                                    InputStream inputStream = null;
                                    String copiedPath = null;
                                    AppLog.log("拷贝文件开始：");
                                    // With no authority there is nothing to open, so copiedPath
                                    // stays null and the result ends up empty.
                                    if (uri.getAuthority() != null) {
                                        try {
                                            // 无法直接读取路径时，把内容拷贝到本地文件
                                            inputStream = context.getContentResolver().openInputStream(uri);
                                            copiedPath = AppUtils.copyToFiles(context, inputStream, fileName).getPath();

                                        } catch (Exception e) {
                                            // Failures are only logged; copiedPath stays null.
                                            AppLog.error(e);
                                        } finally {
                                            if (inputStream != null) {
                                                try {
                                                    inputStream.close();
                                                    AppLog.log("拷贝文件完成");
                                                } catch (Exception e){
                                                    AppLog.error(e);
                                                }
                                            }
                                        }
                                    }

                                    // Replaces the DATA path even when the copy failed, so a
                                    // failed copy gives a null path here and an empty result.
                                    filePath = copiedPath;
                                    AppLog.log("filePath:" + filePath);
                                }

                                // Rebuilds the File from the copied path so the emitted value
                                // points at the local copy.
                                if (!TextUtils.isEmpty(filePath)) {
                                    file = new File(filePath);
                                    AppLog.log("file2:" + file.getAbsolutePath());
                                }
                            }

                            break;
                        // File Uris are not checked for existence; their path is returned as
                        // given.
                        case "file":
                            file = new File(uri.getPath());
                    }
                }

                // A null file becomes an empty string, so observers see an empty path rather than
                // null.
                emitter.onNext(file == null ? "" : file.getAbsolutePath());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests without limit, since the source emits only one item.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        result.postValue(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error produces the same empty path as a Uri that resolves to no file.
                        result.postValue("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
