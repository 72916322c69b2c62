import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the Swing demo's file filter, which is outside code: only the members that
 * MyCombinedPanel calls. It accepts directories and the files whose names end in the extension;
 * its description is "<description> (.<extension>)".
 */
public class ExampleFileFilter extends FileFilter {

    private String extension;
    private String description;

    public ExampleFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription() {
        return description + " (." + extension + ")";
    }
}
