/*
 * Loads HTML templates from the app's assets and caches them by name. init must run first, since
 * it sets the context and creates the static cache. getTemplate looks a name up in the cache. On a
 * miss or an empty entry, it reads module_1/<name>/template.html through readAsset and stores the
 * text.
 */
package app.template;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 默认 TemplateLoader 加载器，直接返回 Assets 文件夹中的模板
 */
public abstract class TemplateLoader {
	protected static String lastTemplate;
	public static HashMap<String, String> templateCache;
	protected String templateDir;
	protected Context context;
	protected String filesDir;

	/**
	 * 初始化加载器
	 */
	public final void init(Context context) {
		this.context = context;
		templateDir = "module_" + 1;
		// The cache is static, so every loader shares it, and each init call replaces it with an
		// empty map.
		templateCache = new HashMap<String, String>();
		filesDir = this.context.getApplicationContext().getFilesDir()
				.getAbsolutePath();
	}

	/**
	 * Lines are appended without separators, so the returned text has no line breaks. On
	 * IOException the text read so far is returned, possibly empty.
	 */
	private String readAsset(String templateName) {
		StringBuilder template = new StringBuilder();
		InputStream input = null;
		InputStreamReader reader = null;
		BufferedReader bufferReader = null;
		try {
			input = context.getAssets().open(templateName);
			reader = new InputStreamReader(input);
			bufferReader = new BufferedReader(reader);
			String line = null;
			while ((line = bufferReader.readLine()) != null) {
				template.append(line);
			}
			lastTemplate = template.toString();
			input.close();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return template.toString();
	}

	protected final String getTemplate(String templateName) {
		String template = templateCache.get(templateName);
		// Empty entries count as misses, so a template whose read yielded nothing is read again on
		// the next call.
		if (template == null || template.equals("")) {
			// For example, templateName "news" maps to the asset path
			// "module_1/news/template.html".
			String fileName = templateDir + "/" + templateName + "/template.html";
			template = readAsset(fileName);
			templateCache.put(templateName, template);
		}
		return template;
	}
}
