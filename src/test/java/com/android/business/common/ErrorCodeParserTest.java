/*
 * Checks that after init with the application context, ErrorCodeParser maps codes to resource
 * texts. getErrorDesc(int) gives the plain text, while the two-argument form and ErrorString add
 * the code in parentheses. A code without text gives its number, and null gives a fixed text.
 * After init(null), both lookups give the not-initialised text.
 */
package com.android.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.android.business.dataadaptermodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeParserTest {
	@Test
	public void errorTextByCodeThroughTheFixedIds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ErrorCodeParser.init(context);
		assertEquals("请求超时", ErrorCodeParser.getErrorDesc(13));
		assertEquals("人员编号已存在", ErrorCodeParser.getErrorDesc(2216));
		assertEquals("通道不在线(2022)", ErrorCodeParser.getErrorDesc(2022, 0));
		assertEquals("用户激活冲突(3501)", ErrorString.getInstance().getString(context, 3501));
		assertEquals("99", ErrorCodeParser.getErrorDesc(99));
		assertEquals("未知错误", ErrorCodeParser.getErrorDesc(null));
		// every err_code_<n> id of the hand-written R resolves to a text
		for (Field field : R.string.class.getDeclaredFields()) {
			if (field.getName().startsWith("err_code_")) {
				// getInt(null) works because R.string fields are static int ids.
				assertFalse(context.getString(field.getInt(null)).isEmpty());
			}
		}
	}

	@Test
	public void withoutContextTheTextSaysTheAppIsNotInitialised() {
		ErrorCodeParser.init(null);
		assertEquals("应用初始化异常", ErrorCodeParser.getErrorDesc(13));
		assertEquals("应用初始化异常", ErrorString.getInstance().getString(null, 13));
	}
}
