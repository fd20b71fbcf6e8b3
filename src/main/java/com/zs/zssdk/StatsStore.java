/*
 * Stores records of four kinds (phone, base, event, page) in four SQLite tables and hands them
 * back in batches so that they can be deleted once used. The insert, query, trim and deleteFirst
 * methods all go through the static handle SdkDatabase.database, and they do nothing or return
 * null while it is null. Each query method reads at most ten rows and leaves the id of the last
 * row it read in a static field. The matching trim method deletes up to that id, so a query must
 * run before its trim. When a trim or deleteFirst method finds its table empty, it wipes the table
 * and resets the table's autoincrement counter.
 */
package com.zs.zssdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import model.BaseRecord;
import model.EventRecord;
import model.PageRecord;
import model.PhoneRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances have no fields of their own. All state is in the static ids below and the shared
 * database handle, so separate StatsStore objects see and change the same batch bounds.
 */
public class StatsStore {

    // Highest id handed out by the last batch of each query method, or -1 when it handed out none.
    private static volatile long lastBaseReadId = -1;
    private static volatile long lastEventReadId = -1;
    private static volatile long lastPageReadId = -1;
    private static volatile long lastPhoneReadId = -1;

    // ===================== WRITE OPERATIONS =====================

    public void insertPhone(PhoneRecord phone) {
        // Copies each getter into the column of the same short name and inserts one row into
        // sdkphone. The id column is not put here, so the table supplies its value. The row id
        // returned by insert, -1 on error, is not used, and with no database the record is dropped
        // without notice.
        if (SdkDatabase.database != null) {
            ContentValues cv = new ContentValues();
            cv.put("ver", phone.getVer());
            cv.put("ai", phone.getAi());
            cv.put("bd", phone.getBd());
            cv.put("cpu", phone.getCpu());
            cv.put("md", phone.getMd());
            cv.put("mf", phone.getMf());
            cv.put("dp", phone.getDp());
            cv.put("gv", phone.getGv());
            cv.put("pd", phone.getPd());
            cv.put("res", phone.getRes());
            cv.put("sv", phone.getSv());
            cv.put("im", phone.getIm());
            cv.put("nb", phone.getNb());
            cv.put("mc", phone.getMc());
            cv.put("ni", phone.getNi());
            cv.put("ssn", phone.getSsn());
            cv.put("nwt", phone.getNwt());
            cv.put("lat", phone.getLat());
            cv.put("lng", phone.getLng());
            cv.put("ar", phone.getAr());
            cv.put("ip", phone.getIp());
            cv.put("ak", phone.getAk());
            cv.put("av", phone.getAv());
            cv.put("avc", phone.getAvc());
            cv.put("cl", phone.getCl());
            cv.put("ui", phone.getUi());
            cv.put("lt", phone.getLt());
            cv.put("nt", phone.getNt());
            cv.put("ls", phone.getLs());
            cv.put("di", phone.getDi());
            cv.put("dis", phone.getDis());
            cv.put("dio", phone.getDio());
            cv.put("dios", phone.getDios());
            cv.put("pte", phone.getPte());
            cv.put("ct", phone.getCt());
            cv.put("tz", phone.getTz());
            cv.put("os", phone.getOs());
            cv.put("cty", phone.getCty());
            cv.put("lgg", phone.getLgg());
            cv.put("pn", phone.getPn());
            cv.put("sdkt", phone.getSdkt());
            cv.put("sdkv", phone.getSdkv());

            SdkDatabase.database.insert("sdkphone", null, cv);
        }
    }

    public void insertBase(BaseRecord base) {
        // Writes a row to sdkbase in the same way as insertPhone, using a smaller column set. It
        // returns without a result or error when there is no database.
        if (SdkDatabase.database != null) {
            ContentValues cv = new ContentValues();
            cv.put("ver", base.getVer());
            cv.put("ak", base.getAk());
            cv.put("nwt", base.getNwt());
            cv.put("ls", base.getLs());
            cv.put("di", base.getDi());
            cv.put("nt", base.getNt());
            cv.put("lat", base.getLat());
            cv.put("lng", base.getLng());
            cv.put("ip", base.getIp());
            cv.put("ut", base.getUt());
            cv.put("ui", base.getUi());
            cv.put("lt", base.getLt());
            cv.put("pte", base.getPte());
            cv.put("ar", base.getAr());

            SdkDatabase.database.insert("sdkbase", null, cv);
        }
    }

    public void insertEvent(EventRecord event) {
        // Adds one row to sdkevent. Here ct and cv are the only columns that differ from the base
        // set.
        if (SdkDatabase.database != null) {
            ContentValues cv = new ContentValues();
            cv.put("ver", event.getVer());
            cv.put("ak", event.getAk());
            cv.put("ls", event.getLs());
            cv.put("di", event.getDi());
            cv.put("nt", event.getNt());
            cv.put("ct", event.getCt());
            cv.put("cv", event.getCv());
            cv.put("ui", event.getUi());
            cv.put("lt", event.getLt());
            cv.put("pte", event.getPte());

            SdkDatabase.database.insert("sdkevent", null, cv);
        }
    }

    public void insertPage(PageRecord page) {
        // Adds one row to sdkpage. Of its columns, pn, ps, pt and rf are read back only by
        // queryPages.
        if (SdkDatabase.database != null) {
            ContentValues cv = new ContentValues();
            cv.put("ver", page.getVer());
            cv.put("ui", page.getUi());
            cv.put("ak", page.getAk());
            cv.put("ls", page.getLs());
            cv.put("di", page.getDi());
            cv.put("nt", page.getNt());
            cv.put("pn", page.getPn());
            cv.put("ps", page.getPs());
            cv.put("pt", page.getPt());
            cv.put("rf", page.getRf());
            cv.put("lt", page.getLt());
            cv.put("pte", page.getPte());

            SdkDatabase.database.insert("sdkpage", null, cv);
        }
    }

    // ===================== QUERY OPERATIONS =====================

    public List<BaseRecord> queryBase() {
        // Returns null both when there is no database and when sdkbase has no rows, and otherwise
        // a list of one to ten records. Callers must therefore handle null; they never get an
        // empty list.
        SQLiteDatabase db = SdkDatabase.database;
        // lastBaseReadId is not touched on this path, so a later trimBase still uses the bound
        // left by the previous batch.
        if (db == null) return null;

        List<BaseRecord> results = new ArrayList<>();
        // The select has no ORDER BY, so rows come in whatever order SQLite returns them. The trim
        // methods look at the first row of the same kind of select.
        Cursor cursor = db.rawQuery("select * from sdkbase", null);
        int total = cursor.getCount();
        int count = 0;

        if (total > 0) {
            // moveToNext runs before the count test, so on the eleventh pass the cursor moves once
            // more before the loop stops, and that row is not read. With 25 rows the loop builds
            // ten records and ends with count at 10.
            while (cursor.moveToNext() && count < 10) {
                BaseRecord base = new BaseRecord();
                base.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                base.setAk(cursor.getString(cursor.getColumnIndex("ak")));
                base.setNwt(cursor.getString(cursor.getColumnIndex("nwt")));
                base.setLs(cursor.getString(cursor.getColumnIndex("ls")));
                base.setDi(cursor.getString(cursor.getColumnIndex("di")));
                base.setNt(cursor.getString(cursor.getColumnIndex("nt")));
                base.setLat(cursor.getString(cursor.getColumnIndex("lat")));
                base.setLng(cursor.getString(cursor.getColumnIndex("lng")));
                base.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                base.setUt(cursor.getString(cursor.getColumnIndex("ut")));
                base.setUi(cursor.getString(cursor.getColumnIndex("ui")));
                base.setLt(cursor.getString(cursor.getColumnIndex("lt")));
                base.setAr(cursor.getString(cursor.getColumnIndex("ar")));
                // This is overwritten on each row, so after the loop it holds the id of the last
                // record added. For example, it is 10 for rows 1 to 10, or 6 when only ids 3 to 6
                // exist.
                lastBaseReadId = cursor.getLong(cursor.getColumnIndex("id"));
                results.add(base);
                count++;
            }
            cursor.close();
            return results;
        } else {
            cursor.close();
            // Resetting to -1 makes a later trimBase use a bound of min(id + 10, 0) = 0, so that
            // call deletes only rows whose id is below 0.
            lastBaseReadId = -1;
            return null;
        }
    }

    public List<EventRecord> queryEvents() {
        // Follows the same batch rules as queryBase, applied to sdkevent: null for no database or
        // no rows, otherwise up to ten records.
        SQLiteDatabase db = SdkDatabase.database;
        if (db == null) return null;

        List<EventRecord> results = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from sdkevent", null);
        int total = cursor.getCount();
        int count = 0;

        if (total > 0) {
            while (cursor.moveToNext() && count < 10) {
                EventRecord event = new EventRecord();
                event.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                event.setAk(cursor.getString(cursor.getColumnIndex("ak")));
                event.setLs(cursor.getString(cursor.getColumnIndex("ls")));
                event.setDi(cursor.getString(cursor.getColumnIndex("di")));
                event.setNt(cursor.getString(cursor.getColumnIndex("nt")));
                event.setCt(cursor.getString(cursor.getColumnIndex("ct")));
                event.setCv(cursor.getString(cursor.getColumnIndex("cv")));
                event.setUi(cursor.getString(cursor.getColumnIndex("ui")));
                event.setLt(cursor.getString(cursor.getColumnIndex("lt")));
                // With three event rows, ids 8, 9 and 10, this ends at 10 and results holds three
                // records. trimEvents would then use min(18, 11) = 11 and delete all three.
                lastEventReadId = cursor.getLong(cursor.getColumnIndex("id"));
                results.add(event);
                count++;
            }
            cursor.close();
            return results;
        } else {
            cursor.close();
            // Any earlier batch bound is dropped here, so trimEvents after an empty read removes
            // nothing with an id of 0 or more.
            lastEventReadId = -1;
            return null;
        }
    }

    public List<PageRecord> queryPages() {
        // Reads up to ten sdkpage rows into PageRecord objects and records the last id. It returns
        // null for a missing database or an empty table.
        SQLiteDatabase db = SdkDatabase.database;
        if (db == null) return null;

        List<PageRecord> results = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from sdkpage", null);
        int total = cursor.getCount();
        int count = 0;

        if (total > 0) {
            while (cursor.moveToNext() && count < 10) {
                PageRecord page = new PageRecord();
                page.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                page.setUi(cursor.getString(cursor.getColumnIndex("ui")));
                page.setAk(cursor.getString(cursor.getColumnIndex("ak")));
                page.setLs(cursor.getString(cursor.getColumnIndex("ls")));
                page.setDi(cursor.getString(cursor.getColumnIndex("di")));
                page.setNt(cursor.getString(cursor.getColumnIndex("nt")));
                page.setPn(cursor.getString(cursor.getColumnIndex("pn")));
                page.setPs(cursor.getString(cursor.getColumnIndex("ps")));
                page.setPt(cursor.getString(cursor.getColumnIndex("pt")));
                page.setRf(cursor.getString(cursor.getColumnIndex("rf")));
                page.setLt(cursor.getString(cursor.getColumnIndex("lt")));
                // With 12 page rows, ids 1 to 12, this stops at 10. Rows 11 and 12 stay for the
                // next batch.
                lastPageReadId = cursor.getLong(cursor.getColumnIndex("id"));
                results.add(page);
                count++;
            }
            cursor.close();
            return results;
        } else {
            cursor.close();
            // Clears the page bound so that trimPages cannot remove rows from an earlier, already
            // deleted batch.
            lastPageReadId = -1;
            return null;
        }
    }

    public List<PhoneRecord> queryPhones() {
        // The batch rules are the same as in the other query methods. Only the PhoneRecord columns
        // copied back differ.
        SQLiteDatabase db = SdkDatabase.database;
        if (db == null) return null;

        List<PhoneRecord> results = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from sdkphone", null);
        int total = cursor.getCount();
        int count = 0;

        if (total > 0) {
            // At most ten rows are copied per call. The eleventh and later rows are left in
            // sdkphone for a later call after trimPhones.
            while (cursor.moveToNext() && count < 10) {
                PhoneRecord phone = new PhoneRecord();
                phone.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                phone.setAi(cursor.getString(cursor.getColumnIndex("ai")));
                phone.setBd(cursor.getString(cursor.getColumnIndex("bd")));
                phone.setCpu(cursor.getString(cursor.getColumnIndex("cpu")));
                phone.setMd(cursor.getString(cursor.getColumnIndex("md")));
                phone.setMf(cursor.getString(cursor.getColumnIndex("mf")));
                phone.setDp(cursor.getString(cursor.getColumnIndex("dp")));
                phone.setGv(cursor.getString(cursor.getColumnIndex("gv")));
                phone.setPd(cursor.getString(cursor.getColumnIndex("pd")));
                phone.setRes(cursor.getString(cursor.getColumnIndex("res")));
                phone.setIm(cursor.getString(cursor.getColumnIndex("im")));
                phone.setNb(cursor.getString(cursor.getColumnIndex("nb")));
                phone.setMc(cursor.getString(cursor.getColumnIndex("mc")));
                phone.setNi(cursor.getString(cursor.getColumnIndex("ni")));
                phone.setSsn(cursor.getString(cursor.getColumnIndex("ssn")));
                phone.setNwt(cursor.getString(cursor.getColumnIndex("nwt")));
                phone.setLat(cursor.getString(cursor.getColumnIndex("lat")));
                phone.setLng(cursor.getString(cursor.getColumnIndex("lng")));
                phone.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                phone.setAk(cursor.getString(cursor.getColumnIndex("ak")));
                phone.setAv(cursor.getString(cursor.getColumnIndex("av")));
                phone.setAvc(cursor.getString(cursor.getColumnIndex("avc")));
                phone.setCl(cursor.getString(cursor.getColumnIndex("cl")));
                phone.setUi(cursor.getString(cursor.getColumnIndex("ui")));
                phone.setLt(cursor.getString(cursor.getColumnIndex("lt")));
                phone.setNt(cursor.getString(cursor.getColumnIndex("nt")));
                phone.setLs(cursor.getString(cursor.getColumnIndex("ls")));
                phone.setDi(cursor.getString(cursor.getColumnIndex("di")));
                phone.setDis(cursor.getString(cursor.getColumnIndex("dis")));
                phone.setDio(cursor.getString(cursor.getColumnIndex("dio")));
                phone.setDios(cursor.getString(cursor.getColumnIndex("dios")));
                phone.setCt(cursor.getString(cursor.getColumnIndex("ct")));
                phone.setAr(cursor.getString(cursor.getColumnIndex("ar")));
                phone.setSv(cursor.getString(cursor.getColumnIndex("sv")));
                phone.setTz(cursor.getString(cursor.getColumnIndex("tz")));
                phone.setOs(cursor.getString(cursor.getColumnIndex("os")));
                phone.setCty(cursor.getString(cursor.getColumnIndex("cty")));
                phone.setLgg(cursor.getString(cursor.getColumnIndex("lgg")));
                phone.setPn(cursor.getString(cursor.getColumnIndex("pn")));
                phone.setSdkt(cursor.getString(cursor.getColumnIndex("sdkt")));
                phone.setSdkv(cursor.getString(cursor.getColumnIndex("sdkv")));
                // This id is what trimPhones compares against. Without a queryPhones call first,
                // it stays at -1 or at an older batch's value.
                lastPhoneReadId = cursor.getLong(cursor.getColumnIndex("id"));
                results.add(phone);
                count++;
            }
            cursor.close();
            return results;
        } else {
            cursor.close();
            lastPhoneReadId = -1;
            return null;
        }
    }

    // ===================== DELETE OPERATIONS =====================

    public void deleteFirstPhone() {
        // Deletes only the first row the unordered select returns, one row per call. It ignores
        // lastPhoneReadId, so this row may or may not have been handed out by queryPhones.
        if (SdkDatabase.database != null) {
            Cursor cursor = SdkDatabase.database.rawQuery("select * from sdkphone", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The id is read as a string and parsed into an int before it is passed back to
                // delete as text.
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                SdkDatabase.database.delete("sdkphone", "id = ?", new String[]{String.valueOf(id)});
            } else {
                // An empty table is still wiped so that resetSequence sets its counter back to 0.
                // For a table that uses AUTOINCREMENT, the next insert then gets id 1.
                clearTable(SdkDatabase.database, "sdkphone");
            }
            // The cursor is closed only after the delete, because the id was read from it.
            cursor.close();
        }
    }

    public void trimPhones() {
        // Should follow a queryPhones call that returned a batch. With lastPhoneReadId at -1, the
        // bound becomes 0.
        if (SdkDatabase.database != null) {
            Cursor cursor = SdkDatabase.database.rawQuery("select * from sdkphone", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                // The cut-off is the first row's id plus 10, so with a first id of 37 every row
                // with id below 47 is removed, which is ids 37 to 46, ten rows when the ids have
                // no gaps. This matches the ten rows a query method hands out in one batch. None
                // past the last row handed out by queryPhones is removed.
                long bound = Math.min(id + 10L, lastPhoneReadId + 1);
                // The id + 10L sum is done in long, so a first id near the int maximum does not
                // wrap. The bound is passed as a string argument.
                SdkDatabase.database.delete("sdkphone", "id < ?", new String[]{String.valueOf(bound)});
            } else {
                clearTable(SdkDatabase.database, "sdkphone");
            }
            cursor.close();
        }
    }

    public void trimBase() {
        // Example: queryBase returned ids 3 to 6, so lastBaseReadId is 6. The first id is 3, the
        // bound is min(13, 7) = 7, and ids 3 to 6 are deleted, while a row 7 inserted after the
        // query stays.
        if (SdkDatabase.database != null) {
            Cursor cursor = SdkDatabase.database.rawQuery("select * from sdkbase", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                // Rows with id below the first id plus 10 are removed, but none past the last row
                // handed out by queryBase, so rows recorded after that batch are kept.
                long bound = Math.min(id + 10L, lastBaseReadId + 1);
                SdkDatabase.database.delete("sdkbase", "id < ?", new String[]{String.valueOf(bound)});
            } else {
                // Reached only when sdkbase has no rows. It resets the sequence but leaves
                // lastBaseReadId as it was.
                clearTable(SdkDatabase.database, "sdkbase");
            }
            cursor.close();
        }
    }

    public void deleteFirstPage() {
        // Removes the single page row that the select returns first, even if queryPages has not
        // yet handed it out.
        if (SdkDatabase.database != null) {
            Cursor cursor = SdkDatabase.database.rawQuery("select * from sdkpage", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                SdkDatabase.database.delete("sdkpage", "id = ?", new String[]{String.valueOf(id)});
            } else {
                clearTable(SdkDatabase.database, "sdkpage");
            }
            cursor.close();
        }
    }

    public void trimPages() {
        // With lastPageReadId at 14 and a first id of 5, the bound is min(15, 15) = 15. If only
        // ids 5 to 8 had been read, the bound would be 9.
        if (SdkDatabase.database != null) {
            Cursor cursor = SdkDatabase.database.rawQuery("select * from sdkpage", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                // Same rule as the other trim methods: with a first id of 5, ids 5 to 14 are
                // deleted, but none past the last row handed out by queryPages.
                long bound = Math.min(id + 10L, lastPageReadId + 1);
                // The rows are removed by a single delete statement. No per-row loop is needed,
                // because the bound already fixes the range.
                SdkDatabase.database.delete("sdkpage", "id < ?", new String[]{String.valueOf(bound)});
            } else {
                clearTable(SdkDatabase.database, "sdkpage");
            }
            cursor.close();
        }
    }

    public void deleteFirstEvent() {
        // Deletes one event row by its id. Calling it ten times removes about as many rows as one
        // trimEvents call, but without the batch bound.
        if (SdkDatabase.database != null) {
            Cursor cursor = SdkDatabase.database.rawQuery("select * from sdkevent", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                SdkDatabase.database.delete("sdkevent", "id = ?", new String[]{String.valueOf(id)});
            } else {
                clearTable(SdkDatabase.database, "sdkevent");
            }
            cursor.close();
        }
    }

    public void trimEvents() {
        // If queryEvents last saw an empty table, lastEventReadId is -1 and this call deletes no
        // row with an id of 0 or more.
        if (SdkDatabase.database != null) {
            Cursor cursor = SdkDatabase.database.rawQuery("select * from sdkevent", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                // The first ten ids from the lowest row returned are removed in one delete, but
                // none past the last row handed out by queryEvents.
                long bound = Math.min(id + 10L, lastEventReadId + 1);
                // Rows inserted after the last queryEvents have ids above lastEventReadId, so this
                // delete does not reach them.
                SdkDatabase.database.delete("sdkevent", "id < ?", new String[]{String.valueOf(bound)});
            } else {
                clearTable(SdkDatabase.database, "sdkevent");
            }
            cursor.close();
        }
    }

    /**
     * 清空数据库表，并将表对应的自增字段重置为初始值
     *
     * @param db        数据库对象
     * @param tableName 表名
     */
    public void clearTable(SQLiteDatabase db, String tableName) {
        // tableName is joined straight into the SQL text, so it must be a plain table name. Each
        // caller here passes a fixed literal.
        String sql = "DELETE FROM " + tableName + ";";
        db.execSQL(sql);
        // The counter is reset after the delete so that it is cleared only once the table holds no
        // rows.
        resetSequence(db, tableName);
    }

    /**
     * 将表对应的自增字段重置为初始值
     *
     * @param db        数据库对象
     * @param tableName 表名
     */
    private void resetSequence(SQLiteDatabase db, String tableName) {
        // Binds the table name as a parameter. A table with no row in sqlite_sequence is left
        // unchanged by this update.
        String sql = "update sqlite_sequence set seq=0 where name=?";
        db.execSQL(sql, new Object[]{tableName});
    }
}
