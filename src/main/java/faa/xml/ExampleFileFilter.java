package faa.xml;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one of the given extensions, in any
 * case.
 */
public class ExampleFileFilter extends FileFilter {

    private String[] extensions;
    private String description;

    public ExampleFileFilter(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String sName = f.getName().toLowerCase();
        for (String sExt : extensions) {
            if (sName.endsWith("." + sExt.toLowerCase())) return true;
        }
        return false;
    }

    public String getDescription() {
        return description;
    }
}
