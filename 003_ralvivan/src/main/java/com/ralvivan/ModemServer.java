package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

/***
 * 表示Modem连接服务器
 *
 */
public interface ModemServer {
	/***
	 * 初始化服务器连接
	 * @param handler 回调用的Handler
	 */
	void init(Handler handler);
	/***
	 * 与猫建立连接。
	 */
	void connect();
	/***
	 * 处理上层传入的Bundle数据。
	 * @param gDataBundle 待处理的Bundle数据
	 * @return 处理结果
	 */
	Boolean processBundle(Bundle gDataBundle);
	/***
	 * 提取指定类型的数据。
	 * @param eInfoKind 提取的数据类型
	 * @return 该类型对应的Bundle集合
	 */
	ArrayList<Bundle> fetchBundles(DslEnums.DslInfoKind eInfoKind);
	/***
	 * 释放连接占用的资源。
	 */
	void destroy();
}
