/*
 * Finds files whose names end in given extensions under every storage volume, scanning off the
 * main thread and reporting to a listener on it. onCreate reads the volume paths once into the
 * static storagePaths list, which every binder shares. Each bind returns a fresh SearchBinder with
 * its own results and listener. A search walks each volume plus the query through FileScanner,
 * collects matches under a lock, emits throttled progress through an RxJava Observable and ends
 * with onSearchComplete.
 */
package com.pelranix.safedrm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import app.session.AppLog;
import app.session.FileScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class SearchService extends Service {

    /**
     * Filled only in onCreate, so a search run before the service is created walks nothing.
     */
    public static ArrayList<String> storagePaths = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        StorageManager mStorageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
        try {
            // getVolumePaths is a hidden StorageManager method, which is why it is reached by
            // reflection; a failed lookup or call just prints the stack trace, and the service
            // still starts.
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            String[] paths = null;
            try {
                paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
                // Clearing first keeps a repeated onCreate from listing each volume twice.
                if (storagePaths.size() > 0) {
                    storagePaths.clear();
                }

                storagePaths.addAll(Arrays.asList(paths));
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.log("搜索服务创建成功");
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLog.log("启动服务成功");
        // Each client gets its own results list and listener.
        return new SearchBinder();
    }

    @Override
    public void onDestroy() {
        AppLog.log("搜索服务关闭");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        AppLog.log("搜索服务开启");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLog.log("关闭服务");
        return super.onUnbind(intent);

    }

    public static class SearchBinder extends Binder {
        /**
         * While this is null, progress and completion events are dropped.
         */
        public SearchListener listener;
        /**
         * Filled on the scan thread and copied on the main thread, which is why the code locks
         * around it.
         */
        public ArrayList<String> results = new ArrayList<>();
        /**
         * Starts at 0, so the first visited file is emitted at once.
         */
        public long lastUpdateTime = 0;

        public void search(final String query, final String... extensions) {
            AppLog.log("开始搜索" + storagePaths);
            if (results.size() > 0) {
                results.clear();
            }
            // Stop sets scanning during a search; each search starts with it cleared
            FileScanner.getInstance().scanning = false;
            ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    for (String path : storagePaths) {
                        // Plain concatenation: volume "/storage/emulated/0" and query "/Movies"
                        // give "/storage/emulated/0/Movies".
                        path = path + query;
                        FileScanner.getInstance().scanFiles(path, new FileScanner.ScanListener() {
                            @Override
                            public void visit(File f) {
                                String path = f.getAbsolutePath();
                                if (!f.isDirectory()) {
                                    // The break adds a file only once, even when two of the given
                                    // extensions match it, such as ".mp4" and "4".
                                    for (String extension : extensions) {
                                        if (path.endsWith(extension)) {
                                            //扩展名可以匹配
                                            synchronized (results) {
                                                results.add(path);
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Progress carries whatever was just visited, matched or not, at
                                // most once every 125 ms: after an emission at 1000 ms, a visit at
                                // 1100 ms is skipped and one at 1130 ms is sent.
                                if ((SystemClock.elapsedRealtime() - lastUpdateTime) > 125) { //每秒更新8次
                                    if (!TextUtils.isEmpty(path)) {
                                        emitter.onNext(path);
                                        lastUpdateTime = SystemClock.elapsedRealtime();
                                    }
                                }
                            }
                        }, extensions);
                        // Removing before adding merges FileScanner's list without duplicates:
                        // results [a, b] and foundFiles [b, c] become [a, b, c].
                        ArrayList<String> paths = FileScanner.foundFiles;
                        AppLog.log("paths:" + paths);
                        synchronized (results) {
                            results.removeAll(paths);
                            results.addAll(paths);
                        }
                    }
                    // Completes only after every volume has been walked.
                    emitter.onComplete();
                }
            };
            // subscribeOn puts the scan on an io thread, and observeOn delivers every callback
            // below on the main thread.
            Observable.create(source).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {

                    if (listener != null) {
                        // The scan goes on adding to results, so the listener gets a copy.
                        ArrayList<String> found;
                        synchronized (results) {
                            found = new ArrayList<>(results);
                        }
                        listener.onFileFound(found, s);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    AppLog.log("onError:" + e.getLocalizedMessage());
                    // Routing errors to onComplete still gives the listener onSearchComplete, with
                    // the paths gathered before the failure.
                    onComplete();
                }

                @Override
                public void onComplete() {
                    AppLog.log("onComplete");
                    if (listener != null) {
                        listener.onSearchComplete(results);
                    }
                }
            });
        }

        /**
         * onFileFound gets a copy of the results so far; onSearchComplete gets the binder's own
         * list, which the finished scan no longer changes.
         */
        public interface SearchListener {
            void onFileFound(ArrayList<String> results, String path);

            void onSearchComplete(ArrayList<String> results);
        }
    }
}
