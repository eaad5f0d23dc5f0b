/*
 * Maps SQLite rows to Record objects and back over a SQLiteOpenHelper, and runs raw SQL. Most
 * methods first refresh the shared db field from the helper, then query or write through it.
 * Readers copy each column as a string into a new Record, turn the sync column into the record's
 * Sync state, and then clear its changed flag, so a freshly loaded Record looks unmodified.
 * Writers turn a Record's field map into ContentValues: update() falls back to insert() when no
 * row matches, and insert() writes the new row id back into the record's _id field. Statement
 * batches, bulk deletes and the dedupe-then-read query run in transactions, so a failure rolls
 * them back.
 */
package com.telvator.client.app.utils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ADBManager {

    /**
     * Source of the database handle, kept so that db can be fetched again before each operation.
     */
    SQLiteOpenHelper dbHelper;
    /**
     * Shared handle that getWriteableDatabase and getReadableDatabase reassign; queries and writes
     * go through whichever instance was fetched last.
     */
    SQLiteDatabase db;
    Logger logger;

    /**
     * Opens the writable database at once, so construction fails if the helper cannot open it.
     */
    public ADBManager(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
        db = dbHelper.getWritableDatabase();
        logger = LoggerFactory.getLogger("MJ");
    }

    /**
     * 执行sql
     * @param sql
     */
    public void execSQL(String sql){
        // Fetching again first means a handle closed by close() is replaced before use.
        getWriteableDatabase();
        db.execSQL(sql);
    }
    
    /**
     * Runs every statement in one transaction, so either all take effect or, on the first failure,
     * none do; the exception is logged and rethrown to the caller. A null or empty array is a
     * no-op.
     */
    public void execSqlsInTransition (String[] sqls) throws Exception {
        if (sqls == null || sqls.length == 0){
            return;
        }
        
        getWriteableDatabase();
        
        try {
            db.beginTransaction();
            
            for (String sql : sqls){
                db.execSQL(sql);
            }
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.warn("ADBMananger {}", e.getMessage());
            throw e;
        } finally {
            // Without a prior setTransactionSuccessful, ending the transaction rolls back every
            // statement already run.
            db.endTransaction();
        }
    }

    /**
     * Replaces db with the helper's writable instance; most public methods call this first, so
     * they keep working after close().
     */
    private void getWriteableDatabase() {
        db = dbHelper.getWritableDatabase();
    }

    private synchronized void getReadableDatabase() {
        db = dbHelper.getReadableDatabase();
    }

    /**
     * 执行sql
     * @param sql
     * @param bindArgs
     */
    public void execSQL(String sql,Object[] bindArgs){
        getWriteableDatabase();
        db.execSQL(sql, bindArgs);
    }

    /**
     * Returns the new row id, or -1 when SQLite reports an insert error.
     */
    public long insert(String table ,ContentValues values){
        getWriteableDatabase();
        return db.insert(table, null, values);
    }

    /**
     * 插入记录
     * @param records
     */
    public void insert(List<Record> records){
        getWriteableDatabase();
        for(Record record:records){
            insert(record);
        }
    }

    /**
     * 插入记录
     * @param record
     */
    public void insert(Record record) {
        getWriteableDatabase();

        long id = 0;
        String table = record.getTable();
        Iterator<String> iter = record.getFields().iterator();
        ContentValues values = new ContentValues();

        while(iter.hasNext()){
            String field = iter.next();
            String value = record.getString(field);
            values.put(field, value);
        }

        // Stored as the enum name, e.g. UNSYNC, which the readers parse back with Sync.valueOf.
        values.put(Table.SYNC, record.getSyncState().toString());
        try{
            id = insert(table, values);
        }catch(Exception exception){
            exception.printStackTrace();
            logger.warn("ADBMananger {}", exception.getMessage());
        }
        // id stays 0 when insert threw and is -1 when SQLite rejected the row. Because setValue
        // marks the record changed and sets its state to SYNC, the record comes back changed even
        // after a successful insert.
        record.setValue("_id", id);
    }

    /**
     * 查询单条记录
     * @param table
     * @param where
     * @return
     */
    public Record getRecord(String table,String where){
        Record record = new Record(table);
        Record.Sync syncstate = Record.Sync.SYNC;
        String sql = "select * from " + table;
        Cursor cursor = null;

        if(!where.isEmpty()){
            sql += (" where " + where);
        }
        try{
            getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if(!cursor.moveToFirst())
                return null;

            int count = cursor.getColumnCount();
            for(int i = 0 ; i < count; i++){
                String field = cursor.getColumnName(i);
                String value = cursor.getString(i);
                
                // The sync column becomes the Sync state instead of going through setValue; its
                // text must be a Sync constant name, or valueOf throws and the method returns
                // null.
                if (field.equals(Table.SYNC)) {
                    syncstate = Record.Sync.valueOf(value);
                }else{
                    record.setValue(field, value);
                }
            }
            
            // These must follow the loop: each setValue call forced the state to SYNC and changed
            // to true, so these two lines restore the stored state and mark the record unmodified.
            record.setSyncState(syncstate);
            record.setChanged(false);
        }catch(Exception e){
            e.printStackTrace();
            logger.warn("ADBMananger {}", e.getMessage());
            return null;
        }finally{
            if (cursor != null){
                cursor.close();
            }
        }

        return record;
    }

    /**
     * 查询多条记录
     * @param table
     * @return
     */
    public List<Record> getRecords(String table, String where){
        List<Record> list = new ArrayList<Record>();
        String sql = "select distinct * from " + table;
        if (where != null && !where.isEmpty()){
            sql += " where " + where;
        }
        Cursor cursor = null;

        try{
            getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            int count = cursor.getColumnCount();

            while(cursor.moveToNext()){
                Record record = new Record(table);
                Record.Sync syncstate = Record.Sync.SYNC;
                for(int i = 0 ; i < count; i++){
                    String field = cursor.getColumnName(i);
                    String value = cursor.getString(i);
                    if (field.equals(Table.SYNC)) {
                        syncstate = Record.Sync.valueOf(value);
                    }else{
                        record.setValue(field, value);
                    }
                }
                
                record.setSyncState(syncstate);
                record.setChanged(false);
                list.add(record);
            }
        }catch(Exception e){
            e.printStackTrace();
            logger.warn("ADBMananger {}", e.getMessage());
        }finally{
            if (cursor != null){
                cursor.close();
            }
        }

        return list;
    }
    
    /**
     * Groups duplicates by the column named table + "id", so for table "order" the column is
     * "orderid".
     */
    public List<Record> getRecords(String table, String where, boolean replaceUplicate){
        return getRecords(table, where, replaceUplicate, table + "id");
    }
    
    /**
     * Can remove duplicates before reading: for each distinct value of groupbyteWhere, only the
     * row with the largest _id survives, e.g. rows with _id 3, 7 and 9 sharing one key leave only
     * 9. The delete and the read share one transaction, so if anything fails the delete is rolled
     * back and the list holds whatever was read before the failure.
     */
    public List<Record> getRecords(String table, String where, boolean replaceUplicate, String groupbyteWhere){
        getReadableDatabase();
        db.beginTransaction();
        
        List<Record> list = new ArrayList<Record>();
        String sql = "select distinct * from " + table;
        if (where != null && !where.isEmpty()){
            sql += " where " + where;
        }
        Cursor cursor = null;
        
        try{
            if(replaceUplicate){
                String deleteSql = "delete from " + table + " where _id not in (select max(_id) from " + table + " group by " + groupbyteWhere + ")";
                db.execSQL(deleteSql);
            }
            
            cursor = db.rawQuery(sql, null);
            int count = cursor.getColumnCount();

            while(cursor.moveToNext()){
                Record record = new Record(table);
                Record.Sync syncstate = Record.Sync.SYNC;
                for(int i = 0 ; i < count; i++){
                    String field = cursor.getColumnName(i);
                    String value = cursor.getString(i);
                    if (field.equals(Table.SYNC)) {
                        syncstate = Record.Sync.valueOf(value);
                    }else{
                        record.setValue(field, value);
                    }
                }
                
                record.setSyncState(syncstate);
                record.setChanged(false);
                list.add(record);
            }
            
            // Commits the delete only after all rows were read without error.
            db.setTransactionSuccessful();
        }catch(Exception e){
            e.printStackTrace();
            logger.warn("ADBMananger {}", e.getMessage());
        }finally{
            if (cursor != null){
                cursor.close();
            }
            
            db.endTransaction();
        }

        return list;
    }

    /**
     * 查询数据
     * @param table   表名
     * @param fields  字段
     * @param where   where条件
     * @return
     */
    public Map<String,String>  getValues(String table,String[] fields, String where){
        Map<String,String> data = new HashMap<String, String>();
        StringBuffer sb = new  StringBuffer("select ");
        for(String field : fields){
            sb.append(field).append(",");
        }

        // Drops the comma appended after the last field, e.g. "select a,b," becomes "select a,b".
        sb.replace(sb.length()-1, sb.length(), "");
        sb.append(" from ").append(table);
        if(where != null && where.length() > 0){
            sb.append(" where ").append(where);
        }

        Cursor cursor = null;
        try{
            cursor = rawQuery(sb.toString(), null);
            if(cursor.moveToFirst()){
                for(int i = 0;i < fields.length; i ++){
                    String field = fields[i];
                    // Columns come back in select order, so index i matches fields[i]; keys are
                    // the field strings as passed, including any expression text.
                    String value = cursor.getString(i);
                    data.put(field, value);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            logger.warn("ADBMananger {}", e.getMessage());
        }finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 查询数据
     * @param table   表名
     * @param fields  字段
     * @param where   where条件
     * @return
     */
    public List<Map<String,String>>  getValuesList(String table,String[] fields, String where){

        List<Map<String, String>> datas = new ArrayList<Map<String,String>>();
        StringBuffer sb = new  StringBuffer("select distinct ");
        for(String field : fields){
            sb.append(field).append(",");
        }

        sb.replace(sb.length()-1, sb.length(), "");
        sb.append(" from ").append(table);
        if(where != null && where.length() > 0){
            sb.append(" where ").append(where);
        }
        Cursor cursor = null;
        
        try{
            cursor = rawQuery(sb.toString(), null);
            while(cursor.moveToNext()){
                Map<String,String> data = new HashMap<String, String>();
                for(int i = 0;i < fields.length; i ++){
                    String field = fields[i];
                    String value = cursor.getString(i);
                    data.put(field, value);
                }
                datas.add(data);
            }
        }catch(Exception e){
            e.printStackTrace();
            logger.warn("ADBMananger {}", e.getMessage());
        }finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * 查询一个字段的值
     * @param table
     * @param field
     * @param where
     * @return
     */
    public String  getValue(String table, String field, String where){
        String value = "";
        String sql = "select " + field + " from " + table + " where " + where;
        Cursor cursor = null;
        
        try{
            cursor = rawQuery(sql, null);
            if(cursor.moveToFirst()){
                 value = cursor.getString(0);
            }
        }catch(Exception e){
            logger.warn("ADBMananger {}", e.getMessage());
            return "";
        }finally{
            if (cursor != null){
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Deletes each record by _id inside one transaction: an exception rolls back every delete in
     * the batch and is only logged. delete(Record) skips records that have no _id.
     */
    public void deleteRecords(List<Record> records){
        if (records == null || records.size() == 0){
            return;
        }
        
        getWriteableDatabase();
        db.beginTransaction();
        
        try{
            for(Record record:records){
                delete(record);
            }
            
            db.setTransactionSuccessful();
        }catch(Exception e){
            e.printStackTrace();
            logger.warn("ADBMananger {}", e.getMessage());
        }finally{
            db.endTransaction();
        }
    }

    /**
     * getString returns "" when _id is absent, and then nothing is deleted.
     */
    public void delete(Record record){
        getWriteableDatabase();
        String table = record.getTable();
        String _id = record.getString("_id");
        if(!_id.isEmpty()){
            delete(table, "_id=?", new String[]{_id});
        }
    }

    public void delete(String table, String whereClause, String[] whereArgs){
        getWriteableDatabase();
        db.delete(table, whereClause, whereArgs);
    }

    /**
     * 更新记录
     */
    public void updateById(Record record){
        getWriteableDatabase();
        if(record != null){
            String _id = record.getString("_id");
            update(record, "_id=?", new String[]{_id});
        }
    }

    /**
     * Updates or inserts each record separately, with no enclosing transaction.
     */
    public void updateRecords(List<Record> records){
        getWriteableDatabase();
        for(Record record:records){
            updateById(record);
        }
    }

    /**
     * Acts as an upsert. If no row matches whereClause with whereArgs, the record is inserted; if
     * rows match and the record is marked changed, its non-null fields overwrite all of them.
     * Matching rows are left alone when the record is unchanged. whereClause must be non-null, and
     * an empty one matches the whole table.
     */
    public void update(Record record,String whereClause, String[] whereArgs){
        getWriteableDatabase();
        String table = record.getTable();
        String sql = "select * from " + table;
        if(!whereClause.isEmpty()){
            sql += (" where " + whereClause );
        }
        Cursor cursor = null;

        try{
            getWriteableDatabase();
            cursor = db.rawQuery(sql, whereArgs);
            // The count only decides between insert and update; the fetched rows themselves are
            // never read.
            if(cursor.getCount() == 0){
                insert(record);
            }else if(record.isChanged()){
                ContentValues values = new ContentValues();
                Iterator<String> iter = record.getFields().iterator();
                while(iter.hasNext()){
                    String field = iter.next();
                    String value = record.getString(field);
                    if(value != null){
                        values.put(field, value);
                    }
                }
                update(table, values, whereClause, whereArgs);
            }
        }catch(Exception e){
            e.printStackTrace();
            logger.warn("ADBMananger {}", e.getMessage());
        }finally{
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns the number of rows affected.
     */
    public int update(String table ,ContentValues values, String whereClause, String[] whereArgs){
        getWriteableDatabase();
        return db.update(table, values, whereClause, whereArgs);
    }

    /**
     * True when at least one row matches where, or, with an empty where, when the table has any
     * row. Uses db as last fetched, without refreshing it.
     */
    public boolean contain(String table ,String where){
        String sql;
        if (TextUtils.isEmpty(where)){
            sql = "select count(1) from " + table;
        }else{
            sql = "select count(1) from " + table + " where " + where;
        }
        
        Cursor cursor = db.rawQuery(sql, null);
        boolean find = false;
        if (cursor.moveToNext()){
            int count = cursor.getInt(0);
            if(count>0){
                find = true;
            }
        }
        
        cursor.close();
        return find;
    }

    /**
     * The caller owns the returned cursor and must close it; the methods here close theirs in
     * finally blocks.
     */
    public Cursor rawQuery(String sql,String[] selectionArgs) {
        getWriteableDatabase();
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Closes the current handle; later calls that refresh db obtain it again from the helper.
     */
    public void close(){
        db.close();
    }

    /**
     * Exposes the refreshed writable handle for operations this class does not wrap.
     */
    public SQLiteDatabase getDB() {
        getWriteableDatabase();
        return db;
    }

}
