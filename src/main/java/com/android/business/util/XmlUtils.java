package com.android.business.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

/**
 * XML to bean through XStream and the bean's annotations.
 */
public class XmlUtils {
	/**
	 * Reads the XML into an object of clazz (or of the classes nested in its package); null when it cannot be read.
	 */
	public static Object toBean(Class clazz, byte[] xml) {
		XStream xStream = new XStream();
		xStream.allowTypesByWildcard(new String[] { clazz.getPackage().getName() + ".*" });
		xStream.ignoreUnknownElements();
		xStream.processAnnotations(clazz);
		try {
			Object bean = xStream.fromXML(new String(xml, "UTF-8"));
			return clazz.isInstance(bean) ? bean : null;
		} catch (XStreamException | java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
