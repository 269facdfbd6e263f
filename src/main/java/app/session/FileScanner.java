/*
 * Walks a directory tree breadth-first, reporting every entry, root included, to the ScanListener
 * and collecting the absolute paths of files whose names end with one of the given suffixes.
 * scanFiles uses pendingFiles as a FIFO queue and hands each non-directory to addIfMatches; both
 * static lists are cleared when a scan starts, so foundFiles holds only the latest scan's results.
 */
package app.session;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class FileScanner {

    public static FileScanner instance;
    public static ArrayList<String> foundFiles = new ArrayList<>();
    public static LinkedList<File> pendingFiles = new LinkedList<>();
    public volatile boolean scanning;

    public interface ScanListener {
        void visit(File file);
    }

    public static FileScanner getInstance() {
        if (instance == null) {
            instance = new FileScanner();
        }
        return instance;
    }

    // Walks the tree under path, visiting every file and directory; Stop sets scanning, which ends
    // the walk at the next file
    public final void scanFiles(String path, ScanListener listener, String... checkList) {
        foundFiles.clear();
        pendingFiles.clear();
        pendingFiles.add(new File(path));
        while (!scanning && !pendingFiles.isEmpty()) {
            File file = pendingFiles.poll();
            listener.visit(file);
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) Collections.addAll(pendingFiles, children);
            } else {
                addIfMatches(file, checkList);
            }
        }
    }

    public final void addIfMatches(File file, String... checkList) {
        for (String checkString : checkList) {
            // The first matching suffix adds the path and ends the loop, so a name matching
            // several suffixes is recorded once; an empty checkList records nothing.
            if (file.getName().endsWith(checkString)) {
                foundFiles.add(file.getAbsolutePath());
                break;
            }
        }
    }
}
