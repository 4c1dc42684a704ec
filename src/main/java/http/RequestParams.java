/*
 * Keeps parameters in insertion-ordered maps, so encoded output lists fields in the order they
 * were added. Files sit in a second map beside the text fields.
 */
package http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's parameters: text fields, and files when bodyType is BODY_MULTIPART.
 */
public class RequestParams {
    public static final int BODY_FORM = 0;
    public static final int BODY_MULTIPART = 1;

    public int bodyType = BODY_FORM;
    /**
     * Putting an existing key again replaces its value but keeps its first position.
     */
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, FileParam> files = new LinkedHashMap<>();

    /**
     * One file part: the part's field name, the file name given for it, and the file on disk.
     */
    public static class FileParam {
        public final String name;
        public final String filename;
        public final File file;

        public FileParam(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
