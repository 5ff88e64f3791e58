/*
 * Defines the parameter keys and action names for SQL requests. The keys cover connection details
 * such as server, port, database, driver and credentials, a connection id, and the SQL text and
 * tables. The actions open and close a connection, create tables or databases, and run statements.
 */
package com.iw.nebula.common.resourcerequest;

public class SqlParams {
	

	public final static String KEY_APP_ID = "app_id";
	
	public final static String KEY_USER_NAME = "user_name";

	public final static String KEY_USER_PASSWORD = "user_password";

	public final static String KEY_SERVER_PORT = "server_port";

	public final static String KEY_DATABASE_NAME = "database_name";

	public final static String KEY_SERVER_NAME = "server_name";
	
	public final static String KEY_DRIVER = "driver";

	public final static String KEY_CONNECTION_ID = "connection_id";
	
	public final static String KEY_SQL = "sql";
	
	public final static String KEY_TABLES = "tables";

	public final static String ACTION_OPEN = "open";

	public final static String ACTION_CLOSE = "close";

	public final static String ACTION_CREATE_TABLE = "creat_table";

	public final static String ACTION_CREATE_DATABASE = "createDatabase";
	
	/**
	 * The values "execute", "executeQuery" and "executeUpdate" match the names of the JDBC
	 * Statement methods.
	 */
	public final static String ACTION_EXECUTE = "execute";

	public final static String ACTION_EXECUTEQUERY = "executeQuery";

	public final static String ACTION_EXECUTEUPDATE = "executeUpdate";

	public final static String ACTION_INSERT = "insert";

	public final static String ACTION_UPDATE = "update";

	public final static String ACTION_QUERY = "query";
	

}
