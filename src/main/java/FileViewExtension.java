/*
 * A Swing file chooser view that gives each file a description, icon and display name from the
 * first registered extension it matches. Extensions are checked in the order they were added.
 * Files that match none get null from every method, which leaves the chooser's own defaults in
 * place.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

class FileViewExtension extends FileView {

    private Vector extensions = new Vector();

    void addExtension(String e, String d, String i) {
        extensions.add(new FileInformation(e, d, i));
    }

    /**
     * With no entries, found starts true and result stays null. Otherwise entries are tried in
     * order until one matches. Walking past the last entry makes Vector.elementAt throw, which is
     * caught and ends the search with found false.
     */
    private FileInformation getExtension(String f) {

        boolean found = extensions.isEmpty();
        int i = 0;
        FileInformation result = null;

        try {
            while (!found) {
                result = (FileInformation) extensions.elementAt(i);
                found = result.matchesExtension(f);
                i++;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }

        if (found) {
            return result;
        }
        else {
            return null;
        }
    }

    public String getDescription(File f) {
        FileInformation i = getExtension(f.getName());
        if (i == null) {
            return null;
        }
        else {
            return i.getDescription();
        }
    }

    public Icon getIcon(File f) {
        FileInformation i = getExtension(f.getName());
        if (i == null) {
            return null;
        }
        else {
            return i.getIcon();
        }
    }

    public String getName(File f) {
        FileInformation i = getExtension(f.getName());
        if (i == null) {
            return null;
        }
        else {
            return i.getName(f.getName());
        }
    }

    public String getTypeDescription(File f) {
        // Null here and in isTraversible leaves the choice to the look and feel.
        return null;
    }

    public Boolean isTraversible(File f) {
        return null;
    }

}
