/*
 * Holds a JSON document as a tree of JValue nodes, each wrapping one Java object whose class
 * decides its kind. load reads a file, parse hands the text to org.json's JSONTokener, and from
 * copies the result into new JValues, storing every number as a Double. Reading never throws: the
 * wrong kind of node, a missing key or an index out of range gives a fresh null JValue, and writes
 * to the wrong kind are ignored. toJSON and save turn the tree back into text through the
 * recursive appendJSON.
 */
package com.renletor.aobanalyticsreporting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

//**********************************************************************************************************************
// JValue
//**********************************************************************************************************************

/**
 * One JSON value: a table (object, keys kept in insertion order), a list, a string, a number, a
 * boolean or null. Tables and lists hold their items by reference, so changing a nested value
 * changes the table that holds it.
 */
class JValue implements Iterable<JValue> {

    //------------------------------------------------------------------------------------------------------------------
    // Private variables
    //------------------------------------------------------------------------------------------------------------------

    // A LinkedHashMap<String, JValue>, an ArrayList<JValue>, a String, a Double, a Boolean or null.
    private final Object value;

    //------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------

    private JValue(Object value) {

        this.value = value;

    }

    /**
     * Backed by a LinkedHashMap, so setting a key that already exists replaces its value but keeps
     * its original position in toJSON's output.
     */
    static JValue table() {

        return new JValue(new LinkedHashMap<String, JValue>());

    }

    static JValue list() {

        return new JValue(new ArrayList<JValue>());

    }

    /**
     * A missing or unreadable file, or text that is not JSON, gives a null value.
     */
    static JValue load(File file) {

        // A null file makes toPath throw NullPointerException, and an unconvertible path
        // InvalidPathException; both are RuntimeExceptions, so they too end as a null value.
        try {
            return parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException exception) {
            return new JValue(null);
        }

    }

    static JValue parse(String json) {

        try {
            // nextValue reads only the first JSON value, so any text after it is ignored; for
            // example parse("[1] junk") gives the list [1].
            return from(new JSONTokener(json).nextValue());
        } catch (JSONException | RuntimeException exception) {
            return new JValue(null);
        }

    }

    private static JValue from(Object object) throws JSONException {

        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            JValue table = table();
            // Keys enter the table in the order jsonObject.keys() returns them, which is the order
            // toJSON later writes them in.
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                table.set(key, from(jsonObject.get(key)));
            }
            return table;
        }

        if (object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            JValue list = list();
            for (int index = 0; index < jsonArray.length(); index++) list.items().add(from(jsonArray.get(index)));
            return list;
        }

        // Integer and Long values become Doubles as well, so a whole number above 2^53 is rounded:
        // 9007199254740993 is stored as 9007199254740992.
        if (object instanceof Number) return new JValue(((Number) object).doubleValue());
        if (object instanceof String || object instanceof Boolean) return new JValue(object);
        // Reached for org.json's JSONObject.NULL, which nextValue returns for a JSON null, so it
        // becomes a null value.
        return new JValue(null);

    }

    //------------------------------------------------------------------------------------------------------------------
    // Type checks and conversions
    //------------------------------------------------------------------------------------------------------------------

    boolean isTable() {

        // True only for the LinkedHashMap that table() creates, which is what the cast in
        // entries() relies on.
        return value instanceof Map;

    }

    boolean isList() {

        return value instanceof ArrayList;

    }

    /**
     * A boolean as is, a number as "not zero"; anything else is false.
     */
    boolean toLogical() {

        // For example 0.5 gives true, while -0.0 gives false because -0.0 != 0.0 is false; the
        // string "true" gives false.
        if (value instanceof Boolean) return (Boolean) value;
        return value instanceof Double && (Double) value != 0.0;

    }

    /**
     * A number as is; anything else is 0.
     */
    double toDouble() {

        // A numeric string such as "12" is not parsed and gives 0.0, as do null, tables and lists.
        return value instanceof Double ? (Double) value : 0.0;

    }

    /**
     * A string gives its own text without quotes; every other value gives its JSON.
     */
    @Override
    public String toString() {

        // get(JValue) and set(JValue) use this as the key text: a string key gives its text, the
        // number 2 gives "2", and a null gives "null".
        return value instanceof String ? (String) value : toJSON();

    }

    String toJSON() {

        StringBuilder result = new StringBuilder();
        appendJSON(result);
        return result.toString();

    }

    private void appendJSON(StringBuilder stringBuilder) {

        if (isTable()) {
            stringBuilder.append("{");
            String separator = "";
            for (Map.Entry<String, JValue> entry : entries().entrySet()) {
                // quote adds the surrounding quotes and escapes what JSON requires, such as
                // quotes, backslashes and control characters.
                stringBuilder.append(separator).append(JSONObject.quote(entry.getKey())).append(":");
                entry.getValue().appendJSON(stringBuilder);
                separator = ",";
            }
            stringBuilder.append("}");
        } else if (isList()) {
            stringBuilder.append("[");
            String separator = "";
            for (JValue item : items()) {
                stringBuilder.append(separator);
                item.appendJSON(stringBuilder);
                separator = ",";
            }
            stringBuilder.append("]");
        } else if (value instanceof String) {
            stringBuilder.append(JSONObject.quote((String) value));
        } else if (value instanceof Double && Double.isFinite((Double) value)) {
            // Whole numbers are written without a fraction, for example 600 rather than 600.0.
            stringBuilder.append(BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString());
        } else if (value instanceof Boolean) {
            stringBuilder.append(value);
        } else {
            // Also reached for NaN and infinite numbers, which JSON has no way to write, so they
            // come out as null.
            stringBuilder.append("null");
        }

    }

    //------------------------------------------------------------------------------------------------------------------
    // Tables
    //------------------------------------------------------------------------------------------------------------------

    boolean contains(String key) {

        // A key set to a null value still counts, since set stores a null JValue instead of
        // removing the key.
        return isTable() && entries().containsKey(key);

    }

    /**
     * A missing key, or a value that is not a table, gives a null value.
     */
    JValue get(String key) {

        // A stored item is returned itself, so changes to it show in this table; the fresh null
        // value for a missing key is detached, so setting on it adds nothing here.
        JValue item = isTable() ? entries().get(key) : null;
        return item != null ? item : new JValue(null);

    }

    JValue get(JValue key) {

        return get(key.toString());

    }

    /**
     * Setting a key of a value that is not a table does nothing.
     */
    void set(String key, JValue item) {

        // A Java null is stored as a null JValue, so entries never hold null and get's null check
        // means only a missing key.
        if (isTable()) entries().put(key, item != null ? item : new JValue(null));

    }

    void set(JValue key, JValue item) {

        set(key.toString(), item);

    }

    void set(String key, double item) {

        set(key, new JValue(item));

    }

    void set(String key, String item) {

        set(key, new JValue(item));

    }

    void set(String key, boolean item) {

        set(key, new JValue(item));

    }

    /**
     * The keys of a table as a list of strings, in insertion order. For a list, a copy of its
     * items.
     */
    JValue keys() {

        // The returned list is always new, but for a list it holds the same JValue items, so
        // changing one changes the original list's item.
        JValue keys = list();
        if (isTable()) {
            for (String key : entries().keySet()) keys.items().add(new JValue(key));
        } else if (isList()) {
            keys.items().addAll(items());
        }
        return keys;

    }

    //------------------------------------------------------------------------------------------------------------------
    // Lists
    //------------------------------------------------------------------------------------------------------------------

    /**
     * An index out of range gives a null value.
     */
    JValue get(int index) {

        return isList() && index >= 0 && index < items().size() ? items().get(index) : new JValue(null);

    }

    void add(String item) {

        if (isList()) items().add(new JValue(item));

    }

    void remove(int index) {

        // Later items move down by one, so index i then names the item that followed it.
        if (isList() && index >= 0 && index < items().size()) items().remove(index);

    }

    //------------------------------------------------------------------------------------------------------------------
    // Tables and lists
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Items of a list, entries of a table, 0 for anything else.
     */
    int count() {

        if (isTable()) return entries().size();
        return isList() ? items().size() : 0;

    }

    void clear() {

        // Empties the collection in place, so every holder of this same JValue sees it empty.
        if (isTable()) entries().clear();
        if (isList()) items().clear();

    }

    /**
     * Walks a copy: the items of a list, or the keys of a table.
     */
    @Override
    public Iterator<JValue> iterator() {

        // Since keys() builds a new list, a for-each loop may set, remove or clear entries of this
        // value without a ConcurrentModificationException; for a table the loop gets string
        // JValues ready for get(JValue).
        return keys().items().iterator();

    }

    //------------------------------------------------------------------------------------------------------------------
    // I/O
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Writes the JSON as UTF-8. Returns false for a null file or a failed write.
     */
    boolean save(File file) {

        if (file == null) return false;
        try {
            // Files.write creates the file or truncates an existing one; a missing parent
            // directory raises IOException and gives false.
            Files.write(file.toPath(), toJSON().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException exception) {
            return false;
        }

    }

    //------------------------------------------------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private LinkedHashMap<String, JValue> entries() {

        return (LinkedHashMap<String, JValue>) value;

    }

    @SuppressWarnings("unchecked")
    private ArrayList<JValue> items() {

        return (ArrayList<JValue>) value;

    }

}
