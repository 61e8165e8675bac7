/*
 * Checks that createDataAdapter builds the adapter from a class name. Naming DataAdapteeImpl makes
 * getDataAdapterInterface return the same object as DataAdapteeImpl.getInstance(). Both an absent
 * class and DataAdapterImpl's own name throw BusinessException with code 2.
 */
package com.android.business.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;


import com.android.business.exception.BusinessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataAdapterImplTest {
	/** As HandleApplication.onCreate does at app start. */
	@Test
	public void appStartCreatesTheNamedDataAdapter() throws BusinessException {
		DataAdapterImpl.getInstance().createDataAdapter("com.android.business.adapter.DataAdapteeImpl");
		assertSame(DataAdapteeImpl.getInstance(), DataAdapterImpl.getInstance().getDataAdapterInterface());
	}

	@Test
	public void aWrongClassNameGivesBusinessException() {
		try {
			DataAdapterImpl.getInstance().createDataAdapter("com.android.business.adapter.NoSuchAdaptee");
			fail();
		} catch (BusinessException e) {
			assertEquals(2, e.errorCode);
		}
		try {
			DataAdapterImpl.getInstance().createDataAdapter("com.android.business.adapter.DataAdapterImpl");
			fail();
		} catch (BusinessException e) {
			assertEquals(2, e.errorCode);
		}
	}
}
