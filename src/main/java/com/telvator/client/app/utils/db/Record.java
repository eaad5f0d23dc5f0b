/*
 * Holds one table row as a map of field names to strings, plus named lists of child Records, a
 * Sync state and a changed flag that ADBManager reads and writes. Any single-field setValue call
 * marks the record changed and forces its Sync state to SYNC, which also stores the state's name
 * in the sync field; loaders therefore set the real state and clear the changed flag only after
 * filling the fields. Typed setters store text, with dates as epoch milliseconds and booleans as 1
 * or 0, and typed getters parse it back with fixed defaults. Records travel between Android
 * components as Parcelables.
 */
package com.telvator.client.app.utils.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Record implements Parcelable {

    /**
     * ADBManager stores the constant name in the sync column and reads it back with valueOf, so
     * renaming a constant breaks rows already stored.
     */
    public enum Sync
    {
        UNSYNC,
        SYNC,
        SYNCED,
        SYNCERROR,
    }

    /**
     * Every value is kept as text; a stored null reads as absent through getString.
     */
    private Map<String, String> fieldValue;
    /**
     * Child record lists keyed by a caller-chosen name, such as a child table's name.
     */
    private Map<String, List<Record>> childrens;
    private String table;
    private Sync syncState = Sync.UNSYNC;
    /**
     * Set by any single-field setValue; ADBManager.update writes matched rows only when this is
     * true.
     */
    private boolean changed = false;

    public Record(String table) {
        this.table = table;
        childrens = new HashMap<String, List<Record>>();
        fieldValue = new HashMap<String, String>();
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public Sync getSyncState() {
        return syncState;
    }

    /**
     * Keeps the enum and the sync field in step, so getFields includes sync after this call and
     * ADBManager.insert writes it as a column.
     */
    public void setSyncState(Sync syncState) {
        this.syncState = syncState;
        fieldValue.put(Table.SYNC, syncState.name());
    }

    public void setSyncStateWithChange(Sync syncState){
        setChanged(true);
        setSyncState(syncState);
    }

    /**
     * 设置字段的值
     * @param field
     * @param value
     */
    public void setValue(String field, String value){
        // Both calls force changed to true and the state to SYNC before the value is stored, so
        // callers that need another state must set it afterwards.
        setChanged(true);
        setSyncStateWithChange(Sync.SYNC);
        fieldValue.put(field, value);
    }

    /**
     * 设置字段的值
     * @param field
     * @param date
     */
    public void setValue(String field, Date date){
        // Stored as epoch milliseconds, which getDate reverses; a null date throws
        // NullPointerException.
        this.setValue(field, date.getTime());
    }

    /**
     * 设置字段的值
     * @param field
     * @param value
     */
    public void setValue(String field, long value){
        this.setValue(field, String.valueOf(value));
    }

    /**
     * 设置字段的值
     * @param field
     * @param value
     */
    public void setValue(String field, double value){
        this.setValue(field, String.valueOf(value));
    }

    /**
     * 设置字段的值
     * @param field
     * @param value
     */
    public void setValue(String field, int value){
        this.setValue(field, String.valueOf(value));
    }

    /**
     * 设置字段的值
     * @param field
     * @param bool
     */
    public void setValue(String field, boolean bool){
        // Stored as "1" or "0"; getBoolean treats only "1" as true.
        if(bool){
            this.setValue(field, 1);
        }else{
            this.setValue(field, 0);
        }
    }
    
    /**
     * Bulk copy that leaves the changed flag and Sync state untouched, unlike the single-field
     * setters; existing keys are overwritten.
     */
    public void setValue(Map<String, String> map) {
        fieldValue.putAll(map);
    }

    /**
     * 取字段的值
     * @param field
     * @return
     */
    public String getString(String field){
        // Missing and null values both read as an empty string.
        return this.getString(field, ""); 
    }
    
    public String getString(String field, String defaultValue){
        String value = fieldValue.get(field);

        if(value != null){
            return value;
        }
        
        return defaultValue;
    }

    /**
     * 取字段的值
     * @param field
     * @return
     */
    public Date getDate(String field){
        // Returns null when the field is missing, empty or not a whole number.
        Date date = null;
        String value = fieldValue.get(field);

        if(value != null && !value.isEmpty()){
            try{
                long millisecond = Long.valueOf(value);
                date = new Date(millisecond);
            }catch(NumberFormatException e){

            }
        }
        return date;
    }

    public boolean getBoolean(String field){
        String value = fieldValue.get(field);

        if("1".equals(value)){
            return true;
        }
        return false;
    }

    /**
     * 取字段的值
     * @param field
     * @return
     */
    public int getInt(String field){
        // Gives -1 when the field is missing or empty; non-numeric text throws
        // NumberFormatException.
        String value = fieldValue.get(field);

        if(value != null && !value.isEmpty()){
            return Integer.parseInt(value);
        }
        return -1;
    }

    /**
     * 取字段的值
     * @param field
     * @return
     */
    public long getLong(String field){
        // Gives 0 when the field is missing or empty; non-numeric text throws
        // NumberFormatException.
        String value = fieldValue.get(field);

        if(value != null && !value.isEmpty()){
            return Long.parseLong(value);
        }
        return 0;
    }

    /**
     * 取字段的值
     * @param field
     * @return
     */
    public double getDouble(String field){
        String value = fieldValue.get(field);
        double d = 0.0d;
        if(value != null && !value.isEmpty()){
            // Strips thousands separators first, so "1,234.5" parses as 1234.5; a missing or empty
            // value gives 0.0.
            if(value.contains(",")){
                value = value.replace(",","");
            }
            d = Double.parseDouble(value.trim());
        }
        return d;
    }

    public boolean isNull(String field){
        String value = fieldValue.get(field);

        return TextUtils.isEmpty(value);
    }

    /**
     * 取所有的字段
     * @return
     */
    public Set<String> getFields(){
        // Live key view of the field map: removing a key from it removes that field, and it
        // includes sync once a Sync state has been set.
        return fieldValue.keySet();
    }

    /**
     * 取所有子表的名称
     * @return
     */
    public Set<String> getChildrenName(){
        return childrens.keySet();
    }

    public boolean hasChildren(){
        return !(childrens == null || childrens.size() == 0);
    }

    /**
     * 取子表的记录
     * @param childrenName
     * @return
     */
    public List<Record> getChildren(String childrenName){
        // A missing name yields a new empty list that is not stored, so adding to that list
        // attaches no children.
        List<Record> childlist = childrens.get(childrenName);
        if(childlist == null){
            childlist = new ArrayList<Record>();
        }
        return childlist;
    }

    /**
     * 添加子表的一条记录
     * @param childreName
     * @param pao
     */
    public void addChild(String childreName, Record pao){
        if(childrens.containsKey(childreName)){
            childrens.get(childreName).add(pao);
        }else{
            List<Record> listPao = new ArrayList<Record>();
            listPao.add(pao);
            childrens.put(childreName, listPao);
        }
    }

    /**
     * 添加子表的一条或多条记录
     * @param childrenName
     * @param listPao
     */
    public void addChild(String childrenName, List<Record> listPao) {
        // When the name is new, the caller's own list is stored, so later addChild calls for that
        // name also change the caller's list.
        if(childrens.containsKey(childrenName)){
            childrens.get(childrenName).addAll(listPao);
        }else{
            childrens.put(childrenName, listPao);
        }
    }

    /**
     * 删除子表的记录列表
     * @param childrenName
     */
    public void removeChildren(String childrenName) {
        childrens.remove(childrenName);
    }

    /**
     * 删除子表的所有记录
     */
    public void clearAllChildrens(){
         childrens.clear();
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean containsKey(Object object) {
        return fieldValue.containsKey(object);
    }

    public void remove(Object object) {
        fieldValue.remove(object);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match createFromParcel exactly; changed is written as a
        // one-element boolean array.
        dest.writeString(table);
        dest.writeSerializable(syncState);
        dest.writeBooleanArray(new boolean[]{changed});
        dest.writeMap(fieldValue);
        dest.writeMap(childrens);
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public Record createFromParcel(Parcel source) {
            Record pao = new Record(source.readString());
            pao.syncState = (Sync) source.readSerializable();
            boolean[] changedFlags = new boolean[1];
            source.readBooleanArray(changedFlags);
            pao.changed = changedFlags[0];
            // Reads into the maps the constructor created, in the same order they were written.
            source.readMap(pao.fieldValue, HashMap.class.getClassLoader());
            source.readMap(pao.childrens, Record.class.getClassLoader());
            return pao;
        }

        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    /**
     * Copies fields through setValue, so the copy is always marked changed with Sync state SYNC,
     * whatever the source's state. Child lists are new lists that hold the same child Record
     * objects.
     */
    public Record copy(){
        Record record = new Record(table);
        Set<String> keySet = this.getFields();
        for(String key : keySet){
            record.setValue(key, fieldValue.get(key));
        }

        if(this.hasChildren()){
            Set<String> keyChildSet = this.getChildrenName();
            for(String keyChild : keyChildSet){
                record.addChild(keyChild, new ArrayList<Record>(this.getChildren(keyChild)));
            }
        }
        return record;
    }
    
    @Override
    public String toString(){
        Set<String> keySet = this.getFields();
        String recordString = "{";
        for(String key : keySet){
            recordString += ("\"" + key + "\":\"" + fieldValue.get(key) + "\"," );
        }
        if(this.hasChildren()){
            recordString += "{";
            Set<String> keyChildSet = this.getChildrenName();
            for(String keyChild : keyChildSet){
                recordString += ("\"" + keyChild + "\":\"" + childrens.get(keyChild) + "\"," );
            }
            recordString += "}";
        }
        recordString += "}";
        return recordString;
    }
}
