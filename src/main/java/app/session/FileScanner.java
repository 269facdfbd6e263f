package app.session;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class FileScanner {

    public static FileScanner instance;
    public static ArrayList<String> foundPaths = new ArrayList<>();
    public static LinkedList<File> pendingFiles = new LinkedList<>();
    public boolean scanning;

    public interface ScanListener {

    }

    public static FileScanner getInstance() {
        if (instance == null) {
            instance = new FileScanner();
        }
        return instance;
    }

    public final void addIfMatches(File file, String... checkList) {
        for (String checkString : checkList) {
            if (file.getName().endsWith(checkString)) {
                foundPaths.add(file.getAbsolutePath());
                break;
            }
        }
    }
}
