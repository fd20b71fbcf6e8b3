/*
 * Coordinates persistence of GalsaLixItem objects. Each call builds its own GalsaLixTableDBHelper,
 * opens it, performs one operation and closes it. Picture lists are flattened into one
 * space-joined conpic string before an insert or update. saveAndGetId follows its insert with a
 * separate read-only lookup that turns the new row id into the stored _id. The query methods are
 * synchronized on the singleton, while the static write methods are not.
 */
package app.galsalix;

import com.veldania.priritor.module.GalsaLixItem;

import java.util.ArrayList;
import java.util.List;

public final class GalsaLixManager {
    private static GalsaLixManager instance = null;

    private GalsaLixManager() {
    }

    public static synchronized GalsaLixManager getInstance() {
        if (instance == null) {
            instance = new GalsaLixManager();
        }
        return instance;
    }

    /**
     * Each picture is trimmed and followed by one space, so [" a.png", "b.png"] gives "a.png b.png
     * " with a trailing space, which splitPics removes by trimming before it splits.
     */
    private static String joinPics(List<String> strs){
    	StringBuffer sb= new StringBuffer();
    	for(String str: strs){
    		sb.append(str.trim()).append(" ");
    	}
    	return sb.toString();
    }
    
    public static String saveAndGetId(GalsaLixItem sci) {
    	// Only a non-empty list replaces conpic; with a null or empty list, whatever conpic
    	// already holds is stored.
    	if (sci.conpics() != null && sci.conpics().size() != 0) {
			// 先转换一下
    		sci.setConpic(joinPics(sci.conpics()));
		}
    	final GalsaLixTableDBHelper galsaLixTableDBHelper = new GalsaLixTableDBHelper();
        galsaLixTableDBHelper.openWritable();
        long rowId = galsaLixTableDBHelper.insertItem(sci);
        galsaLixTableDBHelper.close();
        
        // The insert helper is closed before a second helper is opened read-only. If the insert
        // failed, rowId is -1, no row matches and findId returns an empty string.
        final GalsaLixTableDBHelper lookupHelper = new GalsaLixTableDBHelper();
        lookupHelper.openReadable();
        String result = lookupHelper.findId(sci,rowId);
        lookupHelper.close();
        return result;
    }

    public final synchronized List<GalsaLixItem> queryItems(final String flag) {
    	List<GalsaLixItem> data = new ArrayList<GalsaLixItem>();
    	final GalsaLixTableDBHelper galsaLixTableDBHelper = new GalsaLixTableDBHelper();
    	galsaLixTableDBHelper.openReadable();
    	// Null keys select every row of the given type, or every row when flag is "0". The result
    	// is null if the query throws.
    	data = galsaLixTableDBHelper.queryItems(flag,null,null);
    	galsaLixTableDBHelper.close();
    	return data;
    }

    /*根据关键字查询*/
    public final synchronized List<GalsaLixItem> queryItemsByKeyword(final String flag, String Key,String key1) {
    	List<GalsaLixItem> data = new ArrayList<GalsaLixItem>();
    	final GalsaLixTableDBHelper galsaLixTableDBHelper = new GalsaLixTableDBHelper();
    	galsaLixTableDBHelper.openReadable();
    	data = galsaLixTableDBHelper.queryItems(flag,Key,key1);
    	galsaLixTableDBHelper.close();
    	return data;
    }
    
    
    public static long updateItem(GalsaLixItem sci) {
    	if (sci.conpics() != null && sci.conpics().size() != 0) {
			// 先转换一下
    		sci.setConpic(joinPics(sci.conpics()));
		}
        final GalsaLixTableDBHelper galsaLixTableDBHelper = new GalsaLixTableDBHelper();
        galsaLixTableDBHelper.openWritable();
        // Rows are matched by _id, and the returned count is 0 when no row has that _id.
        long l = galsaLixTableDBHelper.updateItem(sci);
        galsaLixTableDBHelper.close();
        return l;
    }

    /**
     * 根据_id删除一条自建项
     */
    public static long deleteItem(GalsaLixItem sci) {
    	final GalsaLixTableDBHelper galsaLixTableDBHelper = new GalsaLixTableDBHelper();
        galsaLixTableDBHelper.openWritable();
        long l = galsaLixTableDBHelper.deleteItem(sci);
        galsaLixTableDBHelper.close();
        return l;
    }
    
    
    public static void resetTableIfExists(){
    	final GalsaLixTableDBHelper galsaLixTableDBHelper = new GalsaLixTableDBHelper();
        galsaLixTableDBHelper.openWritable();
        // tableExists is false when SELF_CREATE is missing or lacks an IDS column, and then
        // nothing is deleted; otherwise only rows are removed and the table is kept.
        if(galsaLixTableDBHelper.tableExists()){
        	galsaLixTableDBHelper.clearAll();
        }
        galsaLixTableDBHelper.close();
    }
}
