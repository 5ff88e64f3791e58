/*
 * Gathers the fixed string constants of the logging service: request parameter keys, store and
 * grouping names, action names, error messages and filter keys. It also holds the LEVELENUM enum,
 * which maps log levels to integers.
 */
package com.iw.nebula.common.resourcerequest;

public class LoggingParams {
	
	public final static String SOURCE_HOST = "source_host";
	
	/**
	 * A message string, not a key; the *_ERROR constants and LOG_ACTION_NOT_SUPPORTED likewise
	 * hold human-readable text.
	 */
	public final static String CHUKWA_SERVER_ERROR = "Chukwa server error, can not send logs to chukwa";

	public final static String LOG_DATA = "log_data";
	
	public final static String APP_ID = "app_id";
	
	public final static String CASSANDRA_IP_LIST = "cassandra_ip_list";
	
	public final static String VM_ID = "vm_id";

	public final static String CF_VM_INIT = "cf_vm_init";

	public final static String CF_App_RUNTIME = "cf_App_runtime";

	public final static String CF_SESSION = "cf_session";
	
	public final static String LOG_ACTION_NOT_SUPPORTED = "Logging Service action not supported";

	public final static String LOG_ID = "log_id";
	
	public final static String LOG_TYPE = "log_type";

	public final static String START_ROW= "start_row";
	
	public final static String USER_ID = "user_id";
	
	public final static String SESSION_ID = "session_id";
	
	public final static String KEYSPACE_NAME = "keyspace_name";
	
	public final static String CLUSTER_NAME = "cluster_name";
	
	public final static String DAO_CONTEXT_PARAMETER_ERROR = "DAO Context parameter error";
	
	public final static String DAO_CONTEXT_INPUTSTREAM_ERROR = "DAO Context Input Stream error";
	
	public final static String WRITE_LOG_FILES = "write_log_files";
	
	public final static String READ_LOGS = "read";
	
	public final static String LIST_ALL_VM = "list_all_vm";
	
	public final static String LIST_ALL_APP = "list_all_app";
	
	public final static String LIST_ALL_SESSION = "list_all_session";
	
	public final static String START_TIME = "start_time";
	
	public final static String END_TIME = "end_time";
	
	public final static String FORMAT_TYPE = "fomart";
	
	public final static String RAW_TYPE = "raw";
	
	public final static String LEVEL = "level";

	public final static String SEQUENCE_ID = "sequence_id";
	
	public final static String TIME = "time";
	
	public final static String HOST_APP_ID = "host_app_id";
	
	public final static String CLIENT_APP_ID = "client_app_id";
	
	public final static String THREAD_ID = "thread_id";
	
	public final static String CLASS_NAME = "class_name";
	
	public final static String REG_EXP = "reg_exp";	
	
	public final static String PAGE_SIZE = "page_size";
	
	public final static String WRITE_LOG_MESSAGE = "write_log_message";
	
	public final static String GET_VM_INIT_LOG = "get_vm_log";
	
	public final static String GET_APP_RUNTIME_LOG = "get_app_runtime_log";
	
	public final static String GET_SESSION_LOG = "get_session_log";

	/**
	 * Maps each level to a fixed integer; the values 0 to 5 follow declaration order, so
	 * getValue() equals ordinal(), e.g. WARN gives 3. INFO is 1 and DEBUG is 2, so a numeric
	 * threshold of 2 or more admits DEBUG but not INFO.
	 */
	public enum LEVELENUM{  

		TRACE(0),INFO(1),DEBUG(2),WARN(3),ERROR(4),FATAL(5);
		

		int _value;
		
		LEVELENUM(int value) {
			this._value = value;
		}
		
		/**
		 * Returns the number given in the declaration, e.g. ERROR.getValue() is 4.
		 */
		public int getValue(){
			return _value;
		}

	}

}
