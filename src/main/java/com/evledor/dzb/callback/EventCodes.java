/*
 * Integer codes carried in Message.what and read by MessageDispatcher.dispatch, which routes only
 * by range: a code strictly between EVENT_1000 and EVENT_1999 goes to the UI handlers registered
 * for that exact code, a code strictly between EVENT_4000 and EVENT_4999 takes the network branch,
 * and any other code is dropped. Each constant's value equals the number in its name, so a code
 * seen at run time maps straight to its constant.
 */
package com.evledor.dzb.callback;

/**
 * Every field is a compile-time int constant, so javac copies the values into the classes that
 * read them; after changing a value, recompile those classes too.
 */
public final class EventCodes {

	/**
	 * Exclusive lower bound of the UI range: dispatch tests what > 1000, so a message with this
	 * code reaches no handler even when one is registered under it.
	 */
	public static final int EVENT_1000 = 1000;
	/**
	 * First code that reaches UI handlers; the run continues without gaps up to EVENT_1097.
	 */
	public static final int EVENT_1001 = 1001;
	public static final int EVENT_1002 = 1002;
	public static final int EVENT_1003 = 1003;
	public static final int EVENT_1004 = 1004;
	public static final int EVENT_1005 = 1005;
	public static final int EVENT_1006 = 1006;
	public static final int EVENT_1007 = 1007;
	public static final int EVENT_1008 = 1008;
	public static final int EVENT_1009 = 1009;
	public static final int EVENT_1010 = 1010;
	public static final int EVENT_1011 = 1011;
	public static final int EVENT_1012 = 1012;
	public static final int EVENT_1013 = 1013;
	public static final int EVENT_1014 = 1014;
	public static final int EVENT_1015 = 1015;
	public static final int EVENT_1016 = 1016;
	public static final int EVENT_1017 = 1017;
	public static final int EVENT_1018 = 1018;
	public static final int EVENT_1019 = 1019;
	public static final int EVENT_1020 = 1020;
	public static final int EVENT_1021 = 1021;
	public static final int EVENT_1022 = 1022;
	public static final int EVENT_1023 = 1023;
	public static final int EVENT_1024 = 1024;
	public static final int EVENT_1025 = 1025;
	public static final int EVENT_1026 = 1026;
	public static final int EVENT_1027 = 1027;
	public static final int EVENT_1028 = 1028;
	public static final int EVENT_1029 = 1029;
	public static final int EVENT_1030 = 1030;
	public static final int EVENT_1031 = 1031;
	public static final int EVENT_1032 = 1032;
	public static final int EVENT_1033 = 1033;
	public static final int EVENT_1034 = 1034;
	public static final int EVENT_1035 = 1035;
	public static final int EVENT_1036 = 1036;
	public static final int EVENT_1037 = 1037;
	public static final int EVENT_1038 = 1038;
	public static final int EVENT_1039 = 1039;
	public static final int EVENT_1040 = 1040;
	public static final int EVENT_1041 = 1041;
	public static final int EVENT_1042 = 1042;
	public static final int EVENT_1043 = 1043;
	public static final int EVENT_1044 = 1044;
	public static final int EVENT_1045 = 1045;
	public static final int EVENT_1046 = 1046;
	public static final int EVENT_1047 = 1047;
	public static final int EVENT_1048 = 1048;
	public static final int EVENT_1049 = 1049;
	public static final int EVENT_1050 = 1050;
	public static final int EVENT_1051 = 1051;
	public static final int EVENT_1052 = 1052;
	public static final int EVENT_1053 = 1053;
	public static final int EVENT_1054 = 1054;
	public static final int EVENT_1055 = 1055;
	public static final int EVENT_1056 = 1056;
	public static final int EVENT_1057 = 1057;
	public static final int EVENT_1058 = 1058;
	public static final int EVENT_1059 = 1059;
	public static final int EVENT_1060 = 1060;
	public static final int EVENT_1061 = 1061;
	public static final int EVENT_1062 = 1062;
	public static final int EVENT_1063 = 1063;
	public static final int EVENT_1064 = 1064;
	public static final int EVENT_1065 = 1065;
	public static final int EVENT_1066 = 1066;
	public static final int EVENT_1067 = 1067;
	public static final int EVENT_1068 = 1068;
	public static final int EVENT_1069 = 1069;
	public static final int EVENT_1070 = 1070;
	public static final int EVENT_1071 = 1071;
	public static final int EVENT_1072 = 1072;
	public static final int EVENT_1073 = 1073;
	public static final int EVENT_1074 = 1074;
	public static final int EVENT_1075 = 1075;
	public static final int EVENT_1076 = 1076;
	public static final int EVENT_1077 = 1077;
	public static final int EVENT_1078 = 1078;
	public static final int EVENT_1079 = 1079;
	public static final int EVENT_1080 = 1080;
	public static final int EVENT_1081 = 1081;
	public static final int EVENT_1082 = 1082;
	public static final int EVENT_1083 = 1083;
	public static final int EVENT_1084 = 1084;
	public static final int EVENT_1085 = 1085;
	public static final int EVENT_1086 = 1086;
	public static final int EVENT_1087 = 1087;
	public static final int EVENT_1088 = 1088;
	public static final int EVENT_1089 = 1089;
	public static final int EVENT_1090 = 1090;
	public static final int EVENT_1091 = 1091;
	public static final int EVENT_1092 = 1092;
	public static final int EVENT_1093 = 1093;
	public static final int EVENT_1094 = 1094;
	public static final int EVENT_1095 = 1095;
	public static final int EVENT_1096 = 1096;
	public static final int EVENT_1097 = 1097;
	/**
	 * Exclusive upper bound of the UI range; codes 1098 to 1998 have no constant here but would
	 * still be delivered to handlers registered under them.
	 */
	public static final int EVENT_1999 = 1999;

	/**
	 * Exclusive lower bound of the network range, so in this group only 4001 and 4002 take that
	 * branch.
	 */
	public static final int EVENT_4000 = 4000;
	public static final int EVENT_4001 = 4001;
	public static final int EVENT_4002 = 4002;
	
	/**
	 * Both values lie inside 4001 to 4998 and go down the same network branch as 4001; dispatch
	 * gives this group no handling of its own.
	 */
	public static final int EVENT_4500 = 4500;
	public static final int EVENT_4501 = 4501;

	/**
	 * Exclusive upper bound of the network range; a message with this code is dropped.
	 */
	public static final int EVENT_4999 = 4999;
}
