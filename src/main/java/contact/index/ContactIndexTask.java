/*
 * Builds an alphabetical index of a contact list off the UI thread and hands it to a Handler.
 * onPreExecute creates the result entity, the initials list and the index map that
 * buildContactIndex fills, so the task must run through the normal execute path. doInBackground
 * passes its first argument in as a second list matched against contacts by phone. onPostExecute
 * wraps the entity in a Message for the handler.
 */
package contact.index;

import android.os.Handler;
import android.os.Message;

import com.zensarix.sdk.im.db.module.Contact;
import com.veldania.priritor.im.util.ContactComparator;
import com.veldania.priritor.module.MobiContactEntity;
import com.veldania.priritor.service.ZSAsyncTask;

import pinyin.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通讯录索引任务
 */
public final class ContactIndexTask extends ZSAsyncTask
{
	
	/**
	 * 通信录集合
	 */
	private List<Contact> contacts;
	
	/**
	 * 处理UI线程中的更新
	 */
	private Handler handler;
	
	/**
	 * The single entity returned to onPostExecute; it and the two collections below stay null
	 * until onPreExecute runs.
	 */
	private MobiContactEntity result;
	
	private Map<String, Integer> alphaIndex;
	
	private List<String> initials;
	
	@SuppressWarnings("rawtypes")
	@Override
	protected Object doInBackground(Object[] arg0)
	{
		// The first array element is the list whose entries replace matching contacts; a null or
		// empty list skips that step.
		return buildContactIndex(((List[])arg0)[0]);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		MobiContactEntity data = (MobiContactEntity)result;
		if (handler != null)
		{
			Message message = new Message();
			message.obj = data;
			handler.sendMessage(message);
		}
		super.onPostExecute(result);
	}
	
	/**
	 * @param handler
	 *        更新UI组件的handler
	 * @param contacts
	 *        通信录列表
	 */
	public ContactIndexTask(List<Contact> contacts, Handler handler)
	{
		super();
		this.contacts = contacts;
		this.handler = handler;
	}
	
	@Override
	protected void onPreExecute()
	{
		alphaIndex = new HashMap<String, Integer>();
		result = new MobiContactEntity();
		initials = new ArrayList<String>();
		super.onPreExecute();
	}
	
	@SuppressWarnings("unchecked")
	private MobiContactEntity buildContactIndex(List<Contact> mergeContacts)
	{
		try
		{
			if (contacts != null && contacts.size() > 0)
			{
				// 排序
				Collections.sort(contacts, new ContactComparator());
				for (int i = 0; i < contacts.size(); i++)
				{
					// The initial is the first character of the nick name's pinyin. An empty
					// pinyin or any other exception jumps to the catch, so contacts after that
					// point get no catalog and are left out of the index.
					String initial = PinyinUtils.getPinyin(contacts.get(i).getNick_name())
							.substring(0, 1);
					
					initials.add(initial);
					// 按手机号合并两个通讯录
					if (mergeContacts != null && mergeContacts.size() > 0)
					{
						for (Contact connect : mergeContacts)
						{
							// Each merge entry with an equal phone takes this contact's nick name
							// and replaces it in the list; if several match, the last one wins.
							if (connect.getPhone().equals(contacts.get(i).getPhone()))
							{
								connect.setNick_name(contacts.get(i).getNick_name());
								contacts.set(i, connect);
							}
						}
					}
					
					contacts.get(i).setCatalog(initials.get(i));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 根据首字母，计算每组的索引位置
		int i = 0;
		int num = 0;
		Integer data = 0;
		// For each uppercased initial, the stored value is the position where its run of equal
		// neighbours begins; e.g. initials A,A,B,C,C give A=0, B=2,
		// C=3.
		for (i = 0; i < initials.size(); i++)
		{
			String key = initials.get(i).toUpperCase(Locale.CHINA);
			if (num == 0)
			{
				data = i;
			}
			int next = i + 1;
			if (next < initials.size())
			{
				String nextKey = initials.get(i + 1).toUpperCase(Locale.CHINA);
				if (key.equals(nextKey))
				{
					num++;
					if (num == 1)
					{
						data = i;
					}
				}
				if (!key.equals(nextKey))
				{
					num = 0;
				}
			}
			else
			{
				// The last element ends the final run, so the run start found above is kept.
				num = 0;
			}
			// Inside a run the key and its start stay the same, so repeated puts change nothing; a
			// later, separate run of the same key overwrites the earlier start.
			alphaIndex.put(key, data);
		}
		
		result.setAlphaIndex(alphaIndex);
		result.setContasts(contacts);
		return result;
	}
	
}
