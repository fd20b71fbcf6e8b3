/*
 * Binds MessageFile records to list rows showing a type icon, name, formatted size and update
 * time, plus a selection checkbox. Edit mode only toggles the checkbox's visibility. Checked state
 * lives in a map keyed by file id that callers read and write through getCheckedStates, and every
 * bind reads it again, so ticks follow the file rather than the recycled row. setFiles and
 * setEditMode only store values; rows change after the caller calls notifyDataSetChanged.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarix.sdk.im.db.module.MessageFile;
import com.veldania.priritor.R;
import com.veldania.priritor.im.render.MsgUtils;
import com.veldania.priritor.utils.ObjectUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件adapter
 *
 */
public final class FileListAdapter extends BaseAdapter {

    private List<MessageFile> files;

    private LayoutInflater inflater;

    private boolean editMode;	//多选模式
    
    /**
     * Keyed by MessageFile id. A missing key or false both mean unchecked, and this class never
     * removes entries.
     */
    private Map<Long, Boolean> checkedStates = new HashMap<Long, Boolean>();

    /**
     * The "#.##" pattern prints at most two fraction digits and drops trailing zeros, so 1.50
     * becomes "1.5" and 2.0 becomes "2".
     */
    private DecimalFormat sizeFormat;	//大小计算

    public Object getItem(int i) {
    	return getFile(i);
    }

    public FileListAdapter(Context c, List<MessageFile> list) {
        this.inflater = LayoutInflater.from(c);
        this.files = list;
        this.sizeFormat = new DecimalFormat("#.##");
    }

    /**
     * 设置显示内容
     */
    public void setFiles(List<MessageFile> mMessageFileList) {
    	this.files = mMessageFileList;
    }
	
	/**
	 * 是否是多选模式
	 */
	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * 设置是否是多选模式
	 * @param mIsEdit true 以多选模式显示，文件前会显示复选框，否则不显示
	 */
	public void setEditMode(boolean mIsEdit) {
		this.editMode = mIsEdit;
	}

    /**
     * 获取用户选择的文件
     */
    public Map<Long, Boolean> getCheckedStates() {
		// Returns the adapter's own map, so a caller's changes show up on the next bind.
		return checkedStates;
	}

	@Override
    public int getCount() {
        return files.size();
    }

    /**
     * 获取索引对应的文件
     */
    public MessageFile getFile(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the files' own ids, not list positions.
        return files.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       
    	final MessageFile msgFile = files.get(position);

    	FileViewHolder holder;
 
        View view = convertView;
        if (view == null) {
        	holder = new FileViewHolder();
            view = inflater.inflate(R.layout.im_filelist_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_file_head);
            holder.nameText = (TextView) view.findViewById(R.id.tv_file_name);
            holder.sizeText = (TextView) view.findViewById(R.id.tv_file_size);
            holder.checkBox = (CheckBox)view.findViewById(R.id.cb_edit);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else
        	holder = (FileViewHolder) view.getTag();

         // 显示文件图标
            MsgUtils.setFileIcon(holder.icon, msgFile.getName());
        
        holder.nameText.setText(msgFile.getName());				//设置文件名
        holder.sizeText.setText(MsgUtils.formatFileSize(msgFile.getSize(),sizeFormat));		//文件大小
        // The numeric update time is handed to the formatter as a decimal string.
        holder.timeText.setText(ObjectUtils.formatTime(String.valueOf(msgFile.getUpdateTime())));	//修改时间
        
        if(editMode) {
        	holder.checkBox.setVisibility(View.VISIBLE);
        }else{
        	// INVISIBLE rather than GONE keeps the box's space, so names line up the same in both
        	// modes.
        	holder.checkBox.setVisibility(View.INVISIBLE);
        }
        	
        // The null check comes first because unboxing a missing entry would throw a
        // NullPointerException.
        if (checkedStates.get(msgFile.getId()) != null && checkedStates.get(msgFile.getId())) {
			holder.checkBox.setChecked(true);
        }else{
        	holder.checkBox.setChecked(false);
        }
        holder.checkBox.setBackgroundResource(R.drawable.radiobutton);
        
        return view;
    }

    public static final class FileViewHolder {
    	private ImageView icon;
    	private TextView nameText;
    	private TextView sizeText;
    	/**
    	 * checkBox is the only public field, so code outside the adapter that holds a row's tag
    	 * can reach it.
    	 */
    	public  CheckBox checkBox;
    	private TextView timeText;
    }
}
