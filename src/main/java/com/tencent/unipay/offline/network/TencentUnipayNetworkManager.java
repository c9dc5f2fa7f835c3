/*
 * Lazily created singleton holding a public map of requests under way, keyed by name: the kind of
 * map TencentUnipayBaseHttpAns fills in onStart and clears in deliver.
 */
package com.tencent.unipay.offline.network;

import java.util.HashMap;

public class TencentUnipayNetworkManager
{
	private static TencentUnipayNetworkManager instance = null;
	/** The requests under way, by name. */
	public HashMap httpReqMap = new HashMap();

	public static TencentUnipayNetworkManager getInstance()
	{
		if (instance == null)
		{
			instance = new TencentUnipayNetworkManager();
		}
		return instance;
	}
}
