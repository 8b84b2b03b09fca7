/*
 * Wraps a single JValue table as the root of a JSON document. Subclasses read and write that root
 * only through protected property setters and getters. Other JFile objects can be merged in, one
 * key at a time or all at once. The root can be written out as compact JSON, as tab-indented text,
 * or to a file, and it can be replaced by loading from a file or a string.
 */
package com.renletor.aobanalyticsreporting;

import java.io.File;

//**********************************************************************************************************************
// JFile
//**********************************************************************************************************************

abstract class JFile {

    //------------------------------------------------------------------------------------------------------------------
    // Private variables
    //------------------------------------------------------------------------------------------------------------------

    private JValue root;

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    JFile() {

        // Starts from an empty table, so properties can be set right away.
        root = JValue.table();

    }

    JFile(JValue json) {

        // Keeps the given value as the root by reference; no copy is made here.
        root = json;

    }

    //------------------------------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------------------------------

    boolean hasProperty(String key) {

        // Checks only the top level of the root; nested keys are not searched.
        return root.contains(key);

    }

    String getJSON() {

        return root.toJSON();

    }

    String getPrettyJSON() {

        // The indent level starts at 0, so the outer braces have no leading tabs.
        StringBuilder result = new StringBuilder();
        appendPrettyJSON(result, root, 0);
        return result.toString();

    }

    //------------------------------------------------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------------------------------------------------

    private void appendTabs(StringBuilder stringBuilder, int numberOfTabs) {

        // Indentation uses one tab per level.
        for (int index = 0; index < numberOfTabs; index++) stringBuilder.append("\t");

    }

    private void appendPrettyJSON(StringBuilder stringBuilder, JValue value, int indent) {

        // A table prints as an opening brace, then each key on its own line one level deeper as
        // "key: value", with commas between entries, then a closing brace at the original level.
        // For example, a table with a and b at indent 0 gives a brace, then newline, tab, "a: "
        // and a's text, then a comma, then newline, tab, "b: " and b's text, then newline and a
        // closing brace. Keys are written as plain text, without quotes.
        if (value.isTable()) {

            appendTabs(stringBuilder, indent);
            stringBuilder.append("{");
            // The indent is raised for the children and lowered again before the closing brace.
            // Because it is a local parameter, the caller's level is never changed.
            indent++;

            JValue keys = value.keys();

            for (int index = 0; index < keys.count(); index++) {

                String key = keys.get(index).toString();
                JValue item = value.get(key);

                stringBuilder.append("\n");
                appendTabs(stringBuilder, indent);
                stringBuilder.append(key);
                stringBuilder.append(": ");

                appendPrettyJSON(stringBuilder, item, indent);

                // A comma follows every entry except the last. An empty table produces only the
                // brace, a newline and the closing brace.
                if (index < keys.count() - 1) stringBuilder.append(",");

            }

            indent--;
            stringBuilder.append("\n");
            appendTabs(stringBuilder, indent);
            stringBuilder.append("}");

        } else if (value.isList()) {

            appendTabs(stringBuilder, indent);
            stringBuilder.append("[");
            indent++;
            // Each entry returned by keys() is printed as a list item; value.get is not used for
            // lists.
            JValue keys = value.keys();

            for (int index = 0; index < keys.count(); index++) {

                JValue item = keys.get(index);

                stringBuilder.append("\n");
                appendTabs(stringBuilder, indent);

                appendPrettyJSON(stringBuilder, item, indent);

                if (index < keys.count() - 1) stringBuilder.append(",");

            }

            indent--;
            stringBuilder.append("\n");
            appendTabs(stringBuilder, indent);
            stringBuilder.append("]");

        } else {

            // Scalars are written with no leading tabs, because the caller has already placed them
            // after a key or after tabs.
            stringBuilder.append(value.toString());

        }

    }

    //------------------------------------------------------------------------------------------------------------------
    // Protected methods - use these methods to implement the properties of your subclass
    //------------------------------------------------------------------------------------------------------------------

    protected JValue getProperty(String key) {

        return root.get(key);

    }

    protected void setProperty(String key, double value) {

        root.set(key, value);

    }

    protected void setProperty(String key, JValue value) {

        root.set(key, value);

    }

    protected void setProperty(String key, String value) {

        root.set(key, value);

    }

    protected void setProperty(String key, boolean value) {

        root.set(key, value);

    }

    protected void setProperty(String key, JFile value) {

        // Nests the other file's root object under the key.
        root.set(key, value.root);

    }

    //------------------------------------------------------------------------------------------------------------------
    // Protected methods - appending
    //------------------------------------------------------------------------------------------------------------------

    protected void append(JFile file, String key) {

        // Copies the other file's value for one key, overwriting any value this file already has
        // under that key.
        root.set(key, file.root.get(key));

    }

    protected void append(JFile file) {

        // Copies every top-level key of the other file; on a duplicate key the other file's value
        // replaces this one's.
        for (JValue key : file.root.keys()) {
            root.set(key, file.root.get(key));
        }

    }

    //------------------------------------------------------------------------------------------------------------------
    // I/O
    //------------------------------------------------------------------------------------------------------------------

    void save(File file) {

        root.save(file);

    }

    // Load from file or string
    protected void load(File file) {

        // Loading replaces the whole root, so properties set earlier are discarded.
        root = JValue.load(file);

    }

    protected void load(String json) {

        // A string is parsed in the same way, again replacing the root entirely.
        root = JValue.parse(json);

    }

}
