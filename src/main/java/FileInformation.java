/*
 * Describes one file type by an extension, a description and an icon resource path, and matches
 * and shortens file names against that extension.
 */
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class FileInformation {

    String extension;
    String description;
    String iconFile;

    public FileInformation(String e, String d, String i) {
        extension = e;
        description = d;
        iconFile = i;
    }

    public boolean matchesExtension(String f) {
        // Only the file name is upper-cased, so the extension must be stored upper-case: "a.xml"
        // becomes "A.XML", which matches ".XML" but never ".xml".
        return f.toUpperCase().endsWith(extension);
    }

    public String getDescription() {
        return description;
    }

    public Icon getIcon() {
        ClassLoader cl = this.getClass().getClassLoader();
        // The icon is looked up by resource path through this class's loader.
        URL url = cl.getResource(iconFile);
        return new ImageIcon(url);
    }

    public String getName(String n) {
        // Cuts the extension's length off the end, so "report.XML" with ".XML" gives "report";
        // meant for names that already matched.
        return n.substring(0, n.length() - extension.length());
    }
}
