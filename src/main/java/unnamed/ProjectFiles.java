package unnamed;

import java.io.File;

/** Finds the files of a saved project. */
public final class ProjectFiles {
    private ProjectFiles() {
    }

    /** The path of the named file in the project's folder, or null for no name or no such file. */
    public static String resolvePath(File projectDir, String fileName) {
        if (fileName == null || fileName.trim().isEmpty()) {
            return null;
        }
        File file = new File(projectDir, fileName);
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
