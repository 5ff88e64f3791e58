package com.iw.nebula.common.resourcerequest;

/**
 * Configuration property names for the HBase-backed counter store.
 */
public class HbaseCounterParams {
	/**
	 * hbase counter param's hbase cluster zookeeper list,must same to msgs' hbase cluster
	 */
	public static String COUNTER_HBASE_ZKIP = "counter.hbase.zkip";

	/**
	 * hbase counter param's hbase cluster stargate
	 */
	public static String COUNTER_HBASE_HOSTPORT = "counter.hbase.hostport";
}
