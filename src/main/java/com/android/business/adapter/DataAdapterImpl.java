package com.android.business.adapter;

import com.android.business.exception.BusinessException;

/**
 * Creates, at app start, the data adapter the app works with and keeps it.
 */
public class DataAdapterImpl {
	private DataAdapterInterface dataAdapterInterface;

	private DataAdapterImpl() {
	}

	static class Instance {
		static DataAdapterImpl instance = new DataAdapterImpl();
	}

	public static DataAdapterImpl getInstance() {
		return Instance.instance;
	}

	/**
	 * Loads the named class and keeps what its static getInstance() returns. A missing class or method, a failing
	 * getInstance() or a class that is no DataAdapterInterface throws code 2 with the cause; the adapter kept before
	 * stays.
	 */
	public void createDataAdapter(String className) throws BusinessException {
		Object adapter;
		try {
			adapter = Class.forName(className).getMethod("getInstance").invoke(null);
		} catch (Exception | LinkageError e) {
			throw new BusinessException(2, e);
		}
		if (!(adapter instanceof DataAdapterInterface)) {
			throw new BusinessException(2, className + " is no DataAdapterInterface");
		}
		dataAdapterInterface = (DataAdapterInterface) adapter;
	}

	/**
	 * The adapter made by createDataAdapter, or null before it ran.
	 */
	public DataAdapterInterface getDataAdapterInterface() {
		return dataAdapterInterface;
	}
}
