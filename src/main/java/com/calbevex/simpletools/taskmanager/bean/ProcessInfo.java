/*
 * Process record plus a blacklist flag that ProcessAdapter shows as a marker.
 */
package com.calbevex.simpletools.taskmanager.bean;

public class ProcessInfo extends com.calbevex.simpletools.common.bean.ProcessInfo{
	/**
	 * 是否是黑名单
	 */
	public boolean isBlackList;
}
