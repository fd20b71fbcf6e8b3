/*
 * Reads and writes rows of the SELF_CREATE table through the db handle and columns array inherited
 * from DbTableBase. Inserts and updates map GalsaLixItem fields to column values, storing pictures
 * as one space-separated CONPIC string that queryItems splits back into a list. Updates and
 * deletes match on _id, while findId rebuilds a WHERE clause from an item's fields and a rowid to
 * read back the _id an insert produced. The query methods catch failures and report them as null,
 * an empty string or false instead of throwing.
 */
package app.galsalix;

import android.content.ContentValues;
import android.database.Cursor;

import com.veldania.priritor.module.GalsaLixItem;

import java.util.ArrayList;
import java.util.List;

public final class GalsaLixTableDBHelper extends DbTableBase {
	/**
	 * Shared selection for update and delete, binding the item's _id as its one argument.
	 */
	private static String idWhereClause = "_id=?";

	public final long insertItem(final GalsaLixItem sci) {
		ContentValues values = new ContentValues();

		values.put("IDS", sci.id());
		values.put("TITLE", sci.title());
		values.put("KEYWORD", sci.keyword());
		values.put("SRPID", sci.srpId());
		values.put("MD5", sci.md5());
		values.put("COLUMN_TYPE", Long.valueOf(sci.column_type()));
		values.put("NAME", sci.column_name());
		values.put("CONTENT", sci.content());
		values.put("CONPIC", sci.conpic());
		values.put("PUBTIME", sci.pubtime());
		// New rows always get status 4, whatever the item holds; updateItem writes sci.status()
		// instead.
		values.put("STATUS", Integer.valueOf(4));

		// Returns the new rowid, or -1 if the insert fails.
		return db.insert("SELF_CREATE", null, values);
	}

	/** 
	 * 直接根据实体类删除信息
	 */
	public final long deleteItem(final GalsaLixItem sci) {
		// Concatenating with "" binds the _id as text.
		String[] whereArgs = {sci._id() + ""};
		return db.delete("SELF_CREATE", idWhereClause, whereArgs);
	}
	
	public final void clearAll() {
		// A null where clause deletes every row but keeps the table.
		db.delete("SELF_CREATE", null, null);
	}

	/**
	 * 查询所有自建订阅和自建栏目
	 */
	public final List<GalsaLixItem> queryItems(final String column_type,
			String Key, String key1) {
		List<GalsaLixItem> res = new ArrayList<GalsaLixItem>();

		String wheres = null;
		String[] args =null;
		// A column_type of "0" means no filter, so all rows are returned. Any other value filters
		// by type: for example "2" with a null Key gives COLUMN_TYPE=? with args ["2"].
		if(!"0".equals(column_type)){
			if (Key == null) {
				args = new String[] { column_type };
				wheres = "COLUMN_TYPE=?";
			} else {
				args = new String[] { column_type, Key, key1 };
				// Rows of this type whose keyword is either Key or key1.
				wheres = "COLUMN_TYPE=? and (KEYWORD=? or KEYWORD=?)";
			}
		}

		Cursor cursor = null;

		try {
			cursor = db.query("SELF_CREATE", columns, wheres, args, null,
					null, null);
			// Values are read by position, so the order of the inherited columns array decides
			// which field gets which value; reordering it would silently mix fields.
			while (cursor.moveToNext()) {
				GalsaLixItem sci = new GalsaLixItem();
				sci.set_id(cursor.getString(0));
				sci.setId(cursor.getString(1));
				sci.setTitle(cursor.getString(7));// title
				sci.setKeyword(cursor.getString(2));// keyword
				sci.setSrpId(cursor.getString(3));// srpid
				sci.setMd5(cursor.getString(4));// md5
				sci.setColumn_name(cursor.getString(5));// name
				sci.setColumn_type(cursor.getLong(6));// type
				sci.setContent(cursor.getString(8));// content
				sci.setPubtime(cursor.getString(10));// pubtime
				sci.setStatus(cursor.getInt(11));
				
				// A null CONPIC gives an empty picture list.
				sci.setConpics(splitPics(cursor.getString(9)));
				res.add(sci);
			}
		} catch (Exception e) {
			// Any failure while querying or reading returns null and discards rows already read,
			// so callers never get a partial list.
			return null;
		} finally {
			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return res;
	}
	
	/**
	 * Returns the _id of the row that matches rowid and the listed fields, or an empty string when
	 * none matches or the query fails.
	 */
	public final String findId(GalsaLixItem sci, long rowid) {
		StringBuilder wheres = new StringBuilder();
		
		// Binding rowid picks out the row just inserted; the other fields must also be equal, and a
		// null field is matched with "is null".
		List<String> argList = new ArrayList<String>();
		appendCond(wheres, argList, "TITLE", sci.title());
		appendCond(wheres, argList, "KEYWORD", sci.keyword());
		appendCond(wheres, argList, "SRPID", sci.srpId());
		appendCond(wheres, argList, "MD5", sci.md5());
		appendCond(wheres, argList, "NAME", sci.column_name());
		appendCond(wheres, argList, "CONTENT", sci.content());
		appendCond(wheres, argList, "PUBTIME", sci.pubtime());
		appendCond(wheres, argList, "rowid", String.valueOf(rowid));
		String[] args = argList.toArray(new String[argList.size()]);

		String id = "";

		Cursor cursor = null;
		try {
		// The single projection string "rowid, _id" is placed verbatim into the SELECT, giving two
		// columns, so index 1 is _id.
		cursor = db.query("SELF_CREATE", new String[]{"rowid, _id"}, wheres.toString(), args, null, null, null);
		if(cursor.moveToFirst()){
			// Only the first matching row is read.
			id = cursor.getString(1);
		}
		} catch(Exception e){
			// 查询失败时返回空字符串
		}finally {
			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return id;
	}

	public final long updateItem(final GalsaLixItem sci) {
		ContentValues values = new ContentValues();

		values.put("IDS", sci.id());
		values.put("TITLE", sci.title());
		values.put("KEYWORD", sci.keyword());
		values.put("SRPID", sci.srpId());
		values.put("MD5", sci.md5());
		values.put("COLUMN_TYPE", Long.valueOf(sci.column_type()));
		values.put("NAME", sci.column_name());
		values.put("CONTENT", sci.content());
		values.put("CONPIC", sci.conpic());
		values.put("PUBTIME", sci.pubtime());
		// Unlike insertItem, the item's own status is written back.
		values.put("STATUS", Integer.valueOf(sci.status()));
		
		String[] whereArgs = { sci._id() + "" };
		// Returns the number of rows changed, 0 when no row has that _id.
		return db.update("SELF_CREATE", values, idWhereClause, whereArgs);
	}

	/**
	 * Joins conditions with " and " and adds an argument only for non-null values, keeping
	 * placeholders and arguments aligned. For example, title "A" then a null keyword gives TITLE=?
	 * and KEYWORD is null with args ["A"].
	 */
	private static void appendCond(StringBuilder wheres, List<String> args, String col, String val) {
		if (wheres.length() > 0) {
			wheres.append(" and ");
		}
		if (val == null) {
			wheres.append(col).append(" is null");
		} else {
			wheres.append(col).append("=?");
			args.add(val);
		}
	}

	// 根据空格分割图片信息
	private static List<String> splitPics(String str) {
		List<String> res = new java.util.ArrayList<String>();
		if (str != null && str.length() > 0) {
			// Trims, then splits on single spaces, so "a b " gives [a, b], while "a  b" gives [a,
			// "", b].
			for (final String pic : str.trim().split(" ")) {
				res.add(pic);
			}
		}
		return res;
	}
	
	/** 
	 * 检查表是否存在且包含IDS列
	 */ 
	public final boolean tableExists() 
	{ 
		Cursor cursor = null;
	    try
	    {
	        // Set up query string
	        StringBuilder sb = new StringBuilder();
	        sb.append("SELECT * FROM ");
	        sb.append("SELF_CREATE");
	        // LIMIT 0 returns no rows but still carries the column names that getColumnIndex
	        // checks.
	        sb.append(" LIMIT 0");
	        cursor  = db.rawQuery(sb.toString(), null);

	        // A missing table makes rawQuery throw an exception, which the catch turns into false;
	        // an existing table without an IDS column also gives false.
	        if (cursor != null && cursor.getColumnIndex("IDS") != -1)
	        {
	            return true;
	        }
	    }
	    catch (Exception e)
	    {
	    	// 查询失败视为表不存在
	    }
	    finally
	    {
	        if ((cursor != null) && !cursor.isClosed())
	        {
	            cursor.close();
	        }
	    }
	    return false;
	}

}
