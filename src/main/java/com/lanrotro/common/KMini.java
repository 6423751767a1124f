/*
 * Wraps one private SharedPreferences file, "KMPrefConfig" by default through getInstance. Writes
 * collect in a single lazily opened Editor shared by putStr, putbool and putEnum. They reach
 * storage only when commit writes them synchronously and drops that Editor, so reads do not see
 * puts made before commit.
 */
package com.lanrotro.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class KMini{

	protected static KMini m_instance;
	protected final SharedPreferences m_ref;
	protected Editor m_editor;

	private KMini()
	{
		this("KMPrefConfig");
	}
	
	public KMini(String iniName)
	{
		// 打开文件
		m_ref = KMApplication.getApplication()
				.getSharedPreferences(iniName, Context.MODE_PRIVATE);
	}
	
	public static KMini getInstance()
	{
		if( m_instance == null )
		{
			m_instance = new KMini();
		}
		return m_instance;
	}

	public <T extends Enum<T>> KMini putEnum(String key, T val)
	{
		// A null enum stores a null string, which SharedPreferences treats as removing the key.
		this.putStr(key, val == null ? null : val.toString());
		return this;
	}

	public <T extends Enum<T>> T getEnum(T[] valueArray, String key, T defVal)
	{
		// The default's name serves as the fallback text, and the stored text goes to KMEnum with
		// defVal as the fallback value.
		String str = this.getString(key, defVal == null ? null : defVal.toString());
		return KMEnum.parseEnumFromArray(valueArray, str, defVal);
	}

	public String getString(String key, String defstr)
	{
		return m_ref.getString(key, defstr);
	}
	
	public boolean getBool(String key, boolean bVal)
	{
		return m_ref.getBoolean(key, bVal);
	}
	
	public Editor enteredit()
	{
		if (m_editor == null)
		{
			m_editor = m_ref.edit();
		}
		return m_editor;
	}
	
	public KMini putStr(String key, String val)
	{
		this.enteredit().putString(key, val);
		return this;
	}
	
	public KMini putbool(String key, boolean val)
	{
		this.enteredit().putBoolean(key, val);
		return this;
	}

	public KMini commit()
	{
		if (m_editor != null)
		{
			m_editor.commit();
			m_editor = null;
		}
		return this;
	}
}
